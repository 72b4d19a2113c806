/*
 * Supplies NetworkModule.ClosingsServiceUrls by passing the NewsConfiguration from its provider to
 * NetworkModule.providesClosingsServiceUrls, and checks the result for null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesClosingsServiceUrlsFactory implements Factory<NetworkModule.ClosingsServiceUrls> {
  private final NetworkModule module;

  /**
   * The configuration is fetched through this provider on every get, not captured once at
   * construction.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  public NetworkModule_ProvidesClosingsServiceUrlsFactory(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NetworkModule.ClosingsServiceUrls get() {
    // No value is cached between calls, so each get reads the configuration provider and calls the
    // module again.
    return providesClosingsServiceUrls(module, configurationProvider.get());
  }

  public static NetworkModule_ProvidesClosingsServiceUrlsFactory create(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    return new NetworkModule_ProvidesClosingsServiceUrlsFactory(module, configurationProvider);
  }

  public static NetworkModule.ClosingsServiceUrls providesClosingsServiceUrls(NetworkModule instance,
      NewsConfiguration configuration) {
    // A null URLs object from the module is turned into a NullPointerException here instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesClosingsServiceUrls(configuration));
  }
}
