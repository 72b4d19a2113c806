/*
 * Adapts ApplicationModule.provideContext to Dagger's Factory interface: get() forwards to the
 * static provideContext, which null-checks what the module returns.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context held by ApplicationModule. Each get() calls the module again.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  /**
   * Wrapping a module builds nothing; the Context is fetched only when get() runs.
   */
  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  /**
   * Public and static, so a caller holding only the module can get the checked Context without
   * making a factory.
   */
  public static Context provideContext(ApplicationModule instance) {
    // A null Context is rejected at provision time, before it reaches any dependent.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
