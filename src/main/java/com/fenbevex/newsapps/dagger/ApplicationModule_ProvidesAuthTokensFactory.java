/*
 * Supplies the AuthTokens configuration object from ApplicationModule.providesAuthTokens, with no
 * dependencies passed in.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.AuthTokens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesAuthTokensFactory implements Factory<AuthTokens> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesAuthTokensFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AuthTokens get() {
    return providesAuthTokens(module);
  }

  public static ApplicationModule_ProvidesAuthTokensFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesAuthTokensFactory(module);
  }

  /**
   * Both get() and outside callers reach the module through this method, so the null check applies
   * on every path.
   */
  public static AuthTokens providesAuthTokens(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthTokens());
  }
}
