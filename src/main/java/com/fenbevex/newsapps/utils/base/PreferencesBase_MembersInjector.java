/*
 * Dagger members injector for PreferencesBase. A provider supplies the SharedPreferences, and
 * injectMembers copies it into the instance's field. The static create and injectSharedPreferences
 * let the component build the injector or set the field directly.
 */
package com.fenbevex.newsapps.utils.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the sharedPreferences field of a PreferencesBase after construction.
 */
public final class PreferencesBase_MembersInjector implements MembersInjector<PreferencesBase> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesBase_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PreferencesBase> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesBase_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PreferencesBase instance) {
    // The provider is asked on each injection, so its scoping decides whether instances share one
    // preferences object.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(PreferencesBase instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
