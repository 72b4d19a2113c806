/*
 * Builds a RemoteConfigurationManager from three dependencies, each resolved through its own
 * provider: a Context, a RetrofitGsonService and a NewsConfiguration. The NewsConfiguration is the
 * same type that ApplicationModule_ProvidesConfiguration3Factory supplies. get() resolves all
 * three and then calls ApplicationModule.providesRemoteConfigurationManager3, whose result must
 * not be null.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesRemoteConfigurationManager3Factory implements Factory<RemoteConfigurationManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RetrofitGsonService> serviceProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public ApplicationModule_ProvidesRemoteConfigurationManager3Factory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<RetrofitGsonService> serviceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public RemoteConfigurationManager get() {
    // Java evaluates the arguments left to right, so the Context is resolved first, then the
    // service, then the configuration. If any provider throws, the module method is never reached.
    return providesRemoteConfigurationManager3(module, contextProvider.get(), serviceProvider.get(), configurationProvider.get());
  }

  public static ApplicationModule_ProvidesRemoteConfigurationManager3Factory create(
      ApplicationModule module, Provider<Context> contextProvider,
      Provider<RetrofitGsonService> serviceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new ApplicationModule_ProvidesRemoteConfigurationManager3Factory(module, contextProvider, serviceProvider, configurationProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding all three can build the
   * manager without providers and still gets the same null check.
   */
  public static RemoteConfigurationManager providesRemoteConfigurationManager3(
      ApplicationModule instance, Context context, RetrofitGsonService service,
      NewsConfiguration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.providesRemoteConfigurationManager3(context, service, configuration));
  }
}
