/*
 * Supplies NetworkModule.WeatherServiceUrls by passing the Urls value from its provider to the
 * module's providesWeatherServiceUrls method. The constructor and create() only store references,
 * get() resolves the provider, and the static helper makes the module call.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Urls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesWeatherServiceUrlsFactory implements Factory<NetworkModule.WeatherServiceUrls> {
  private final NetworkModule module;

  private final Provider<Urls> urlsProvider;

  public NetworkModule_ProvidesWeatherServiceUrlsFactory(NetworkModule module,
      Provider<Urls> urlsProvider) {
    this.module = module;
    this.urlsProvider = urlsProvider;
  }

  @Override
  public NetworkModule.WeatherServiceUrls get() {
    // Each call reads urlsProvider afresh and calls the module again, since this class stores no
    // result.
    return providesWeatherServiceUrls(module, urlsProvider.get());
  }

  public static NetworkModule_ProvidesWeatherServiceUrlsFactory create(NetworkModule module,
      Provider<Urls> urlsProvider) {
    return new NetworkModule_ProvidesWeatherServiceUrlsFactory(module, urlsProvider);
  }

  public static NetworkModule.WeatherServiceUrls providesWeatherServiceUrls(NetworkModule instance,
      Urls urls) {
    // A null return from the module is rejected here with a NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherServiceUrls(urls));
  }
}
