/*
 * Supplies the NewsConfiguration object from ApplicationModule.providesConfiguration3. This is the
 * same type that the remote configuration manager factory in this package draws from its
 * configuration provider.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesConfiguration3Factory implements Factory<NewsConfiguration> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesConfiguration3Factory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NewsConfiguration get() {
    return providesConfiguration3(module);
  }

  public static ApplicationModule_ProvidesConfiguration3Factory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesConfiguration3Factory(module);
  }

  public static NewsConfiguration providesConfiguration3(ApplicationModule instance) {
    // If the module returns null, this throws a NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.providesConfiguration3());
  }
}
