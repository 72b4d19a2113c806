/*
 * Supplies NetworkModule.BookmarksServiceUrls by passing the NewsConfiguration from its provider
 * to NetworkModule.providesBookmarksServiceUrls, and checks the result for null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesBookmarksServiceUrlsFactory implements Factory<NetworkModule.BookmarksServiceUrls> {
  private final NetworkModule module;

  /**
   * The configuration is read through this provider each time get runs, so it is not fixed when
   * the factory is built.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  public NetworkModule_ProvidesBookmarksServiceUrlsFactory(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NetworkModule.BookmarksServiceUrls get() {
    // Each call reads the configuration provider again and asks the module for a new value; this
    // class keeps no earlier result.
    return providesBookmarksServiceUrls(module, configurationProvider.get());
  }

  public static NetworkModule_ProvidesBookmarksServiceUrlsFactory create(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    return new NetworkModule_ProvidesBookmarksServiceUrlsFactory(module, configurationProvider);
  }

  public static NetworkModule.BookmarksServiceUrls providesBookmarksServiceUrls(NetworkModule instance,
      NewsConfiguration configuration) {
    // Throws NullPointerException if the module returns null for the URLs object.
    return Preconditions.checkNotNullFromProvides(instance.providesBookmarksServiceUrls(configuration));
  }
}
