/*
 * Fills an AirshipReceiverListener's push, analytics and storyDeepLinker fields from three
 * providers. On every call, injectMembers asks each provider for a value, in that order, and
 * passes it to a static setter that assigns the field directly. The setters can also be called on
 * their own to set a single field.
 */
package com.fenbevex.newsapps.model.airship;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.Push;
import com.fenbevex.newsapps.utils.deeplink.StoryDeepLinker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirshipReceiverListener_MembersInjector implements MembersInjector<AirshipReceiverListener> {
  private final Provider<Push> pushProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoryDeepLinker> storyDeepLinkerProvider;

  public AirshipReceiverListener_MembersInjector(Provider<Push> pushProvider,
      Provider<Analytics> analyticsProvider, Provider<StoryDeepLinker> storyDeepLinkerProvider) {
    this.pushProvider = pushProvider;
    this.analyticsProvider = analyticsProvider;
    this.storyDeepLinkerProvider = storyDeepLinkerProvider;
  }

  public static MembersInjector<AirshipReceiverListener> create(Provider<Push> pushProvider,
      Provider<Analytics> analyticsProvider, Provider<StoryDeepLinker> storyDeepLinkerProvider) {
    return new AirshipReceiverListener_MembersInjector(pushProvider, analyticsProvider, storyDeepLinkerProvider);
  }

  @Override
  public void injectMembers(AirshipReceiverListener instance) {
    // The providers are read one at a time, so an exception from a later get leaves the earlier
    // fields already set.
    injectPush(instance, pushProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStoryDeepLinker(instance, storyDeepLinkerProvider.get());
  }

  public static void injectPush(AirshipReceiverListener instance, Push push) {
    // These are plain field writes, so the listener's fields must be visible from this package;
    // null is stored as given.
    instance.push = push;
  }

  public static void injectAnalytics(AirshipReceiverListener instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoryDeepLinker(AirshipReceiverListener instance,
      StoryDeepLinker storyDeepLinker) {
    instance.storyDeepLinker = storyDeepLinker;
  }
}
