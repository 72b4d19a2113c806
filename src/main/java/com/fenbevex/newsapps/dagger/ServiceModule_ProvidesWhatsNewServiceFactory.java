/*
 * Hands Dagger a WhatsNewService built by ServiceModule.providesWhatsNewService from a single
 * RetrofitGsonService. Each get() resolves that provider again and makes a new call into the
 * module.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService;
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesWhatsNewServiceFactory
    implements Factory<WhatsNewService> {
  private final ServiceModule module;

  private final Provider<RetrofitGsonService> serviceProvider;

  public ServiceModule_ProvidesWhatsNewServiceFactory(
      ServiceModule module, Provider<RetrofitGsonService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public WhatsNewService get() {
    // The module method is called with the current value of the provider, not one captured when
    // the factory was constructed.
    return providesWhatsNewService(module, serviceProvider.get());
  }

  public static ServiceModule_ProvidesWhatsNewServiceFactory create(
      ServiceModule module, Provider<RetrofitGsonService> serviceProvider) {
    return new ServiceModule_ProvidesWhatsNewServiceFactory(module, serviceProvider);
  }

  /**
   * Proxies {@link ServiceModule#providesWhatsNewService}.
   */
  public static WhatsNewService providesWhatsNewService(
      ServiceModule instance, RetrofitGsonService service) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesWhatsNewService(service));
  }
}
