/*
 * Supplies the app's repositories to Dagger, each as a singleton. The location repository gets its
 * own private preferences file together with the configured location. The general preference
 * repository and the theme repository share the injected SharedPreferences, and the push settings
 * repository wraps the push segments service. The theme repository is seeded with the stored
 * "theme" value when it is created.
 */
package com.fenbevex.newsapps.dagger

import android.content.Context
import android.content.SharedPreferences
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.repository.preferences.PreferenceRepositoryImpl
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository
import com.fenbevex.newsapps.repository.push.PushSettingsRepository
import com.fenbevex.newsapps.repository.push.PushSettingsRepositoryImpl
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.repository.weather.LocationRepositoryImpl
import com.fenbevex.newsapps.service.push.PushSegmentsService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Describes how the repositories will be created.
 */
@Module
class RepositoryModule {

    @Singleton
    @Provides
    internal fun providesLocationRepository(
        context: Context,
        configuration: NewsConfiguration
    ): LocationRepository {
        val location = configuration.location
        // A separate private file keeps location data apart from the injected SharedPreferences.
        val preferences =
            context.getSharedPreferences("current_location_prefs", Context.MODE_PRIVATE)
        return LocationRepositoryImpl(preferences, location)
    }

    @Singleton
    @Provides
    internal fun providesPushSettingsRepository(
        service: PushSegmentsService
    ): PushSettingsRepository {
        return PushSettingsRepositoryImpl(service)
    }

    @Singleton
    @Provides
    fun providesPreferenceRepository(sharedPreferences: SharedPreferences): PreferenceRepository {
        return PreferenceRepositoryImpl(sharedPreferences)
    }

    @Singleton
    @Provides
    internal fun providesThemePreferenceRepository(
        sharedPreferences: SharedPreferences
    ): ThemePreferenceRepository {
        // "System" is returned when no theme is stored. The value is read only once, when the
        // singleton is first created.
        val storedValue = sharedPreferences.getString("theme", "System")!!
        return ThemePreferenceRepository(storedValue, sharedPreferences)
    }
}
