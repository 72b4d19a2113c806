/*
 * Supplies NetworkModule.WeatherAlertsServiceUrls to the injection graph by passing a
 * NewsConfiguration from its provider into the module's providesWeatherAlertsServiceUrls method.
 * get() fetches the configuration on every call and hands it to the public static helper, which
 * makes the module call.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesWeatherAlertsServiceUrlsFactory implements Factory<NetworkModule.WeatherAlertsServiceUrls> {
  private final NetworkModule module;

  private final Provider<NewsConfiguration> configurationProvider;

  public NetworkModule_ProvidesWeatherAlertsServiceUrlsFactory(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NetworkModule.WeatherAlertsServiceUrls get() {
    // Nothing is cached here, so each call asks the configuration provider again and builds a new
    // result through the module.
    return providesWeatherAlertsServiceUrls(module, configurationProvider.get());
  }

  public static NetworkModule_ProvidesWeatherAlertsServiceUrlsFactory create(NetworkModule module,
      Provider<NewsConfiguration> configurationProvider) {
    return new NetworkModule_ProvidesWeatherAlertsServiceUrlsFactory(module, configurationProvider);
  }

  public static NetworkModule.WeatherAlertsServiceUrls providesWeatherAlertsServiceUrls(
      NetworkModule instance, NewsConfiguration configuration) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherAlertsServiceUrls(configuration));
  }
}
