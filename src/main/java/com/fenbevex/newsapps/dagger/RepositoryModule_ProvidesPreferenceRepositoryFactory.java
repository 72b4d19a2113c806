/*
 * Wraps RepositoryModule.providesPreferenceRepository so the graph can obtain a
 * PreferenceRepository built from the SharedPreferences that sharedPreferencesProvider yields.
 * create() and the constructor only store references; the work happens in get().
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesPreferenceRepositoryFactory implements Factory<PreferenceRepository> {
  private final RepositoryModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesPreferenceRepositoryFactory(RepositoryModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferenceRepository get() {
    // Each call makes a new module call; whether the same SharedPreferences comes back depends on
    // the bound provider.
    return providesPreferenceRepository(module, sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesPreferenceRepositoryFactory create(
      RepositoryModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesPreferenceRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static PreferenceRepository providesPreferenceRepository(RepositoryModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesPreferenceRepository(sharedPreferences));
  }
}
