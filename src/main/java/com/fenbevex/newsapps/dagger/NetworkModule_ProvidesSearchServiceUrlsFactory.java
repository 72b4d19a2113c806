/*
 * Supplies NetworkModule.SearchServiceUrls by passing the NewsConfiguration from its provider to
 * NetworkModule.providesSearchServiceUrls, and checks the result for null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesSearchServiceUrlsFactory implements Factory<NetworkModule.SearchServiceUrls> {
  private final NetworkModule module;

  /**
   * The configuration is fetched through this provider whenever get runs, so it is not fixed at
   * construction.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  public NetworkModule_ProvidesSearchServiceUrlsFactory(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NetworkModule.SearchServiceUrls get() {
    // This class keeps no earlier result, so every get reads the configuration provider and calls
    // the module again.
    return providesSearchServiceUrls(module, configurationProvider.get());
  }

  public static NetworkModule_ProvidesSearchServiceUrlsFactory create(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    return new NetworkModule_ProvidesSearchServiceUrlsFactory(module, configurationProvider);
  }

  public static NetworkModule.SearchServiceUrls providesSearchServiceUrls(NetworkModule instance,
      NewsConfiguration configuration) {
    // Throws NullPointerException if the module returns null for the search URLs object.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchServiceUrls(configuration));
  }
}
