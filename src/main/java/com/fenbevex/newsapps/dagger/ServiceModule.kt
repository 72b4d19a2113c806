/*
 * Dagger module that builds the app's service-layer objects from configuration, networking,
 * repository and platform bindings already in the graph. Every provider here is scoped @Singleton,
 * so inside a Singleton component each service is created on first request and then shared by all
 * injection points. Most providers only forward their dependencies to an implementation class. The
 * analytics provider does real work: it reads the ad info from NewsConfiguration, resolves a
 * rollup ID against a fallback constant, and creates two Google Analytics trackers before building
 * NewsAnalyticsService.
 */
package com.fenbevex.newsapps.dagger

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.util.Log

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.service.ads.AdIdService
import com.fenbevex.newsapps.service.ads.AdIdServiceImpl
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import com.fenbevex.newsapps.service.analytics.NewsAnalyticsService
import com.fenbevex.newsapps.service.bookmarks.BookmarksService
import com.fenbevex.newsapps.service.bookmarks.BookmarksServiceImpl
import com.fenbevex.newsapps.service.configuration.AdConfigService
import com.fenbevex.newsapps.service.configuration.AdConfigServiceImpl
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService
import com.fenbevex.newsapps.service.configuration.ConfigUpdateServiceImpl
import com.fenbevex.newsapps.service.outbrain.OutbrainService
import com.fenbevex.newsapps.service.outbrain.OutbrainServiceImpl
import com.fenbevex.newsapps.service.push.PushSegmentsService
import com.fenbevex.newsapps.service.push.PushSegmentsServiceImpl
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService
import com.fenbevex.newsapps.service.userhub.UserhubService
import com.fenbevex.newsapps.service.userhub.UserhubServiceImpl
import com.fenbevex.newsapps.service.weather.AddressUpdateService
import com.fenbevex.newsapps.service.weather.USAddressUpdateService
import com.fenbevex.newsapps.service.weather.WeatherService
import com.fenbevex.newsapps.service.weather.WeatherServiceImpl
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService
import com.fenbevex.newsapps.service.whatsnew.WhatsNewServiceImpl
import com.fenbevex.newsapps.store.aggregate.NewsStore
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ServiceModule {

    /**
     * UserhubService gets the Retrofit client, the full configuration, the Userhub settings and
     * the session repository; providesBookmarksService below also takes a
     * UserhubSessionRepository.
     */
    @Provides
    @Singleton
    fun providesUserhubService(
        retrofitGsonService: RetrofitGsonService,
        configuration: NewsConfiguration,
        userhub: Userhub,
        sessionRepository: UserhubSessionRepository
    ): UserhubService = UserhubServiceImpl(
        retrofitGsonService,
        configuration,
        userhub,
        sessionRepository
    )

    @Provides
    @Singleton
    fun providesAnalyticService(
        context: Context,
        configuration: NewsConfiguration,
        remoteConfigurationManager: RemoteConfigurationManager
    ): AnalyticsService {
        val googleId = configuration.adInfo.googleId
        // The non-null assertion makes a null rollupId throw NullPointerException when this
        // provider runs, so no analytics service is built; an empty string is turned into null, so
        // rollupId = "" falls through to BACKUP_ANALYTICS_ID in each of the three uses below.
        val preferredRollupId = configuration.adInfo.rollupId!!.run { if (this.isEmpty()) null else this }
        val analytics = GoogleAnalytics.getInstance(context)
        // The primary tracker is keyed by the configured Google ID, and both trackers come from
        // the same GoogleAnalytics instance for this context.
        val tracker: Tracker = analytics.newTracker(googleId)
        // Without a configured rollup ID the shared fallback tracker is used
        val backupTracker: Tracker =
            analytics.newTracker(preferredRollupId ?: BACKUP_ANALYTICS_ID)
        // Logged at info level so the IDs actually chosen at startup can be checked.
        Log.i("Analytics Service", String.format("Google ID set to %s", googleId))
        Log.i(
            "Analytics Service",
            String.format("Preferred rollup ID set to %s", preferredRollupId ?: BACKUP_ANALYTICS_ID)
        )
        // The resolved rollup ID is passed with the backup tracker created from that same value,
        // so the ID string and its tracker always match.
        return NewsAnalyticsService(
            context,
            remoteConfigurationManager,
            googleId,
            preferredRollupId ?: BACKUP_ANALYTICS_ID,
            tracker,
            backupTracker
        )
    }

    @Provides
    @Singleton
    fun providesAddressUpdateService(
        context: Context,
        locationManager: LocationManager,
        geocoder: Geocoder,
        locationRepository: LocationRepository
    ): AddressUpdateService {
        // GPS and network providers are handed over together in this order; this provider does not
        // choose between them.
        val providers = arrayOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        return USAddressUpdateService(context, locationManager, geocoder, providers, locationRepository)
    }

    /**
     * Receives the same RemoteConfigurationManager binding that the analytics service gets.
     */
    @Provides
    @Singleton
    fun providesConfigUpdateService(
        context: Context,
        remoteConfigurationManager3: RemoteConfigurationManager
    ): ConfigUpdateService = ConfigUpdateServiceImpl(context, remoteConfigurationManager3)

    /**
     * From the configuration, only the station's call letters are passed, not the whole
     * NewsConfiguration.
     */
    @Provides
    @Singleton
    fun providesPushSegmentsService(
        context: Context,
        service: RetrofitGsonService,
        push: Push,
        configuration: NewsConfiguration
    ): PushSegmentsService = PushSegmentsServiceImpl(context, service, push, configuration.stationDetails.callLetters)

    @Provides
    @Singleton
    fun providesAdConfigService(retrofitService: RetrofitGsonService, configuration: NewsConfiguration): AdConfigService =
        AdConfigServiceImpl(retrofitService, configuration)

    /**
     * applicationContext is simply the graph's Context binding, the same one the other providers
     * receive.
     */
    @Provides
    @Singleton
    fun providesAdIdService(applicationContext: Context): AdIdService = AdIdServiceImpl(applicationContext)

    /**
     * Depends on NewsStore from StoreModule and on the bookmarks URLs nested in NetworkModule, so
     * this service sits above the aggregate store in the graph.
     */
    @Provides
    @Singleton
    fun providesBookmarksService(
        urls: NetworkModule.BookmarksServiceUrls,
        updater: BookmarksUpdater,
        userhubManager: IUserhubManager,
        store: NewsStore,
        sessionRepository: UserhubSessionRepository
    ): BookmarksService = BookmarksServiceImpl(urls, updater, userhubManager, store, sessionRepository)

    @Provides
    @Singleton
    fun providesWeatherService(locationRepository: LocationRepository, geocoder: Geocoder): WeatherService =
        WeatherServiceImpl(locationRepository, geocoder)

    /**
     * Dagger ignores the order of the annotations; internal limits direct calls to this module's
     * own compilation unit.
     */
    @Singleton
    @Provides
    internal fun providesOutbrainService(configuration: NewsConfiguration): OutbrainService =
        OutbrainServiceImpl(configuration)

    @Provides
    @Singleton
    fun providesWhatsNewService(service: RetrofitGsonService): WhatsNewService = WhatsNewServiceImpl(service)

    companion object {
        // Used whenever the configured rollup ID is empty, both for the backup tracker and for the
        // ID handed to NewsAnalyticsService.
        private const val BACKUP_ANALYTICS_ID = "UA-XXXXXXXX-X"
    }
}
