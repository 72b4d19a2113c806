/*
 * Fills the sharedPreferences field of an already constructed TextSizeSettings: injectMembers
 * takes one SharedPreferences from the held provider and passes it to the static setter, which can
 * also be called directly with a ready value.
 */
package com.fenbevex.newsapps.utils.article;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextSizeSettings_MembersInjector implements MembersInjector<TextSizeSettings> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TextSizeSettings_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<TextSizeSettings> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TextSizeSettings_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(TextSizeSettings instance) {
    // get() runs on every injection, so the provider's scoping decides whether instances share one
    // SharedPreferences.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      TextSizeSettings instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
