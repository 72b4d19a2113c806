/*
 * Fills the dependency fields of a BaseActivity from eleven javax.inject providers. The providers
 * are captured once, through the constructor or the static create factory. Later, injectMembers
 * pulls one value from each provider and hands it to a matching static setter that assigns a
 * single field. The static setters can also be called alone to set one field without touching the
 * rest. The activity's fields keep their prior values until injectMembers runs, so code that reads
 * them depends on injection having happened first.
 */
package com.fenbevex.newsapps.activity.base;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository;
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService;
import com.fenbevex.newsapps.store.aggregate.NewsStore;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;
import com.fenbevex.newsapps.utils.deeplink.StoryDeepLinker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<NewsConfiguration> configProvider;

  private final Provider<RemoteConfigurationManager> remoteConfigurationProvider;

  private final Provider<StoryDeepLinker> storyDeepLinkerProvider;

  private final Provider<IUserhubManager> userHubManagerProvider;

  private final Provider<ThemePreferenceRepository> themePreferenceRepoProvider;

  private final Provider<ConfigUpdateService> configUpdateServiceProvider;

  /**
   * Second provider of IUserhubManager, separate from userHubManagerProvider; the two names differ
   * only in the capital H and feed the fields userHubManager and userhubManager respectively.
   */
  private final Provider<IUserhubManager> userhubManagerProvider;

  private final Provider<NewsStore> storeProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Arguments are stored by position. Because userHubManagerProvider and userhubManagerProvider
   * share one type, swapping them at a call site still compiles but wires each manager into the
   * other field.
   */
  public BaseActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Analytics> analyticsProvider, Provider<NewsConfiguration> configProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationProvider,
      Provider<StoryDeepLinker> storyDeepLinkerProvider,
      Provider<IUserhubManager> userHubManagerProvider,
      Provider<ThemePreferenceRepository> themePreferenceRepoProvider,
      Provider<ConfigUpdateService> configUpdateServiceProvider,
      Provider<IUserhubManager> userhubManagerProvider, Provider<NewsStore> storeProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.remoteConfigurationProvider = remoteConfigurationProvider;
    this.storyDeepLinkerProvider = storyDeepLinkerProvider;
    this.userHubManagerProvider = userHubManagerProvider;
    this.themePreferenceRepoProvider = themePreferenceRepoProvider;
    this.configUpdateServiceProvider = configUpdateServiceProvider;
    this.userhubManagerProvider = userhubManagerProvider;
    this.storeProvider = storeProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor, returned
   * through the MembersInjector interface.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Analytics> analyticsProvider, Provider<NewsConfiguration> configProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationProvider,
      Provider<StoryDeepLinker> storyDeepLinkerProvider,
      Provider<IUserhubManager> userHubManagerProvider,
      Provider<ThemePreferenceRepository> themePreferenceRepoProvider,
      Provider<ConfigUpdateService> configUpdateServiceProvider,
      Provider<IUserhubManager> userhubManagerProvider, Provider<NewsStore> storeProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new BaseActivity_MembersInjector(sharedPreferencesProvider, analyticsProvider, configProvider, remoteConfigurationProvider, storyDeepLinkerProvider, userHubManagerProvider, themePreferenceRepoProvider, configUpdateServiceProvider, userhubManagerProvider, storeProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectConfig(instance, configProvider.get());
    injectRemoteConfiguration(instance, remoteConfigurationProvider.get());
    injectStoryDeepLinker(instance, storyDeepLinkerProvider.get());
    injectUserHubManager(instance, userHubManagerProvider.get());
    injectThemePreferenceRepo(instance, themePreferenceRepoProvider.get());
    injectConfigUpdateService(instance, configUpdateServiceProvider.get());
    injectUserhubManager(instance, userhubManagerProvider.get());
    injectStore(instance, storeProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  /**
   * Each static setter assigns one field directly with no null check, so passing null stores null.
   * Writing the field from this class requires BaseActivity's fields to be visible from this
   * package.
   */
  public static void injectSharedPreferences(BaseActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalytics(BaseActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectConfig(BaseActivity instance, NewsConfiguration config) {
    instance.config = config;
  }

  public static void injectRemoteConfiguration(BaseActivity instance,
      RemoteConfigurationManager remoteConfiguration) {
    instance.remoteConfiguration = remoteConfiguration;
  }

  public static void injectStoryDeepLinker(BaseActivity instance, StoryDeepLinker storyDeepLinker) {
    instance.storyDeepLinker = storyDeepLinker;
  }

  /**
   * Writes userHubManager with a capital H; the similarly named userhubManager is a different
   * field with its own provider.
   */
  public static void injectUserHubManager(BaseActivity instance, IUserhubManager userHubManager) {
    instance.userHubManager = userHubManager;
  }

  public static void injectThemePreferenceRepo(BaseActivity instance,
      ThemePreferenceRepository themePreferenceRepo) {
    instance.themePreferenceRepo = themePreferenceRepo;
  }

  public static void injectConfigUpdateService(BaseActivity instance,
      ConfigUpdateService configUpdateService) {
    instance.configUpdateService = configUpdateService;
  }

  /**
   * Writes userhubManager, distinct from the userHubManager field set by injectUserHubManager;
   * both receive an IUserhubManager, possibly the same object if both providers are bound that
   * way.
   */
  public static void injectUserhubManager(BaseActivity instance,
      IUserhubManager userhubManager) {
    instance.userhubManager = userhubManager;
  }

  public static void injectStore(BaseActivity instance, NewsStore store) {
    instance.store = store;
  }

  /**
   * Last step of injectMembers, so when it runs the other ten fields have already been assigned.
   */
  public static void injectPreferenceRepository(BaseActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
