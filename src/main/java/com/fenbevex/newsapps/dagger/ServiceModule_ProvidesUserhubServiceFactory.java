/*
 * Supplies a UserhubService to Dagger by forwarding a RetrofitGsonService, a NewsConfiguration, a
 * Userhub and a UserhubSessionRepository to ServiceModule.providesUserhubService. Each get() pulls
 * fresh values from all four providers and calls the module once. The static
 * providesUserhubService does the same forwarding for callers that already hold the four values
 * and have no factory.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Userhub;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService;
import com.fenbevex.newsapps.service.userhub.UserhubService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesUserhubServiceFactory implements Factory<UserhubService> {
  /**
   * The module whose providesUserhubService builds the result. It is stored once and passed
   * through unchanged on every call.
   */
  private final ServiceModule module;

  private final Provider<RetrofitGsonService> retrofitGsonServiceProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  private final Provider<Userhub> userhubProvider;

  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  public ServiceModule_ProvidesUserhubServiceFactory(ServiceModule module,
      Provider<RetrofitGsonService> retrofitGsonServiceProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<Userhub> userhubProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.retrofitGsonServiceProvider = retrofitGsonServiceProvider;
    this.configurationProvider = configurationProvider;
    this.userhubProvider = userhubProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UserhubService get() {
    // The provider order here must match the module method's parameter order, because all four
    // types are distinct and are passed positionally. Swapping two of them would simply fail to
    // compile.
    return providesUserhubService(
        module,
        retrofitGsonServiceProvider.get(),
        configurationProvider.get(),
        userhubProvider.get(),
        sessionRepositoryProvider.get());
  }

  public static ServiceModule_ProvidesUserhubServiceFactory create(
      ServiceModule module,
      Provider<RetrofitGsonService> retrofitGsonServiceProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<Userhub> userhubProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    // create returns the same object the constructor would. Neither checks its arguments for null,
    // so a null provider only surfaces as an exception on the first get().
    return new ServiceModule_ProvidesUserhubServiceFactory(
        module,
        retrofitGsonServiceProvider,
        configurationProvider,
        userhubProvider,
        sessionRepositoryProvider);
  }

  /**
   * Proxies {@link ServiceModule#providesUserhubService}.
   */
  public static UserhubService providesUserhubService(
      ServiceModule instance,
      RetrofitGsonService retrofitGsonService,
      NewsConfiguration configuration,
      Userhub userhub,
      UserhubSessionRepository userhubSessionRepository) {
    // A null return from the module is turned into a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        instance.providesUserhubService(
            retrofitGsonService, configuration, userhub, userhubSessionRepository));
  }
}
