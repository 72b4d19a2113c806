/*
 * Adapts NetworkModule.provideGson to Dagger's Factory: get() forwards to the static provideGson,
 * which rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson instance from NetworkModule, with no dependencies. Each get() builds a new
 * Gson unless the binding is scoped by the component.
 */
public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  /**
   * create only stores the module; no Gson exists until get() is called.
   */
  public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonFactory(module);
  }

  /**
   * Callable with any NetworkModule, without building a factory.
   */
  public static Gson provideGson(NetworkModule instance) {
    // A null Gson fails here instead of inside Retrofit's converter.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
