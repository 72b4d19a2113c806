/*
 * Supplies an AnalyticsManager by resolving an AnalyticsService from a provider and handing it to
 * the module's providesAnalyticsManager$app_wptvRelease method. The AnalyticsManager it returns is
 * the type the Analytics factory in this package asks its own provider for.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.analytics.AnalyticsManager;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsManager$app_wptvReleaseFactory implements Factory<AnalyticsManager> {
  private final AnalyticsModule module;

  private final Provider<AnalyticsService> serviceProvider;

  public AnalyticsModule_ProvidesAnalyticsManager$app_wptvReleaseFactory(AnalyticsModule module,
      Provider<AnalyticsService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The service is resolved before the module method runs, and it is resolved again on each
    // call.
    return providesAnalyticsManager$app_wptvRelease(module, serviceProvider.get());
  }

  public static AnalyticsModule_ProvidesAnalyticsManager$app_wptvReleaseFactory create(
      AnalyticsModule module, Provider<AnalyticsService> serviceProvider) {
    return new AnalyticsModule_ProvidesAnalyticsManager$app_wptvReleaseFactory(module, serviceProvider);
  }

  public static AnalyticsManager providesAnalyticsManager$app_wptvRelease(AnalyticsModule instance,
      AnalyticsService service) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so null
    // never reaches the object being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticsManager$app_wptvRelease(service));
  }
}
