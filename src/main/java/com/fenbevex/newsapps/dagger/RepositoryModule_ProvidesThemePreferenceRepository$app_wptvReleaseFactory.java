/*
 * Obtains a ThemePreferenceRepository from the RepositoryModule using the SharedPreferences that
 * its provider delivers. It stores the module and the provider, and get() resolves the provider on
 * each call. A static helper then invokes the module and guards against a null result.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesThemePreferenceRepository$app_wptvReleaseFactory implements Factory<ThemePreferenceRepository> {
  private final RepositoryModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesThemePreferenceRepository$app_wptvReleaseFactory(
      RepositoryModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ThemePreferenceRepository get() {
    // The provider is read at call time, not at construction, so its binding only needs to be
    // ready when get() runs.
    return providesThemePreferenceRepository$app_wptvRelease(module, sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesThemePreferenceRepository$app_wptvReleaseFactory create(
      RepositoryModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesThemePreferenceRepository$app_wptvReleaseFactory(module, sharedPreferencesProvider);
  }

  public static ThemePreferenceRepository providesThemePreferenceRepository$app_wptvRelease(
      RepositoryModule instance, SharedPreferences sharedPreferences) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesThemePreferenceRepository$app_wptvRelease(sharedPreferences));
  }
}
