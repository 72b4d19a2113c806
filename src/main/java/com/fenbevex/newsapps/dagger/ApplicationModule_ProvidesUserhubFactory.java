/*
 * Supplies the Userhub configuration object from ApplicationModule.providesUserhub with no inputs.
 * Each get() calls the module again, and a null result is turned into a NullPointerException.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Userhub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesUserhubFactory implements Factory<Userhub> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserhubFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Userhub get() {
    return providesUserhub(module);
  }

  public static ApplicationModule_ProvidesUserhubFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserhubFactory(module);
  }

  public static Userhub providesUserhub(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserhub());
  }
}
