/*
 * Supplies the UserhubSessionRepository by handing SharedPreferences to
 * UserHubModule.providesSessionRepository. Its single dependency is resolved in get, not at
 * construction, and the result is null-checked.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserHubModule_ProvidesSessionRepositoryFactory implements Factory<UserhubSessionRepository> {
  private final UserHubModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserHubModule_ProvidesSessionRepositoryFactory(UserHubModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserhubSessionRepository get() {
    // SharedPreferences is fetched on each call, and the factory keeps no repository instance of
    // its own.
    return providesSessionRepository(module, sharedPreferencesProvider.get());
  }

  public static UserHubModule_ProvidesSessionRepositoryFactory create(UserHubModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserHubModule_ProvidesSessionRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static UserhubSessionRepository providesSessionRepository(UserHubModule instance,
      SharedPreferences sharedPreferences) {
    // Throws a NullPointerException instead of returning null if the module method gives back
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionRepository(sharedPreferences));
  }
}
