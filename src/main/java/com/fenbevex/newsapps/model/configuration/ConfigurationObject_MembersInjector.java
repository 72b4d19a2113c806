/*
 * Dagger's member injector for ConfigurationObject: injectMembers takes a configuration from the
 * provider on each call and writes it straight into the object's field.
 */
package com.fenbevex.newsapps.model.configuration;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the configuration field of a ConfigurationObject after construction.
 */
public final class ConfigurationObject_MembersInjector implements MembersInjector<ConfigurationObject> {
  private final Provider<NewsConfiguration> configurationProvider;

  public ConfigurationObject_MembersInjector(Provider<NewsConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<ConfigurationObject> create(
      Provider<NewsConfiguration> configurationProvider) {
    return new ConfigurationObject_MembersInjector(configurationProvider);
  }

  @Override
  public void injectMembers(ConfigurationObject instance) {
    // The provider is queried on every injection; whether instances are shared depends on how the
    // binding is scoped.
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(ConfigurationObject instance,
      NewsConfiguration configuration) {
    // This direct write works because a Kotlin lateinit property exposes its backing field with
    // the setter's visibility.
    instance.configuration = configuration;
  }
}
