/*
 * Produces a WeatherService by passing a LocationRepository and a Geocoder from their providers to
 * ServiceModule.providesWeatherService. Nothing is cached, so each get() resolves both providers
 * again and calls the module again.
 */
package com.fenbevex.newsapps.dagger;

import android.location.Geocoder;

import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.service.weather.WeatherService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesWeatherServiceFactory implements Factory<WeatherService> {
  private final ServiceModule module;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<Geocoder> geocoderProvider;

  public ServiceModule_ProvidesWeatherServiceFactory(ServiceModule module,
      Provider<LocationRepository> locationRepositoryProvider, Provider<Geocoder> geocoderProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public WeatherService get() {
    // The location repository is resolved before the geocoder. An exception from the first
    // provider stops the call before the geocoder is requested.
    return providesWeatherService(
        module, locationRepositoryProvider.get(), geocoderProvider.get());
  }

  public static ServiceModule_ProvidesWeatherServiceFactory create(
      ServiceModule module,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<Geocoder> geocoderProvider) {
    return new ServiceModule_ProvidesWeatherServiceFactory(
        module, locationRepositoryProvider, geocoderProvider);
  }

  /**
   * Proxies {@link ServiceModule#providesWeatherService}.
   */
  public static WeatherService providesWeatherService(
      ServiceModule instance, LocationRepository locationRepository, Geocoder geocoder) {
    // Rejects a null result from the module with a NullPointerException, so consumers never
    // receive a null WeatherService.
    return Preconditions.checkNotNullFromProvides(
        instance.providesWeatherService(locationRepository, geocoder));
  }
}
