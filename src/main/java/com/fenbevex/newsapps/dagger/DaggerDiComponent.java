/*
 * Wires the app's object graph with Dagger: a builder collects module instances, and a component
 * object turns each module's provider methods into Provider fields and then fills the fields of
 * existing app objects on request. Control runs from builder() through the setters and build(),
 * which fills in default modules and calls the private constructor, whose initialize step links
 * each provider to the providers it depends on. Providers wrapped in DoubleCheck create their
 * value on the first get() and return that same object afterwards, so those objects are shared by
 * every class injected through one component. The inject methods then read from these providers
 * and hand the values to per-class member injectors; they never construct the target objects
 * themselves.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.fenbevex.newsapps.activity.base.BaseActivity;
import com.fenbevex.newsapps.activity.base.BaseActivity_MembersInjector;
import com.fenbevex.newsapps.application.NewsApplication;
import com.fenbevex.newsapps.application.NewsApplication_MembersInjector;
import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener;
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener_MembersInjector;
import com.fenbevex.newsapps.model.analytics.AnalyticsBase;
import com.fenbevex.newsapps.model.analytics.AnalyticsBase_MembersInjector;
import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.bookmark.Bookmark;
import com.fenbevex.newsapps.model.closings.OrganizationClosing;
import com.fenbevex.newsapps.model.configuration.ConfigurationObject;
import com.fenbevex.newsapps.model.configuration.ConfigurationObject_MembersInjector;
import com.fenbevex.newsapps.model.configuration.v3.AuthTokens;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Push;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.configuration.v3.Userhub;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.model.news.v3.NewsItem3;
import com.fenbevex.newsapps.model.search.v3.SearchResults;
import com.fenbevex.newsapps.model.sections.v3.Sections;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.model.video.VideoShelf;
import com.fenbevex.newsapps.model.weather.Weather;
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert;
import com.fenbevex.newsapps.repository.analytics.AnalyticsManager;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository;
import com.fenbevex.newsapps.repository.push.PushSettingsRepository;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.service.ads.AdIdService;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;
import com.fenbevex.newsapps.service.configuration.AdConfigService;
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService;
import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService;
import com.fenbevex.newsapps.service.outbrain.OutbrainService;
import com.fenbevex.newsapps.service.push.PushSegmentsService;
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService;
import com.fenbevex.newsapps.service.userhub.UserhubService;
import com.fenbevex.newsapps.service.weather.AddressUpdateService;
import com.fenbevex.newsapps.service.weather.WeatherService;
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService;
import com.fenbevex.newsapps.store.RetrofitGson;
import com.fenbevex.newsapps.store.aggregate.NewsStore;
import com.fenbevex.newsapps.store.bookmarks.BookmarksStore;
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore;
import com.fenbevex.newsapps.store.news.feed.NewsFeedStore;
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store;
import com.fenbevex.newsapps.store.news.item3.NewsItem3Store;
import com.fenbevex.newsapps.store.search.SearchStore;
import com.fenbevex.newsapps.store.sections.SectionsStore;
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater;
import com.fenbevex.newsapps.store.video.shelves.VideoShelvesStore;
import com.fenbevex.newsapps.store.weather.WeatherStore;
import com.fenbevex.newsapps.store.weather.alerts.WeatherAlertsStore;
import com.fenbevex.newsapps.store.weather.closings.ClosingsStore;
import com.fenbevex.newsapps.utils.article.TextSizeSettings;
import com.fenbevex.newsapps.utils.article.TextSizeSettings_MembersInjector;
import com.fenbevex.newsapps.utils.base.PreferencesBase;
import com.fenbevex.newsapps.utils.base.PreferencesBase_MembersInjector;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;
import com.fenbevex.newsapps.utils.deeplink.StoryDeepLinker;
import com.fenbevex.newsapps.utils.feedback.EmailFeedback;
import com.fenbevex.newsapps.utils.feedback.EmailFeedback_MembersInjector;
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory;
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory_MembersInjector;
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel;
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.MutableStore;
import org.mobilenativefoundation.store.store5.Store;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast", "deprecation", "nullness:initialization.field.uninitialized"})
public final class DaggerDiComponent {
  // Private so the class cannot be instantiated; the only entry point is the static builder()
  // method.
  private DaggerDiComponent() {
  }

  // Returns a new, empty Builder on each call; nothing is shared between builders until build()
  // creates a component.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the nine modules the component needs; each field stays null until its setter runs,
  // and build() decides for each null field whether to fail or to create a default.
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ServiceModule serviceModule;

    private RepositoryModule repositoryModule;

    private NetworkModule networkModule;

    private UserHubModule userHubModule;

    private MobileFoundationStoreModule mobileFoundationStoreModule;

    private UpdaterModule updaterModule;

    private StoreModule storeModule;

    private AnalyticsModule analyticsModule;

    private Builder() {
    }

    /**
     * Required: build() rejects a builder on which this was never called. Passing null throws a
     * NullPointerException from checkNotNull right here, so the error shows up at the call site
     * rather than inside build(). Calling it again replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional: if never set, build() creates a ServiceModule with its no-argument constructor.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Required like applicationModule; build() supplies no default NetworkModule, so it fails
     * without one.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder userHubModule(UserHubModule userHubModule) {
      this.userHubModule = Preconditions.checkNotNull(userHubModule);
      return this;
    }

    public Builder mobileFoundationStoreModule(MobileFoundationStoreModule mobileFoundationStoreModule) {
      this.mobileFoundationStoreModule = Preconditions.checkNotNull(mobileFoundationStoreModule);
      return this;
    }

    public Builder updaterModule(UpdaterModule updaterModule) {
      this.updaterModule = Preconditions.checkNotNull(updaterModule);
      return this;
    }

    public Builder storeModule(StoreModule storeModule) {
      this.storeModule = Preconditions.checkNotNull(storeModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Checks the two required modules, defaults the seven optional ones and returns a new
     * component whose provider caches belong to it alone. Defaults are written back into the
     * builder fields, so calling build() twice on one builder gives two components with separate
     * caches but the same default module objects.
     */
    public DiComponent build() {
      // checkBuilderRequirement throws an IllegalStateException while applicationModule is still
      // null, before any default module is created.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // This check sits between the defaults, so a missing NetworkModule fails here after the
      // ServiceModule and RepositoryModule defaults have already been stored in the builder.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      if (userHubModule == null) {
        this.userHubModule = new UserHubModule();
      }
      if (mobileFoundationStoreModule == null) {
        this.mobileFoundationStoreModule = new MobileFoundationStoreModule();
      }
      if (updaterModule == null) {
        this.updaterModule = new UpdaterModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // All nine modules have distinct types, so a swapped pair of arguments fails to compile; the
      // order matches the constructor and initialize parameters.
      return new DiComponentImpl(applicationModule, serviceModule, repositoryModule, networkModule, userHubModule, mobileFoundationStoreModule, updaterModule, storeModule, analyticsModule);
    }
  }

  // Holds one Provider field per binding and answers the inject calls of DiComponent. Each
  // instance is its own container: cached objects such as the database or analytics dispatcher are
  // single per component, not per process.
  private static final class DiComponentImpl implements DiComponent {
    private final DiComponentImpl diComponentImpl = this;

    /**
     * Provider fields are not final because initialize assigns them after the constructor stores
     * applicationModule; each is set once there and only read afterwards, by later assignments and
     * by the inject methods.
     */
    private Provider<Gson> provideGsonProvider;

    private Provider<Urls> provideUrls3Provider;

    /**
     * Cached: one Retrofit, built from the cached Gson, sits beneath the Gson service chain that
     * configuration, stores and services use.
     */
    private Provider<Retrofit> provideNewsFeedRetrofitProvider;

    /**
     * Not cached here, so each get() goes back to its factory. Every MobileFoundationStoreModule
     * store receives this provider.
     */
    private Provider<RetrofitGson> providesRetrofitGsonProvider;

    private Provider<RetrofitGsonRetrofitService> providesGsonServiceProvider;

    private Provider<RetrofitGsonService> providesRetrofitGsonServiceProvider;

    /**
     * Cached NewsConfiguration read by many providers in initialize and injected into
     * BaseActivity, BaseViewModel and ConfigurationObject.
     */
    private Provider<NewsConfiguration> providesConfiguration3Provider;

    private Provider<RemoteConfigurationManager> providesRemoteConfigurationManager3Provider;

    private Provider<Context> provideContextProvider;

    /**
     * The $app_wptvRelease suffix matches the module method it wraps; cached and built from the
     * analytics service.
     */
    private Provider<AnalyticsManager> providesAnalyticsManager$app_wptvReleaseProvider;

    private Provider<Analytics> providesAnalyticsDispatcherProvider;

    private Provider<AnalyticsService> providesAnalyticServiceProvider;

    private Provider<AdConfigService> providesAdConfigServiceProvider;

    private Provider<AdIdService> providesAdIdServiceProvider;

    private Provider<SharedPreferences> providesSharedPreferencesProvider;

    private Provider<StoryDeepLinker> providesNewsDeepLinkerProvider;

    private Provider<Userhub> providesUserhubProvider;

    private Provider<UserhubSessionRepository> providesSessionRepositoryProvider;

    private Provider<UserhubService> providesUserhubServiceProvider;

    /**
     * Cached database handed to every MobileFoundationStoreModule store, both news feed key
     * stores, the news item and search wrappers, and BaseViewModel.
     */
    private Provider<NewsDatabase> providesNewsDatabaseProvider;

    /**
     * A cached Store5 Store keyed by String, paired with the uncached provider below (the field
     * ending in 2) that wraps it in the app's SectionsStore type. The same pairing repeats for
     * news feeds, news items, bookmarks, weather, alerts, closings, video shelves and search.
     */
    private Provider<Store<String, Sections>> providesSectionsStoreProvider;

    private Provider<SectionsStore> providesSectionsStoreProvider2;

    /**
     * Holds a cached NewsFeedKeyStore built from the cached NewsFeed Store, the database and
     * RetrofitGson; the NewsFeedStore wrapper is then made from this object alone.
     */
    private Provider<NewsFeedKeyStore<NewsFeed>> providesNewsFeedStore5ImplProvider;

    private Provider<Store<String, NewsFeed>> providesNewsFeedStoreProvider;

    private Provider<NewsFeedStore> providesNewsFeedStoreProvider2;

    private Provider<NewsFeedKeyStore<NewsFeed3>> providesNewsFeed3Store5ImplProvider;

    private Provider<Store<String, NewsFeed3>> providesNewsFeed3StoreProvider;

    private Provider<NewsFeed3Store> providesNewsFeed3StoreProvider2;

    /**
     * Uncached; read by the news item, weather alerts and search Stores.
     */
    private Provider<AuthTokens> providesAuthTokensProvider;

    private Provider<Store<String, NewsItem3>> providesNewsItem3StoreProvider;

    /**
     * Search URLs derive from the configuration and are passed to both the news item and the
     * search wrappers.
     */
    private Provider<NetworkModule.SearchServiceUrls> providesSearchServiceUrlsProvider;

    private Provider<NewsItem3Store> providesNewsItem3StoreProvider2;

    private Provider<Store<String, SearchResults>> providesSearchStoreProvider;

    private Provider<SearchStore> providesSearchStoreProvider2;

    private Provider<IUserhubManager> providesNewUserHubManagerProvider;

    private Provider<MutableStore<String, List<Bookmark>>> providesBookmarksStoreProvider;

    private Provider<NetworkModule.BookmarksServiceUrls> providesBookmarksServiceUrlsProvider;

    private Provider<BookmarksStore> providesBookmarksStoreProvider2;

    private Provider<Store<String, Weather>> providesWeatherStoreProvider;

    private Provider<WeatherStore> providesWeatherStoreProvider2;

    private Provider<Store<String, List<WeatherAlert>>> providesWeatherAlertsStoreProvider;

    private Provider<WeatherAlertsStore> providesWeatherAlertsStoreProvider2;

    private Provider<Store<String, List<OrganizationClosing>>> providesClosingsStoreProvider;

    private Provider<ClosingsStore> providesClosingsStoreProvider2;

    private Provider<Store<String, List<VideoShelf>>> providesVideoShelvesStoreProvider;

    private Provider<VideoShelvesStore> providesVideoShelvesStoreProvider2;

    /**
     * The one aggregate of the ten store wrappers. No other member of this class reads those
     * wrapper providers, except the weather wrapper, which itself feeds only this aggregate.
     * Because the aggregate is cached, the wrappers are requested only while it is first built.
     */
    private Provider<NewsStore> providesNewsStoreModuleProvider;

    private Provider<ThemePreferenceRepository> providesThemePreferenceRepository$app_wptvReleaseProvider;

    private Provider<ConfigUpdateService> providesConfigUpdateServiceProvider;

    private Provider<PreferenceRepository> providesPreferenceRepositoryProvider;

    private Provider<Geocoder> provideGeocoderProvider;

    private Provider<WeatherService> providesWeatherServiceProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<AddressUpdateService> providesAddressUpdateServiceProvider;

    private Provider<OutbrainService> providesOutbrainService$app_wptvReleaseProvider;

    private Provider<WhatsNewService> providesWhatsNewServiceProvider;

    private Provider<Push> providesPushProvider;

    private Provider<PushSegmentsService> providesPushSegmentsServiceProvider;

    private Provider<PushSettingsRepository> providesPushSettingsRepository$app_wptvReleaseProvider;

    /**
     * Uncached updater built from the Gson service and the session repository; it feeds the
     * bookmarks Store and the bookmarks service.
     */
    private Provider<BookmarksUpdater> providesBookmarksUpdaterProvider;

    private Provider<NetworkModule.WeatherServiceUrls> providesWeatherServiceUrlsProvider;

    private Provider<LocationRepository> providesLocationRepository$app_wptvReleaseProvider;

    private Provider<NetworkModule.WeatherAlertsServiceUrls> providesWeatherAlertsServiceUrlsProvider;

    private Provider<NetworkModule.ClosingsServiceUrls> providesClosingsServiceUrlsProvider;

    private Provider<BookmarksService> providesBookmarksServiceProvider;

    /**
     * Kept because two inject paths call ApplicationModule factory methods directly instead of
     * going through a Provider field: Urls for BaseViewModel and Push for AirshipReceiverListener.
     */
    private final ApplicationModule applicationModule;

    /**
     * Stores applicationModule first, then wires the providers; the other modules are not kept as
     * fields because only the providers built from them need them.
     */
    private DiComponentImpl(ApplicationModule applicationModuleParam,
        ServiceModule serviceModuleParam, RepositoryModule repositoryModuleParam,
        NetworkModule networkModuleParam, UserHubModule userHubModuleParam,
        MobileFoundationStoreModule mobileFoundationStoreModuleParam,
        UpdaterModule updaterModuleParam, StoreModule storeModuleParam,
        AnalyticsModule analyticsModuleParam) {
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam, serviceModuleParam, repositoryModuleParam, networkModuleParam, userHubModuleParam, mobileFoundationStoreModuleParam, updaterModuleParam, storeModuleParam, analyticsModuleParam);

    }

    /**
     * Assignment order matters: each factory receives the current value of the provider fields
     * passed to it, so a field must be assigned before any later line passes it, or that factory
     * gets null. For example, providesBookmarksUpdaterProvider is declared near the end of the
     * field list but assigned just before the bookmarks Store that needs it, and the location
     * repository is assigned just before the weather wrapper.
     */
    private void initialize(final ApplicationModule applicationModuleParam,
        final ServiceModule serviceModuleParam, final RepositoryModule repositoryModuleParam,
        final NetworkModule networkModuleParam, final UserHubModule userHubModuleParam,
        final MobileFoundationStoreModule mobileFoundationStoreModuleParam,
        final UpdaterModule updaterModuleParam, final StoreModule storeModuleParam,
        final AnalyticsModule analyticsModuleParam) {
      // Context comes first because the configuration manager, analytics service, ad ID service,
      // shared preferences, database, location repository and several services take it.
      this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
      this.providesConfiguration3Provider = DoubleCheck.provider(ApplicationModule_ProvidesConfiguration3Factory.create(applicationModuleParam));
      // Gson is cached and shared by Retrofit and by the RetrofitGson provider, so both use one
      // Gson object.
      this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
      this.provideNewsFeedRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideNewsFeedRetrofitFactory.create(networkModuleParam, provideGsonProvider));
      // Three uncached links follow: the Retrofit-backed Gson service, RetrofitGson built from it
      // plus Gson, and the RetrofitGson service built from RetrofitGson. Only the Gson and
      // Retrofit beneath them are held once.
      this.providesGsonServiceProvider = NetworkModule_ProvidesGsonServiceFactory.create(networkModuleParam, provideNewsFeedRetrofitProvider);
      this.providesRetrofitGsonProvider = ApplicationModule_ProvidesRetrofitGsonFactory.create(applicationModuleParam, providesGsonServiceProvider, provideGsonProvider);
      this.providesRetrofitGsonServiceProvider = NetworkModule_ProvidesRetrofitGsonServiceFactory.create(networkModuleParam, this.providesRetrofitGsonProvider);
      // Cached remote configuration manager built from context, the RetrofitGson service and
      // NewsConfiguration; the analytics service and the config update service both take it.
      this.providesRemoteConfigurationManager3Provider = DoubleCheck.provider(ApplicationModule_ProvidesRemoteConfigurationManager3Factory.create(applicationModuleParam, provideContextProvider, providesRetrofitGsonServiceProvider, providesConfiguration3Provider));
      // Analytics passes through three cached layers in order: service, then manager built from
      // the service, then dispatcher built from the manager. Every class injected with Analytics
      // shares the one dispatcher.
      this.providesAnalyticServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesAnalyticServiceFactory.create(serviceModuleParam, provideContextProvider, providesConfiguration3Provider, providesRemoteConfigurationManager3Provider));
      this.providesAnalyticsManager$app_wptvReleaseProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsManager$app_wptvReleaseFactory.create(analyticsModuleParam, providesAnalyticServiceProvider));
      this.providesAnalyticsDispatcherProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsDispatcherFactory.create(analyticsModuleParam, providesAnalyticsManager$app_wptvReleaseProvider));
      this.providesAdConfigServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesAdConfigServiceFactory.create(serviceModuleParam, providesRetrofitGsonServiceProvider, providesConfiguration3Provider));
      this.providesAdIdServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesAdIdServiceFactory.create(serviceModuleParam, provideContextProvider));
      this.providesSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidesSharedPreferencesFactory.create(applicationModuleParam, provideContextProvider));
      this.providesNewsDeepLinkerProvider = DoubleCheck.provider(ApplicationModule_ProvidesNewsDeepLinkerFactory.create(applicationModuleParam));
      // Uncached; the Userhub value feeds only the Userhub service factory.
      this.providesUserhubProvider = ApplicationModule_ProvidesUserhubFactory.create(applicationModuleParam);
      // Cached session repository built from the cached SharedPreferences; the Userhub service,
      // user hub manager, bookmarks updater, bookmarks Store and service, BaseViewModel and
      // NewsItemActionFactory all receive this same object.
      this.providesSessionRepositoryProvider = DoubleCheck.provider(UserHubModule_ProvidesSessionRepositoryFactory.create(userHubModuleParam, providesSharedPreferencesProvider));
      this.providesUserhubServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesUserhubServiceFactory.create(serviceModuleParam, providesRetrofitGsonServiceProvider, providesConfiguration3Provider, providesUserhubProvider, providesSessionRepositoryProvider));
      this.providesNewsDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvidesNewsDatabaseFactory.create(applicationModuleParam, provideContextProvider));
      // Each MobileFoundationStoreModule store takes RetrofitGson and the cached NewsDatabase, so
      // all of them work against the same database object.
      this.providesSectionsStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesSectionsStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider));
      // Urls is uncached; its provider goes to the sections wrapper, the weather URLs and the
      // video shelves wrapper.
      this.provideUrls3Provider = ApplicationModule_ProvideUrls3Factory.create(applicationModuleParam);
      this.providesSectionsStoreProvider2 = StoreModule_ProvidesSectionsStoreFactory.create(storeModuleParam, providesSectionsStoreProvider, provideUrls3Provider);
      this.providesNewsFeedStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesNewsFeedStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider));
      // The key store needs the cached Store assigned on the previous line, so these two lines
      // cannot swap.
      this.providesNewsFeedStore5ImplProvider = DoubleCheck.provider(StoreModule_ProvidesNewsFeedStore5ImplFactory.create(storeModuleParam, providesNewsFeedStoreProvider, providesNewsDatabaseProvider, providesRetrofitGsonProvider));
      this.providesNewsFeedStoreProvider2 = StoreModule_ProvidesNewsFeedStoreFactory.create(storeModuleParam, providesNewsFeedStore5ImplProvider);
      this.providesNewsFeed3StoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesNewsFeed3StoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider));
      this.providesNewsFeed3Store5ImplProvider = DoubleCheck.provider(StoreModule_ProvidesNewsFeed3Store5ImplFactory.create(storeModuleParam, providesNewsFeed3StoreProvider, providesNewsDatabaseProvider, providesRetrofitGsonProvider));
      this.providesNewsFeed3StoreProvider2 = StoreModule_ProvidesNewsFeed3StoreFactory.create(storeModuleParam, providesNewsFeed3Store5ImplProvider);
      this.providesAuthTokensProvider = ApplicationModule_ProvidesAuthTokensFactory.create(applicationModuleParam);
      // The news item Store also receives AuthTokens, as do the weather alerts and search Stores.
      this.providesNewsItem3StoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesNewsItem3StoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider, providesAuthTokensProvider));
      this.providesSearchServiceUrlsProvider = NetworkModule_ProvidesSearchServiceUrlsFactory.create(networkModuleParam, providesConfiguration3Provider);
      this.providesNewsItem3StoreProvider2 = StoreModule_ProvidesNewsItem3StoreFactory.create(storeModuleParam, providesNewsItem3StoreProvider, providesSearchServiceUrlsProvider, providesNewsDatabaseProvider);
      // Assigned here because the bookmarks Store on the next line needs it; the same provider
      // later reaches the bookmarks service.
      this.providesBookmarksUpdaterProvider = UpdaterModule_ProvidesBookmarksUpdaterFactory.create(updaterModuleParam, providesGsonServiceProvider, providesSessionRepositoryProvider);
      this.providesBookmarksStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesBookmarksStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider, providesBookmarksUpdaterProvider, providesSessionRepositoryProvider));
      this.providesBookmarksServiceUrlsProvider = NetworkModule_ProvidesBookmarksServiceUrlsFactory.create(networkModuleParam, providesConfiguration3Provider);
      this.providesBookmarksStoreProvider2 = StoreModule_ProvidesBookmarksStoreFactory.create(storeModuleParam, providesBookmarksStoreProvider, providesBookmarksServiceUrlsProvider);
      this.providesWeatherStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesWeatherStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider));
      // Weather URLs come from Urls, while the alerts, closings, search and bookmarks URLs come
      // from the configuration.
      this.providesWeatherServiceUrlsProvider = NetworkModule_ProvidesWeatherServiceUrlsFactory.create(networkModuleParam, provideUrls3Provider);
      // Cached location repository shared by the weather wrapper, weather service, address update
      // service, BaseViewModel and EmailFeedback.
      this.providesLocationRepository$app_wptvReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesLocationRepository$app_wptvReleaseFactory.create(repositoryModuleParam, provideContextProvider, providesConfiguration3Provider));
      // The weather wrapper takes four inputs: the weather Store, the NewsFeed3Store wrapper
      // provider, the weather URLs and the location repository. Because the NewsFeed3Store
      // provider is uncached, the weather wrapper and the aggregate each request it separately.
      this.providesWeatherStoreProvider2 = StoreModule_ProvidesWeatherStoreFactory.create(storeModuleParam, providesWeatherStoreProvider, providesNewsFeed3StoreProvider2, providesWeatherServiceUrlsProvider, providesLocationRepository$app_wptvReleaseProvider);
      this.providesWeatherAlertsStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesWeatherAlertsStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider, providesAuthTokensProvider));
      this.providesWeatherAlertsServiceUrlsProvider = NetworkModule_ProvidesWeatherAlertsServiceUrlsFactory.create(networkModuleParam, providesConfiguration3Provider);
      this.providesWeatherAlertsStoreProvider2 = StoreModule_ProvidesWeatherAlertsStoreFactory.create(storeModuleParam, providesWeatherAlertsStoreProvider, providesWeatherAlertsServiceUrlsProvider);
      this.providesClosingsStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesClosingsStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider));
      this.providesClosingsServiceUrlsProvider = NetworkModule_ProvidesClosingsServiceUrlsFactory.create(networkModuleParam, providesConfiguration3Provider);
      this.providesClosingsStoreProvider2 = StoreModule_ProvidesClosingsStoreFactory.create(storeModuleParam, providesClosingsStoreProvider, providesClosingsServiceUrlsProvider);
      this.providesVideoShelvesStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesVideoShelvesStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider));
      this.providesVideoShelvesStoreProvider2 = StoreModule_ProvidesVideoShelvesStoreFactory.create(storeModuleParam, providesVideoShelvesStoreProvider, provideUrls3Provider);
      this.providesSearchStoreProvider = DoubleCheck.provider(MobileFoundationStoreModule_ProvidesSearchStoreFactory.create(mobileFoundationStoreModuleParam, providesRetrofitGsonProvider, providesNewsDatabaseProvider, providesAuthTokensProvider));
      this.providesSearchStoreProvider2 = StoreModule_ProvidesSearchStoreFactory.create(storeModuleParam, providesSearchStoreProvider, providesNewsDatabaseProvider, providesSearchServiceUrlsProvider);
      // The ten wrapper providers are passed positionally in this order: sections, news feed, news
      // feed 3, news item 3, bookmarks, weather, weather alerts, closings, video shelves, search.
      this.providesNewsStoreModuleProvider = DoubleCheck.provider(StoreModule_ProvidesNewsStoreModuleFactory.create(storeModuleParam, providesSectionsStoreProvider2, providesNewsFeedStoreProvider2, providesNewsFeed3StoreProvider2, providesNewsItem3StoreProvider2, providesBookmarksStoreProvider2, providesWeatherStoreProvider2, providesWeatherAlertsStoreProvider2, providesClosingsStoreProvider2, providesVideoShelvesStoreProvider2, providesSearchStoreProvider2));
      // The user hub manager depends on the aggregate, so it must follow the previous line. It is
      // cached and is injected into BaseActivity (twice), BaseViewModel and NewsItemActionFactory,
      // and also feeds the bookmarks service.
      this.providesNewUserHubManagerProvider = DoubleCheck.provider(UserHubModule_ProvidesNewUserHubManagerFactory.create(userHubModuleParam, providesUserhubServiceProvider, providesSessionRepositoryProvider, providesSharedPreferencesProvider, providesNewsStoreModuleProvider));
      this.providesThemePreferenceRepository$app_wptvReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesThemePreferenceRepository$app_wptvReleaseFactory.create(repositoryModuleParam, providesSharedPreferencesProvider));
      // Shares the remote configuration manager object that BaseActivity and BaseViewModel
      // receive.
      this.providesConfigUpdateServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesConfigUpdateServiceFactory.create(serviceModuleParam, provideContextProvider, providesRemoteConfigurationManager3Provider));
      this.providesPreferenceRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesPreferenceRepositoryFactory.create(repositoryModuleParam, providesSharedPreferencesProvider));
      // Cached Geocoder shared by the weather service and the address update service.
      this.provideGeocoderProvider = DoubleCheck.provider(ApplicationModule_ProvideGeocoderFactory.create(applicationModuleParam));
      this.providesWeatherServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesWeatherServiceFactory.create(serviceModuleParam, providesLocationRepository$app_wptvReleaseProvider, provideGeocoderProvider));
      this.provideLocationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationManagerFactory.create(applicationModuleParam));
      // All four inputs are cached providers: context, location manager, geocoder and location
      // repository.
      this.providesAddressUpdateServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesAddressUpdateServiceFactory.create(serviceModuleParam, provideContextProvider, provideLocationManagerProvider, provideGeocoderProvider, providesLocationRepository$app_wptvReleaseProvider));
      this.providesOutbrainService$app_wptvReleaseProvider = DoubleCheck.provider(ServiceModule_ProvidesOutbrainService$app_wptvReleaseFactory.create(serviceModuleParam, providesConfiguration3Provider));
      this.providesWhatsNewServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesWhatsNewServiceFactory.create(serviceModuleParam, providesRetrofitGsonServiceProvider));
      // Push is uncached; the push segments service gets this provider, while
      // AirshipReceiverListener obtains Push by calling the factory method directly.
      this.providesPushProvider = ApplicationModule_ProvidesPushFactory.create(applicationModuleParam);
      this.providesPushSegmentsServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesPushSegmentsServiceFactory.create(serviceModuleParam, provideContextProvider, providesRetrofitGsonServiceProvider, providesPushProvider, providesConfiguration3Provider));
      this.providesPushSettingsRepository$app_wptvReleaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesPushSettingsRepository$app_wptvReleaseFactory.create(repositoryModuleParam, providesPushSegmentsServiceProvider));
      // Assigned last because it needs the user hub manager and the aggregate store, both assigned
      // above; it also takes the bookmark URLs, the updater and the session repository.
      this.providesBookmarksServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesBookmarksServiceFactory.create(serviceModuleParam, providesBookmarksServiceUrlsProvider, providesBookmarksUpdaterProvider, providesNewUserHubManagerProvider, providesNewsStoreModuleProvider, providesSessionRepositoryProvider));
    }

    /**
     * Each public inject method forwards to a private helper that fills the given object's fields,
     * and the helper's return value is dropped. The object must already exist; injecting it again
     * overwrites its fields, and cached providers hand over the same instances as before.
     */
    @Override
    public void inject(NewsApplication newsApplication) {
      injectNewsApplication(newsApplication);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(BaseViewModel baseViewModel) {
      injectBaseViewModel(baseViewModel);
    }

    @Override
    public void inject(AirshipReceiverListener airshipReceiverListener) {
      injectAirshipReceiverListener(airshipReceiverListener);
    }

    @Override
    public void inject(ConfigurationObject configurationObject) {
      injectConfigurationObject(configurationObject);
    }

    @Override
    public void inject(PreferencesBase preferencesBase) {
      injectPreferencesBase(preferencesBase);
    }

    @Override
    public void inject(AnalyticsBase analyticsBase) {
      injectAnalyticsBase(analyticsBase);
    }

    @Override
    public void inject(NewsItemActionFactory newsItemActionFactory) {
      injectNewsItemActionFactory(newsItemActionFactory);
    }

    @Override
    public void inject(EmailFeedback emailFeedback) {
      injectEmailFeedback(emailFeedback);
    }

    @Override
    public void inject(TextSizeSettings textSizeSettings) {
      injectTextSizeSettings(textSizeSettings);
    }

    /**
     * All four values come from cached providers, so the application object shares them with every
     * other class injected through this component.
     */
    private NewsApplication injectNewsApplication(NewsApplication instance) {
      NewsApplication_MembersInjector.injectAnalytics(instance, providesAnalyticsDispatcherProvider.get());
      NewsApplication_MembersInjector.injectAdConfigService(instance, providesAdConfigServiceProvider.get());
      NewsApplication_MembersInjector.injectAdIdService(instance, providesAdIdServiceProvider.get());
      NewsApplication_MembersInjector.injectSharedPrefs(instance, providesSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Fills eleven fields on the activity. A cached provider builds its object and that object's
     * dependencies on the first get(), so the first activity injected can trigger construction of
     * the database, the aggregate store and the user hub manager.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
      BaseActivity_MembersInjector.injectAnalytics(instance, providesAnalyticsDispatcherProvider.get());
      BaseActivity_MembersInjector.injectConfig(instance, providesConfiguration3Provider.get());
      BaseActivity_MembersInjector.injectRemoteConfiguration(instance, providesRemoteConfigurationManager3Provider.get());
      BaseActivity_MembersInjector.injectStoryDeepLinker(instance, providesNewsDeepLinkerProvider.get());
      BaseActivity_MembersInjector.injectUserHubManager(instance, providesNewUserHubManagerProvider.get());
      BaseActivity_MembersInjector.injectThemePreferenceRepo(instance, providesThemePreferenceRepository$app_wptvReleaseProvider.get());
      BaseActivity_MembersInjector.injectConfigUpdateService(instance, providesConfigUpdateServiceProvider.get());
      // Same provider as the injectUserHubManager call above, so both fields hold one
      // IUserhubManager object.
      BaseActivity_MembersInjector.injectUserhubManager(instance, providesNewUserHubManagerProvider.get());
      BaseActivity_MembersInjector.injectStore(instance, providesNewsStoreModuleProvider.get());
      BaseActivity_MembersInjector.injectPreferenceRepository(instance, providesPreferenceRepositoryProvider.get());
      return instance;
    }

    /**
     * Fills eighteen fields on the view model, more than any other inject path in this component.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
      BaseViewModel_MembersInjector.injectSharedPrefs(instance, providesSharedPreferencesProvider.get());
      // Same cached SharedPreferences as the line above, so both fields refer to one object.
      BaseViewModel_MembersInjector.injectOptionalSharedPrefs(instance, providesSharedPreferencesProvider.get());
      BaseViewModel_MembersInjector.injectConfiguration(instance, providesConfiguration3Provider.get());
      // Calls the module method directly rather than going through provideUrls3Provider, which is
      // why the component keeps applicationModule as a field.
      BaseViewModel_MembersInjector.injectUrls(instance, ApplicationModule_ProvideUrls3Factory.provideUrls3(applicationModule));
      BaseViewModel_MembersInjector.injectDb(instance, providesNewsDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectStore(instance, providesNewsStoreModuleProvider.get());
      BaseViewModel_MembersInjector.injectWeatherService(instance, providesWeatherServiceProvider.get());
      BaseViewModel_MembersInjector.injectAddressUpdateService(instance, providesAddressUpdateServiceProvider.get());
      BaseViewModel_MembersInjector.injectAnalyticsService(instance, providesAnalyticServiceProvider.get());
      BaseViewModel_MembersInjector.injectOutbrainService(instance, providesOutbrainService$app_wptvReleaseProvider.get());
      BaseViewModel_MembersInjector.injectWhatsNewService(instance, providesWhatsNewServiceProvider.get());
      BaseViewModel_MembersInjector.injectLocationRepository(instance, providesLocationRepository$app_wptvReleaseProvider.get());
      BaseViewModel_MembersInjector.injectPrefsRepository(instance, providesPreferenceRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectUserHubSessionRepository(instance, providesSessionRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectPushSettingsRepository(instance, providesPushSettingsRepository$app_wptvReleaseProvider.get());
      BaseViewModel_MembersInjector.injectUserhubManager(instance, providesNewUserHubManagerProvider.get());
      BaseViewModel_MembersInjector.injectAnalytics(instance, providesAnalyticsDispatcherProvider.get());
      BaseViewModel_MembersInjector.injectRemoteConfigurationManager(instance, providesRemoteConfigurationManager3Provider.get());
      return instance;
    }

    /**
     * Push comes straight from the module method, while analytics and the deep linker come from
     * cached providers.
     */
    private AirshipReceiverListener injectAirshipReceiverListener(AirshipReceiverListener instance) {
      AirshipReceiverListener_MembersInjector.injectPush(instance, ApplicationModule_ProvidesPushFactory.providesPush(applicationModule));
      AirshipReceiverListener_MembersInjector.injectAnalytics(instance, providesAnalyticsDispatcherProvider.get());
      AirshipReceiverListener_MembersInjector.injectStoryDeepLinker(instance, providesNewsDeepLinkerProvider.get());
      return instance;
    }

    /**
     * Receives only the cached NewsConfiguration.
     */
    private ConfigurationObject injectConfigurationObject(ConfigurationObject instance) {
      ConfigurationObject_MembersInjector.injectConfiguration(instance, providesConfiguration3Provider.get());
      return instance;
    }

    private PreferencesBase injectPreferencesBase(PreferencesBase instance) {
      PreferencesBase_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
      return instance;
    }

    private AnalyticsBase injectAnalyticsBase(AnalyticsBase instance) {
      AnalyticsBase_MembersInjector.injectAnalytics(instance, providesAnalyticsDispatcherProvider.get());
      return instance;
    }

    /**
     * Getting the bookmarks service may first build the user hub manager and the aggregate store
     * it depends on.
     */
    private NewsItemActionFactory injectNewsItemActionFactory(NewsItemActionFactory instance) {
      NewsItemActionFactory_MembersInjector.injectUserHubManager(instance, providesNewUserHubManagerProvider.get());
      NewsItemActionFactory_MembersInjector.injectAnalytics(instance, providesAnalyticsDispatcherProvider.get());
      NewsItemActionFactory_MembersInjector.injectBookmarksService(instance, providesBookmarksServiceProvider.get());
      NewsItemActionFactory_MembersInjector.injectSessionRepository(instance, providesSessionRepositoryProvider.get());
      return instance;
    }

    /**
     * The first get() may build the location repository from the context and configuration
     * providers.
     */
    private EmailFeedback injectEmailFeedback(EmailFeedback instance) {
      EmailFeedback_MembersInjector.injectLocationRepository(instance, providesLocationRepository$app_wptvReleaseProvider.get());
      return instance;
    }

    /**
     * Receives the same SharedPreferences object as PreferencesBase, BaseActivity and
     * BaseViewModel.
     */
    private TextSizeSettings injectTextSizeSettings(TextSizeSettings instance) {
      TextSizeSettings_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
      return instance;
    }
  }
}
