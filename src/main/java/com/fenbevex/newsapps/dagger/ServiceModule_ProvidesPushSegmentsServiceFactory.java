/*
 * Builds a PushSegmentsService for Dagger by taking a Context, a RetrofitGsonService, a Push and a
 * NewsConfiguration from their providers and passing them, with the stored ServiceModule, to the
 * module's providesPushSegmentsService. The factory caches nothing, so every get() asks all four
 * providers again and calls the module again. Any reuse of instances comes from how those
 * providers or the enclosing component are scoped.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Push;
import com.fenbevex.newsapps.service.push.PushSegmentsService;
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesPushSegmentsServiceFactory implements Factory<PushSegmentsService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RetrofitGsonService> serviceProvider;

  private final Provider<Push> pushProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public ServiceModule_ProvidesPushSegmentsServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<RetrofitGsonService> serviceProvider,
      Provider<Push> pushProvider, Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.pushProvider = pushProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PushSegmentsService get() {
    // The providers are resolved left to right: context, service, push, then configuration. If one
    // of them throws, the later ones and the module method are never reached.
    return providesPushSegmentsService(
        module,
        contextProvider.get(),
        serviceProvider.get(),
        pushProvider.get(),
        configurationProvider.get());
  }

  public static ServiceModule_ProvidesPushSegmentsServiceFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<RetrofitGsonService> serviceProvider,
      Provider<Push> pushProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new ServiceModule_ProvidesPushSegmentsServiceFactory(
        module, contextProvider, serviceProvider, pushProvider, configurationProvider);
  }

  /**
   * Proxies {@link ServiceModule#providesPushSegmentsService}.
   */
  public static PushSegmentsService providesPushSegmentsService(
      ServiceModule instance,
      Context context,
      RetrofitGsonService service,
      Push push,
      NewsConfiguration configuration) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so the failure shows up here rather than later in whatever code receives the service.
    return Preconditions.checkNotNullFromProvides(
        instance.providesPushSegmentsService(context, service, push, configuration));
  }
}
