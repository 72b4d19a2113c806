/*
 * Supplies a RetrofitGsonService by passing a RetrofitGson from its provider to
 * NetworkModule.providesRetrofitGsonService, and rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesRetrofitGsonServiceFactory implements Factory<RetrofitGsonService> {
  private final NetworkModule module;

  /**
   * RetrofitGson is read through this provider on every get, not captured once in the constructor.
   */
  private final Provider<RetrofitGson> retrofitGsonProvider;

  public NetworkModule_ProvidesRetrofitGsonServiceFactory(NetworkModule module,
      Provider<RetrofitGson> retrofitGsonProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
  }

  @Override
  public RetrofitGsonService get() {
    // Nothing is cached, so each get fetches RetrofitGson from the provider again and calls the
    // module again.
    return providesRetrofitGsonService(module, retrofitGsonProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitGsonServiceFactory create(NetworkModule module,
      Provider<RetrofitGson> retrofitGsonProvider) {
    return new NetworkModule_ProvidesRetrofitGsonServiceFactory(module, retrofitGsonProvider);
  }

  public static RetrofitGsonService providesRetrofitGsonService(NetworkModule instance,
      RetrofitGson retrofitGson) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // service never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitGsonService(retrofitGson));
  }
}
