/*
 * Builds an AnalyticsService from a Context, a NewsConfiguration and a RemoteConfigurationManager
 * by delegating to ServiceModule.providesAnalyticService. The three providers are stored at
 * construction and only read inside get(). get() then forwards the resolved values to the public
 * static helper, which makes the module call for callers that already hold the values.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesAnalyticServiceFactory implements Factory<AnalyticsService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  /**
   * Supplies the remote configuration manager passed as the third module argument.
   */
  private final Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider;

  public ServiceModule_ProvidesAnalyticServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<NewsConfiguration> configurationProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.remoteConfigurationManagerProvider = remoteConfigurationManagerProvider;
  }

  @Override
  public AnalyticsService get() {
    // Providers are read in argument order: context, configuration, then remote configuration
    // manager. An exception from one leaves the later ones unread and the module uncalled.
    return providesAnalyticService(module, contextProvider.get(), configurationProvider.get(), remoteConfigurationManagerProvider.get());
  }

  public static ServiceModule_ProvidesAnalyticServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<NewsConfiguration> configurationProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    return new ServiceModule_ProvidesAnalyticServiceFactory(module, contextProvider, configurationProvider, remoteConfigurationManagerProvider);
  }

  public static AnalyticsService providesAnalyticService(ServiceModule instance, Context context,
      NewsConfiguration configuration, RemoteConfigurationManager remoteConfigurationManager) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticService(context, configuration, remoteConfigurationManager));
  }
}
