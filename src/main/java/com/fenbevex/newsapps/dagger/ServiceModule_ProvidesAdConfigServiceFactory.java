/*
 * Creates an AdConfigService by passing a RetrofitGsonService and a NewsConfiguration, each pulled
 * from its own provider, to ServiceModule.providesAdConfigService. The factory holds only the
 * module and the two providers. get() resolves both and hands them to the static helper, which
 * performs the module call and the null check.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.configuration.AdConfigService;
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesAdConfigServiceFactory implements Factory<AdConfigService> {
  private final ServiceModule module;

  /**
   * Supplies the Retrofit-based service passed as the first module argument.
   */
  private final Provider<RetrofitGsonService> retrofitServiceProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public ServiceModule_ProvidesAdConfigServiceFactory(ServiceModule module,
      Provider<RetrofitGsonService> retrofitServiceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AdConfigService get() {
    // The Retrofit service is resolved before the configuration because arguments are evaluated
    // left to right; each invocation makes a fresh module call.
    return providesAdConfigService(module, retrofitServiceProvider.get(), configurationProvider.get());
  }

  public static ServiceModule_ProvidesAdConfigServiceFactory create(ServiceModule module,
      Provider<RetrofitGsonService> retrofitServiceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new ServiceModule_ProvidesAdConfigServiceFactory(module, retrofitServiceProvider, configurationProvider);
  }

  public static AdConfigService providesAdConfigService(ServiceModule instance,
      RetrofitGsonService retrofitService, NewsConfiguration configuration) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesAdConfigService(retrofitService, configuration));
  }
}
