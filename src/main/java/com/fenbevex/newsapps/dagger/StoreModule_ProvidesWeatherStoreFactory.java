/*
 * Assembles a WeatherStore from four inputs and passes them to StoreModule.providesWeatherStore: a
 * Store with String keys and Weather values, the NewsFeed3Store, the weather service URLs and a
 * LocationRepository. Because a NewsFeed3Store is one of its inputs, resolving a WeatherStore also
 * resolves that feed store, and the aggregate NewsStore factory asks for both. The providers are
 * held until get, which resolves them in parameter order and rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.weather.Weather;
import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store;
import com.fenbevex.newsapps.store.weather.WeatherStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesWeatherStoreFactory implements Factory<WeatherStore> {
  private final StoreModule module;

  private final Provider<Store<String, Weather>> storeProvider;

  /**
   * Another store rather than a network or data input, so NewsFeed3Store must be resolvable before
   * a WeatherStore can be built.
   */
  private final Provider<NewsFeed3Store> newsFeed3StoreProvider;

  private final Provider<NetworkModule.WeatherServiceUrls> serviceUrlsProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public StoreModule_ProvidesWeatherStoreFactory(StoreModule module,
      Provider<Store<String, Weather>> storeProvider,
      Provider<NewsFeed3Store> newsFeed3StoreProvider,
      Provider<NetworkModule.WeatherServiceUrls> serviceUrlsProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.newsFeed3StoreProvider = newsFeed3StoreProvider;
    this.serviceUrlsProvider = serviceUrlsProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public WeatherStore get() {
    // Resolution order is Weather store, NewsFeed3Store, service URLs, then LocationRepository; an
    // exception from any of them stops the rest.
    return providesWeatherStore(module, storeProvider.get(), newsFeed3StoreProvider.get(), serviceUrlsProvider.get(), locationRepositoryProvider.get());
  }

  public static StoreModule_ProvidesWeatherStoreFactory create(StoreModule module,
      Provider<Store<String, Weather>> storeProvider,
      Provider<NewsFeed3Store> newsFeed3StoreProvider,
      Provider<NetworkModule.WeatherServiceUrls> serviceUrlsProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new StoreModule_ProvidesWeatherStoreFactory(module, storeProvider, newsFeed3StoreProvider, serviceUrlsProvider, locationRepositoryProvider);
  }

  public static WeatherStore providesWeatherStore(StoreModule instance,
      Store<String, Weather> store, NewsFeed3Store newsFeed3Store,
      NetworkModule.WeatherServiceUrls serviceUrls, LocationRepository locationRepository) {
    // A null from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherStore(store, newsFeed3Store, serviceUrls, locationRepository));
  }
}
