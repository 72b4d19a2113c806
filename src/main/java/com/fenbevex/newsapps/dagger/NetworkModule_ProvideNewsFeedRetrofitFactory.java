/*
 * Supplies a Retrofit instance by passing a Gson from its provider to
 * NetworkModule.provideNewsFeedRetrofit, with a null check on the result.
 */
package com.fenbevex.newsapps.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideNewsFeedRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideNewsFeedRetrofitFactory(NetworkModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The Gson provider is queried on every call, and this class keeps no Retrofit between calls,
    // so each get reaches the module again.
    return provideNewsFeedRetrofit(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideNewsFeedRetrofitFactory create(NetworkModule module,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideNewsFeedRetrofitFactory(module, gsonProvider);
  }

  public static Retrofit provideNewsFeedRetrofit(NetworkModule instance, Gson gson) {
    // A null Retrofit from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsFeedRetrofit(gson));
  }
}
