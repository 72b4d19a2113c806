/*
 * Creates a WeatherAlertsStore through StoreModule.providesWeatherAlertsStore from a Store that
 * maps String keys to lists of WeatherAlert and from NetworkModule.WeatherAlertsServiceUrls.
 * Unlike the sections and video factories, it takes service-specific URLs from NetworkModule
 * instead of the shared Urls configuration.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert;
import com.fenbevex.newsapps.store.weather.alerts.WeatherAlertsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesWeatherAlertsStoreFactory implements Factory<WeatherAlertsStore> {
  private final StoreModule module;

  private final Provider<Store<String, List<WeatherAlert>>> storeProvider;

  private final Provider<NetworkModule.WeatherAlertsServiceUrls> serviceUrlsProvider;

  public StoreModule_ProvidesWeatherAlertsStoreFactory(StoreModule module,
      Provider<Store<String, List<WeatherAlert>>> storeProvider,
      Provider<NetworkModule.WeatherAlertsServiceUrls> serviceUrlsProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.serviceUrlsProvider = serviceUrlsProvider;
  }

  @Override
  public WeatherAlertsStore get() {
    // Both providers are resolved on every call, the store first and the URLs second, before the
    // module method runs.
    return providesWeatherAlertsStore(module, storeProvider.get(), serviceUrlsProvider.get());
  }

  public static StoreModule_ProvidesWeatherAlertsStoreFactory create(StoreModule module,
      Provider<Store<String, List<WeatherAlert>>> storeProvider,
      Provider<NetworkModule.WeatherAlertsServiceUrls> serviceUrlsProvider) {
    return new StoreModule_ProvidesWeatherAlertsStoreFactory(module, storeProvider, serviceUrlsProvider);
  }

  public static WeatherAlertsStore providesWeatherAlertsStore(StoreModule instance,
      Store<String, List<WeatherAlert>> store, NetworkModule.WeatherAlertsServiceUrls serviceUrls) {
    // As in the other factories, a null from the module method comes out as a NullPointerException
    // instead of a null store.
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherAlertsStore(store, serviceUrls));
  }
}
