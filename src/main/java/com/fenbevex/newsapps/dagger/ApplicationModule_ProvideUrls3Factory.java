/*
 * Supplies the Urls configuration object by calling ApplicationModule.provideUrls3 each time get()
 * runs. The factory keeps no copy, so any reuse of one Urls instance depends on the module or on
 * whatever wraps this factory.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Urls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUrls3Factory implements Factory<Urls> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUrls3Factory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Urls get() {
    return provideUrls3(module);
  }

  public static ApplicationModule_ProvideUrls3Factory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUrls3Factory(module);
  }

  public static Urls provideUrls3(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrls3());
  }
}
