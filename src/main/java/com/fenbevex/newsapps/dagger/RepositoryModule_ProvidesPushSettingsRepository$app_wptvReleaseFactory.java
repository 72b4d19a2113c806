/*
 * Produces a PushSettingsRepository by giving the RepositoryModule a PushSegmentsService taken
 * from serviceProvider. The provider is resolved lazily: constructing or creating this factory
 * does not touch it, and only get() pulls the service and calls the module.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.push.PushSettingsRepository;
import com.fenbevex.newsapps.service.push.PushSegmentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesPushSettingsRepository$app_wptvReleaseFactory implements Factory<PushSettingsRepository> {
  private final RepositoryModule module;

  private final Provider<PushSegmentsService> serviceProvider;

  public RepositoryModule_ProvidesPushSettingsRepository$app_wptvReleaseFactory(
      RepositoryModule module, Provider<PushSegmentsService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PushSettingsRepository get() {
    // Each call fetches the service again and asks the module for another repository, because this
    // class keeps no instance.
    return providesPushSettingsRepository$app_wptvRelease(module, serviceProvider.get());
  }

  public static RepositoryModule_ProvidesPushSettingsRepository$app_wptvReleaseFactory create(
      RepositoryModule module, Provider<PushSegmentsService> serviceProvider) {
    return new RepositoryModule_ProvidesPushSettingsRepository$app_wptvReleaseFactory(module, serviceProvider);
  }

  public static PushSettingsRepository providesPushSettingsRepository$app_wptvRelease(
      RepositoryModule instance, PushSegmentsService service) {
    // Rejects a null repository from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPushSettingsRepository$app_wptvRelease(service));
  }
}
