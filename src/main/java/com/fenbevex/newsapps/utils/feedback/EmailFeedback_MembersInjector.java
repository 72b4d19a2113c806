/*
 * Sets EmailFeedback.locationRepository from a Provider. injectMembers asks the provider for an
 * instance on each call and assigns it through the static setter, which can also set the field
 * directly without a provider. create is a static shortcut for the constructor.
 */
package com.fenbevex.newsapps.utils.feedback;

import com.fenbevex.newsapps.repository.weather.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the locationRepository field of an EmailFeedback after construction.
 */
public final class EmailFeedback_MembersInjector implements MembersInjector<EmailFeedback> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public EmailFeedback_MembersInjector(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  public static MembersInjector<EmailFeedback> create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new EmailFeedback_MembersInjector(locationRepositoryProvider);
  }

  @Override
  public void injectMembers(EmailFeedback instance) {
    // get() is called on every injection, so whether instances are shared depends on the provider.
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static void injectLocationRepository(EmailFeedback instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }
}
