/*
 * Hands the application Context from its provider to ServiceModule.providesAdIdService to obtain
 * an AdIdService. get() resolves the context on demand, and the static helper makes the module
 * call.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.service.ads.AdIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesAdIdServiceFactory implements Factory<AdIdService> {
  private final ServiceModule module;

  private final Provider<Context> applicationContextProvider;

  public ServiceModule_ProvidesAdIdServiceFactory(ServiceModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AdIdService get() {
    // No AdIdService is stored here, so every call goes back to the module.
    return providesAdIdService(module, applicationContextProvider.get());
  }

  public static ServiceModule_ProvidesAdIdServiceFactory create(ServiceModule module,
      Provider<Context> applicationContextProvider) {
    return new ServiceModule_ProvidesAdIdServiceFactory(module, applicationContextProvider);
  }

  public static AdIdService providesAdIdService(ServiceModule instance,
      Context applicationContext) {
    // A null result from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesAdIdService(applicationContext));
  }
}
