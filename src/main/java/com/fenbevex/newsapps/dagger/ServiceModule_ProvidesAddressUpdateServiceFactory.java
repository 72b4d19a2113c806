/*
 * Assembles an AddressUpdateService from four dependencies: a Context, the platform
 * LocationManager and Geocoder, and a LocationRepository. All four arrive as providers and are
 * resolved only when get() runs. They are then passed in fixed order to
 * ServiceModule.providesAddressUpdateService through the static helper, which rejects a null
 * result.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;
import android.location.Geocoder;
import android.location.LocationManager;

import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.service.weather.AddressUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesAddressUpdateServiceFactory implements Factory<AddressUpdateService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the LocationManager handed to the module as its second argument.
   */
  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Supplies the Geocoder handed to the module as its third argument.
   */
  private final Provider<Geocoder> geocoderProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public ServiceModule_ProvidesAddressUpdateServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.geocoderProvider = geocoderProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public AddressUpdateService get() {
    // The four providers are resolved left to right on every call, context first and location
    // repository last; an exception from any of them stops the call before the module runs.
    return providesAddressUpdateService(module, contextProvider.get(), locationManagerProvider.get(), geocoderProvider.get(), locationRepositoryProvider.get());
  }

  public static ServiceModule_ProvidesAddressUpdateServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new ServiceModule_ProvidesAddressUpdateServiceFactory(module, contextProvider, locationManagerProvider, geocoderProvider, locationRepositoryProvider);
  }

  public static AddressUpdateService providesAddressUpdateService(ServiceModule instance,
      Context context, LocationManager locationManager, Geocoder geocoder,
      LocationRepository locationRepository) {
    // The module's result is checked, and a NullPointerException is thrown if it is null.
    return Preconditions.checkNotNullFromProvides(instance.providesAddressUpdateService(context, locationManager, geocoder, locationRepository));
  }
}
