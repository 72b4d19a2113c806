/*
 * Hands out the Geocoder that ApplicationModule builds, with no other dependencies to resolve.
 * Each get() calls the module again and sends its result through a null check that throws a
 * NullPointerException if the module returned null.
 */
package com.fenbevex.newsapps.dagger;

import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGeocoderFactory implements Factory<Geocoder> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGeocoderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Geocoder get() {
    return provideGeocoder(module);
  }

  public static ApplicationModule_ProvideGeocoderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGeocoderFactory(module);
  }

  public static Geocoder provideGeocoder(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeocoder());
  }
}
