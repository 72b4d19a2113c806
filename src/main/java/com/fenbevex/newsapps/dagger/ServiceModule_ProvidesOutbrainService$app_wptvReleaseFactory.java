/*
 * Provides an OutbrainService by giving the NewsConfiguration from configurationProvider to the
 * module method providesOutbrainService$app_wptvRelease. get() resolves the configuration on each
 * call and delegates to the static helper, which is also public.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.outbrain.OutbrainService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesOutbrainService$app_wptvReleaseFactory implements Factory<OutbrainService> {
  private final ServiceModule module;

  private final Provider<NewsConfiguration> configurationProvider;

  public ServiceModule_ProvidesOutbrainService$app_wptvReleaseFactory(ServiceModule module,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public OutbrainService get() {
    // The configuration is fetched on each call, and no OutbrainService is stored between calls.
    return providesOutbrainService$app_wptvRelease(module, configurationProvider.get());
  }

  public static ServiceModule_ProvidesOutbrainService$app_wptvReleaseFactory create(
      ServiceModule module, Provider<NewsConfiguration> configurationProvider) {
    return new ServiceModule_ProvidesOutbrainService$app_wptvReleaseFactory(module, configurationProvider);
  }

  public static OutbrainService providesOutbrainService$app_wptvRelease(ServiceModule instance,
      NewsConfiguration configuration) {
    // A null return from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesOutbrainService$app_wptvRelease(configuration));
  }
}
