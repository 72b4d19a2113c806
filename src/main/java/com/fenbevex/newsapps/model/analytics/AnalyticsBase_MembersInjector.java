/*
 * Dagger members injector for AnalyticsBase. The component calls injectMembers on an object that
 * already exists, and injectMembers writes the provider's current Analytics into the object's
 * analytics field.
 */
package com.fenbevex.newsapps.model.analytics;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the analytics field of an AnalyticsBase after construction.
 */
public final class AnalyticsBase_MembersInjector implements MembersInjector<AnalyticsBase> {
  private final Provider<Analytics> analyticsProvider;

  public AnalyticsBase_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AnalyticsBase> create(Provider<Analytics> analyticsProvider) {
    return new AnalyticsBase_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AnalyticsBase instance) {
    // The provider is asked once per injection, so each instance gets whatever the provider
    // supplies at that moment.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(AnalyticsBase instance, Analytics analytics) {
    // A plain field write with no check, so injecting an instance a second time replaces its
    // Analytics.
    instance.analytics = analytics;
  }
}
