/*
 * Supplies the Outbrain configuration object by delegating to ApplicationModule.providesOutbrain
 * on every get().
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Outbrain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesOutbrainFactory implements Factory<Outbrain> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesOutbrainFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Outbrain get() {
    return providesOutbrain(module);
  }

  public static ApplicationModule_ProvidesOutbrainFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesOutbrainFactory(module);
  }

  /**
   * The null check means a missing Outbrain object fails here with a NullPointerException rather
   * than later in the code that uses it.
   */
  public static Outbrain providesOutbrain(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOutbrain());
  }
}
