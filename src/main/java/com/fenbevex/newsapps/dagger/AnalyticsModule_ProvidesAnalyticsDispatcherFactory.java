/*
 * Supplies an Analytics object by taking an AnalyticsManager from a provider and passing it to
 * AnalyticsModule.providesAnalyticsDispatcher. The constructor path (create, then get) and the
 * static method end in the same module call and null check, so a module that returns null fails
 * where the object is first requested.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.repository.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsDispatcherFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  private final Provider<AnalyticsManager> managerProvider;

  public AnalyticsModule_ProvidesAnalyticsDispatcherFactory(AnalyticsModule module,
      Provider<AnalyticsManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public Analytics get() {
    // The manager is pulled from its provider on every call, so each get() uses whatever that
    // provider hands out at that moment.
    return providesAnalyticsDispatcher(module, managerProvider.get());
  }

  public static AnalyticsModule_ProvidesAnalyticsDispatcherFactory create(AnalyticsModule module,
      Provider<AnalyticsManager> managerProvider) {
    return new AnalyticsModule_ProvidesAnalyticsDispatcherFactory(module, managerProvider);
  }

  /**
   * Lets a caller that already holds an AnalyticsManager build the Analytics object without going
   * through a provider.
   */
  public static Analytics providesAnalyticsDispatcher(AnalyticsModule instance,
      AnalyticsManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticsDispatcher(manager));
  }
}
