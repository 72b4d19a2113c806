/*
 * Supplies an Android LocationManager from ApplicationModule.provideLocationManager, which takes
 * no arguments. This class keeps no instance of its own, so each get() is a fresh call into the
 * module.
 */
package com.fenbevex.newsapps.dagger;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module);
  }

  public static ApplicationModule_ProvideLocationManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationManagerFactory(module);
  }

  public static LocationManager provideLocationManager(ApplicationModule instance) {
    // A null from the module becomes a NullPointerException here, so an injected field is never
    // left holding a null LocationManager.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager());
  }
}
