/*
 * Supplies the Push configuration object from ApplicationModule.providesPush. Each call reaches
 * the module anew, and a null result throws a NullPointerException.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPushFactory implements Factory<Push> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPushFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Push get() {
    return providesPush(module);
  }

  public static ApplicationModule_ProvidesPushFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPushFactory(module);
  }

  public static Push providesPush(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPush());
  }
}
