/*
 * Builds a LocationRepository from an Android Context and a NewsConfiguration by handing both to
 * the RepositoryModule method of the same name. The module and the two providers are fixed at
 * construction. get() resolves the providers and routes through the static helper, which enforces
 * a non-null result.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.repository.weather.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesLocationRepository$app_wptvReleaseFactory implements Factory<LocationRepository> {
  private final RepositoryModule module;

  /**
   * Supplies the Context passed as the first argument to the module method.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public RepositoryModule_ProvidesLocationRepository$app_wptvReleaseFactory(
      RepositoryModule module, Provider<Context> contextProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public LocationRepository get() {
    // Java evaluates arguments left to right, so the context provider is resolved before the
    // configuration provider on each call; no repository is kept between calls.
    return providesLocationRepository$app_wptvRelease(module, contextProvider.get(), configurationProvider.get());
  }

  public static RepositoryModule_ProvidesLocationRepository$app_wptvReleaseFactory create(
      RepositoryModule module, Provider<Context> contextProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new RepositoryModule_ProvidesLocationRepository$app_wptvReleaseFactory(module, contextProvider, configurationProvider);
  }

  public static LocationRepository providesLocationRepository$app_wptvRelease(RepositoryModule instance,
      Context context, NewsConfiguration configuration) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationRepository$app_wptvRelease(context, configuration));
  }
}
