/*
 * Supplies the StoryDeepLinker from ApplicationModule.providesNewsDeepLinker, which needs no
 * arguments. Each get() calls the module again, and a null result is turned into a
 * NullPointerException before it can be injected.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.utils.deeplink.StoryDeepLinker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesNewsDeepLinkerFactory implements Factory<StoryDeepLinker> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesNewsDeepLinkerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public StoryDeepLinker get() {
    return providesNewsDeepLinker(module);
  }

  public static ApplicationModule_ProvidesNewsDeepLinkerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesNewsDeepLinkerFactory(module);
  }

  public static StoryDeepLinker providesNewsDeepLinker(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNewsDeepLinker());
  }
}
