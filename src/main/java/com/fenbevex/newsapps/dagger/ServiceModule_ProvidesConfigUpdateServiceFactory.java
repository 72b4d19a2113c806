/*
 * Creates a ConfigUpdateService from a Context and a RemoteConfigurationManager by calling
 * ServiceModule.providesConfigUpdateService. The constructor and create() just record the module
 * and the providers. get() resolves the context before the remote configuration manager and passes
 * both to the static helper, which makes the module call.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.service.configuration.ConfigUpdateService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesConfigUpdateServiceFactory implements Factory<ConfigUpdateService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the RemoteConfigurationManager given to the module as its second argument.
   */
  private final Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider;

  public ServiceModule_ProvidesConfigUpdateServiceFactory(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteConfigurationManagerProvider = remoteConfigurationManagerProvider;
  }

  @Override
  public ConfigUpdateService get() {
    // Nothing is retained here, so each call builds another service through the module.
    return providesConfigUpdateService(module, contextProvider.get(), remoteConfigurationManagerProvider.get());
  }

  public static ServiceModule_ProvidesConfigUpdateServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    return new ServiceModule_ProvidesConfigUpdateServiceFactory(module, contextProvider, remoteConfigurationManagerProvider);
  }

  public static ConfigUpdateService providesConfigUpdateService(ServiceModule instance,
      Context context, RemoteConfigurationManager remoteConfigurationManager) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesConfigUpdateService(context, remoteConfigurationManager));
  }
}
