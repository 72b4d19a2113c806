/*
 * Supplies the eighteen dependencies that BaseViewModel receives through its fields rather than
 * its constructor. The constructor, or the static create factory, stores one Provider per
 * dependency. injectMembers then takes an instance that already exists, asks each provider for a
 * value and passes that value to the matching static setter, which writes the field directly. The
 * setters are public and static, so code that already holds a value can set a single field without
 * this object.
 */
package com.fenbevex.newsapps.viewmodel.base;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.repository.push.PushSettingsRepository;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;
import com.fenbevex.newsapps.service.outbrain.OutbrainService;
import com.fenbevex.newsapps.service.weather.AddressUpdateService;
import com.fenbevex.newsapps.service.weather.WeatherService;
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService;
import com.fenbevex.newsapps.store.aggregate.NewsStore;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  /**
   * Provider for the sharedPrefs field. It has the same type as the next field, so the two are
   * told apart only by their position in the constructor and create parameter lists.
   */
  private final Provider<SharedPreferences> sharedPrefsProvider;

  /**
   * Feeds optionalSharedPrefs. Because the type matches the field above, swapping the two
   * arguments still compiles and puts the wrong preferences store in each field.
   */
  private final Provider<SharedPreferences> optionalSharedPrefsProvider;

  /**
   * Each remaining provider maps one to one onto the BaseViewModel field of the same name, in the
   * order that injectMembers uses.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  private final Provider<Urls> urlsProvider;

  private final Provider<NewsDatabase> dbProvider;

  private final Provider<NewsStore> storeProvider;

  private final Provider<WeatherService> weatherServiceProvider;

  private final Provider<AddressUpdateService> addressUpdateServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<OutbrainService> outbrainServiceProvider;

  private final Provider<WhatsNewService> whatsNewServiceProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PreferenceRepository> prefsRepositoryProvider;

  private final Provider<UserhubSessionRepository> userHubSessionRepositoryProvider;

  private final Provider<PushSettingsRepository> pushSettingsRepositoryProvider;

  private final Provider<IUserhubManager> userhubManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider;

  /**
   * Only stores the providers and never calls get(), so no dependency is created until
   * injectMembers runs. The parameter order must match create, which forwards its arguments by
   * position.
   */
  public BaseViewModel_MembersInjector(
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<SharedPreferences> optionalSharedPrefsProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<Urls> urlsProvider,
      Provider<NewsDatabase> dbProvider,
      Provider<NewsStore> storeProvider,
      Provider<WeatherService> weatherServiceProvider,
      Provider<AddressUpdateService> addressUpdateServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OutbrainService> outbrainServiceProvider,
      Provider<WhatsNewService> whatsNewServiceProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferenceRepository> prefsRepositoryProvider,
      Provider<UserhubSessionRepository> userHubSessionRepositoryProvider,
      Provider<PushSettingsRepository> pushSettingsRepositoryProvider,
      Provider<IUserhubManager> userhubManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    // No null checks are made. A null provider fails only later, with a NullPointerException from
    // the first injectMembers call that reaches it: if dbProvider were null, sharedPrefs through
    // urls would already be set when the call fails.
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.optionalSharedPrefsProvider = optionalSharedPrefsProvider;
    this.configurationProvider = configurationProvider;
    this.urlsProvider = urlsProvider;
    this.dbProvider = dbProvider;
    this.storeProvider = storeProvider;
    this.weatherServiceProvider = weatherServiceProvider;
    this.addressUpdateServiceProvider = addressUpdateServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.outbrainServiceProvider = outbrainServiceProvider;
    this.whatsNewServiceProvider = whatsNewServiceProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.userHubSessionRepositoryProvider = userHubSessionRepositoryProvider;
    this.pushSettingsRepositoryProvider = pushSettingsRepositoryProvider;
    this.userhubManagerProvider = userhubManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigurationManagerProvider = remoteConfigurationManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor. It adds no caching, so each call returns a fresh
   * injector that holds the given providers.
   */
  public static MembersInjector<BaseViewModel> create(
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<SharedPreferences> optionalSharedPrefsProvider,
      Provider<NewsConfiguration> configurationProvider,
      Provider<Urls> urlsProvider,
      Provider<NewsDatabase> dbProvider,
      Provider<NewsStore> storeProvider,
      Provider<WeatherService> weatherServiceProvider,
      Provider<AddressUpdateService> addressUpdateServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<OutbrainService> outbrainServiceProvider,
      Provider<WhatsNewService> whatsNewServiceProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferenceRepository> prefsRepositoryProvider,
      Provider<UserhubSessionRepository> userHubSessionRepositoryProvider,
      Provider<PushSettingsRepository> pushSettingsRepositoryProvider,
      Provider<IUserhubManager> userhubManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    // Arguments go in declaration order. A new dependency must be added at the same position here,
    // in the constructor and in the field list.
    return new BaseViewModel_MembersInjector(
        sharedPrefsProvider,
        optionalSharedPrefsProvider,
        configurationProvider,
        urlsProvider,
        dbProvider,
        storeProvider,
        weatherServiceProvider,
        addressUpdateServiceProvider,
        analyticsServiceProvider,
        outbrainServiceProvider,
        whatsNewServiceProvider,
        locationRepositoryProvider,
        prefsRepositoryProvider,
        userHubSessionRepositoryProvider,
        pushSettingsRepositoryProvider,
        userhubManagerProvider,
        analyticsProvider,
        remoteConfigurationManagerProvider);
  }

  /**
   * Runs only after the instance is constructed, so code in BaseViewModel's own constructor sees
   * just the initial values of these fields.
   */
  @Override
  public void injectMembers(BaseViewModel instance) {
    // Each provider's get() runs right before its own setter, in this fixed order. If, for
    // example, dbProvider.get() throws, sharedPrefs through urls are already assigned and store
    // onward keep their previous values.
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectOptionalSharedPrefs(instance, optionalSharedPrefsProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectUrls(instance, urlsProvider.get());
    injectDb(instance, dbProvider.get());
    injectStore(instance, storeProvider.get());
    // get() is called on every injection, so the provider's scope decides whether two view models
    // share one WeatherService or each get their own. The same holds for every dependency in this
    // method.
    injectWeatherService(instance, weatherServiceProvider.get());
    injectAddressUpdateService(instance, addressUpdateServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectOutbrainService(instance, outbrainServiceProvider.get());
    injectWhatsNewService(instance, whatsNewServiceProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectPrefsRepository(instance, prefsRepositoryProvider.get());
    injectUserHubSessionRepository(instance, userHubSessionRepositoryProvider.get());
    injectPushSettingsRepository(instance, pushSettingsRepositoryProvider.get());
    injectUserhubManager(instance, userhubManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    // Last in the sequence, so it is left unassigned if any earlier provider throws. Calling
    // injectMembers again on the same instance replaces all eighteen fields with newly obtained
    // values.
    injectRemoteConfigurationManager(instance, remoteConfigurationManagerProvider.get());
  }

  /**
   * Writes the field directly, so sharedPrefs must be visible from this package. The value is
   * stored without any check, null included.
   */
  public static void injectSharedPrefs(BaseViewModel instance, SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  /**
   * Sets only the optional preferences field. A caller holding a single SharedPreferences must
   * choose between this setter and injectSharedPrefs, because the types do not tell them apart.
   */
  public static void injectOptionalSharedPrefs(
      BaseViewModel instance, SharedPreferences optionalSharedPrefs) {
    instance.optionalSharedPrefs = optionalSharedPrefs;
  }

  public static void injectConfiguration(BaseViewModel instance, NewsConfiguration configuration) {
    instance.configuration = configuration;
  }

  public static void injectUrls(BaseViewModel instance, Urls urls) {
    instance.urls = urls;
  }

  /**
   * Like every setter here, it overwrites any existing reference and does nothing with the
   * previous database object.
   */
  public static void injectDb(BaseViewModel instance, NewsDatabase db) {
    instance.db = db;
  }

  public static void injectStore(BaseViewModel instance, NewsStore store) {
    instance.store = store;
  }

  public static void injectWeatherService(
      BaseViewModel instance, WeatherService weatherService) {
    instance.weatherService = weatherService;
  }

  public static void injectAddressUpdateService(
      BaseViewModel instance, AddressUpdateService addressUpdateService) {
    instance.addressUpdateService = addressUpdateService;
  }

  public static void injectAnalyticsService(
      BaseViewModel instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectOutbrainService(
      BaseViewModel instance, OutbrainService outbrainService) {
    instance.outbrainService = outbrainService;
  }

  public static void injectWhatsNewService(
      BaseViewModel instance, WhatsNewService whatsNewService) {
    instance.whatsNewService = whatsNewService;
  }

  public static void injectLocationRepository(
      BaseViewModel instance, LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectPrefsRepository(
      BaseViewModel instance, PreferenceRepository prefsRepository) {
    instance.prefsRepository = prefsRepository;
  }

  public static void injectUserHubSessionRepository(
      BaseViewModel instance, UserhubSessionRepository userHubSessionRepository) {
    instance.userHubSessionRepository = userHubSessionRepository;
  }

  public static void injectPushSettingsRepository(
      BaseViewModel instance, PushSettingsRepository pushSettingsRepository) {
    instance.pushSettingsRepository = pushSettingsRepository;
  }

  public static void injectUserhubManager(
      BaseViewModel instance, IUserhubManager userhubManager) {
    instance.userhubManager = userhubManager;
  }

  public static void injectAnalytics(BaseViewModel instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfigurationManager(
      BaseViewModel instance, RemoteConfigurationManager remoteConfigurationManager) {
    // Same pattern as the other setters: a plain field assignment, with no ordering requirement
    // when it is called on its own outside injectMembers.
    instance.remoteConfigurationManager = remoteConfigurationManager;
  }
}
