/*
 * Provider methods for the object graph, all built from the Application passed to the constructor,
 * so the module must be created with it before the component is built. The Context binding is that
 * Application, and the database, preferences, geocoder and location manager are built on it.
 * Scoped providers give one shared instance per component, while the configuration slices and
 * RetrofitGson are built again on every request. The remote configuration manager takes its call
 * letters and starting configuration from the singleton NewsConfiguration, so both start from the
 * same object.
 */
package com.fenbevex.newsapps.dagger

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.location.LocationManager
import androidx.room.Room
import com.google.gson.Gson
import com.fenbevex.newsapps.db.NewsDatabase
import com.fenbevex.newsapps.model.configuration.v3.AuthTokens
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Outbrain
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService
import com.fenbevex.newsapps.store.RetrofitGson
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import com.fenbevex.newsapps.utils.deeplink.StoryDeepLinker
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the application context and the objects built straight from it or from the bundled
 * configuration.
 */
@Module
class ApplicationModule(private val application: Application) {

    /**
     * Because the binding is the Application itself, a singleton that keeps this Context lives no
     * longer than the process and never holds an Activity.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = application

    /**
     * The configuration that ships with the app; the remote configuration manager may later hold a
     * newer one.
     */
    @Provides
    @Singleton
    fun providesConfiguration3(): NewsConfiguration = NewsAppConfiguration.configuration

    /**
     * Unscoped: read from the configuration again on every request.
     */
    @Provides
    fun provideUrls3(): Urls = NewsAppConfiguration.configuration.urls

    /**
     * Like the Urls provider, these slices read NewsAppConfiguration.configuration on each
     * injection, while the NewsConfiguration binding is fixed at first use; if that property is
     * ever replaced, a slice and the singleton configuration can disagree.
     */
    @Provides
    fun providesAuthTokens(): AuthTokens = NewsAppConfiguration.configuration.authTokens

    @Provides
    fun providesOutbrain(): Outbrain = NewsAppConfiguration.configuration.outbrain

    @Provides
    fun providesPush(): Push = NewsAppConfiguration.configuration.push

    @Provides
    fun providesUserhub(): Userhub = NewsAppConfiguration.configuration.userhub

    /**
     * Room opens the database lazily, on the first query, so building it here does no disk work.
     */
    @Provides
    @Singleton
    fun providesNewsDatabase(context: Context): NewsDatabase =
        Room.databaseBuilder(context, NewsDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .build()

    /**
     * One StoryDeepLinker per component, built with no dependencies.
     */
    @Provides
    @Singleton
    fun providesNewsDeepLinker(): StoryDeepLinker = StoryDeepLinker()

    /**
     * The latest remote configuration is saved where NewsAppConfiguration reads it on the next
     * start.
     */
    @Provides
    @Singleton
    fun providesRemoteConfigurationManager3(
        context: Context,
        service: RetrofitGsonService,
        configuration: NewsConfiguration
    ): RemoteConfigurationManager = RemoteConfigurationManager(
        configuration.stationDetails.callLetters,
        configuration,
        NewsAppConfiguration.remoteConfigurationFile(context),
        service
    )

    /**
     * Unscoped: each consumer gets a new RetrofitGson wrapping the service and Gson the graph
     * supplies.
     */
    @Provides
    fun providesRetrofitGson(service: RetrofitGsonRetrofitService, gson: Gson): RetrofitGson =
        RetrofitGson(service, gson)

    /**
     * The same file PreferenceManager uses as the default preferences of the package.
     */
    @Provides
    @Singleton
    fun providesSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * Built on the Application rather than an Activity, so this singleton cannot keep a screen
     * alive.
     */
    @Provides
    @Singleton
    fun provideGeocoder(): Geocoder = Geocoder(application)

    /**
     * Looked up once and shared, so every consumer gets the same system LocationManager.
     */
    @Provides
    @Singleton
    fun provideLocationManager(): LocationManager =
        application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    companion object {
        /**
         * Room resolves this name to a file in the app's databases directory; a different name
         * opens a new, empty database and leaves the old file unread.
         */
        private const val DATABASE_NAME = "news_database"
    }
}
