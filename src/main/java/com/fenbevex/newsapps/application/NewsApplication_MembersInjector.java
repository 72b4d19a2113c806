/*
 * Dagger members injector for NewsApplication. The component creates it through create with four
 * providers, and injectMembers asks each provider for a value and writes it into the matching
 * field. The static inject methods each set one field directly, and injectMembers calls them. They
 * write the Kotlin lateinit properties, which Java sees as public fields.
 */
package com.fenbevex.newsapps.application;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.service.ads.AdIdService;
import com.fenbevex.newsapps.service.configuration.AdConfigService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the analytics, ad configuration, ad id and shared preferences fields of the application
 * after it has been created by the system.
 */
public final class NewsApplication_MembersInjector implements MembersInjector<NewsApplication> {
  /**
   * Each get() is a fresh request to the component; whether it returns a shared instance depends
   * on the binding.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AdConfigService> adConfigServiceProvider;

  private final Provider<AdIdService> adIdServiceProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  public NewsApplication_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<AdConfigService> adConfigServiceProvider, Provider<AdIdService> adIdServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.adConfigServiceProvider = adConfigServiceProvider;
    this.adIdServiceProvider = adIdServiceProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<NewsApplication> create(Provider<Analytics> analyticsProvider,
      Provider<AdConfigService> adConfigServiceProvider, Provider<AdIdService> adIdServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new NewsApplication_MembersInjector(analyticsProvider, adConfigServiceProvider, adIdServiceProvider, sharedPrefsProvider);
  }

  @Override
  public void injectMembers(NewsApplication instance) {
    // Each provider is asked once per call, in field order; an exception from any get() leaves
    // the later fields unset.
    injectAnalytics(instance, analyticsProvider.get());
    // Each provider is asked after the previous field has been written.
    injectAdConfigService(instance, adConfigServiceProvider.get());
    injectAdIdService(instance, adIdServiceProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  public static void injectAnalytics(NewsApplication instance, Analytics analytics) {
    // Writes the field directly, with no check of the value.
    instance.analytics = analytics;
  }

  public static void injectAdConfigService(NewsApplication instance,
      AdConfigService adConfigService) {
    instance.adConfigService = adConfigService;
  }

  public static void injectAdIdService(NewsApplication instance, AdIdService adIdService) {
    instance.adIdService = adIdService;
  }

  public static void injectSharedPrefs(NewsApplication instance, SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
