/*
 * Supplies a RetrofitGsonRetrofitService by passing a Retrofit from its provider to
 * NetworkModule.providesGsonService, with a null check on what the module returns.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesGsonServiceFactory implements Factory<RetrofitGsonRetrofitService> {
  private final NetworkModule module;

  /**
   * Retrofit is obtained through this provider each time get runs, not stored when the factory is
   * built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesGsonServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitGsonRetrofitService get() {
    // Each call queries the Retrofit provider again and asks the module again, because this class
    // keeps no service object between calls.
    return providesGsonService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvidesGsonServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesGsonServiceFactory(module, retrofitProvider);
  }

  public static RetrofitGsonRetrofitService providesGsonService(NetworkModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException if the module returns null, so callers never get a null service.
    return Preconditions.checkNotNullFromProvides(instance.providesGsonService(retrofit));
  }
}
