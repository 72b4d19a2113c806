/*
 * Gives every ViewModel subclass a shared set of app services, repositories, preferences,
 * configuration and the database. These are filled in by field injection from the component that
 * DiComponentProvider.get() returns when the instance is constructed. Subclasses such as the
 * Outbrain one use these fields directly instead of taking constructor parameters. Because
 * injection runs in the base init block, the fields are set before any subclass initializer or
 * init block runs.
 */
package com.fenbevex.newsapps.viewmodel.base

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.db.NewsDatabase
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.repository.push.PushSettingsRepository
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import com.fenbevex.newsapps.service.outbrain.OutbrainService
import com.fenbevex.newsapps.service.weather.AddressUpdateService
import com.fenbevex.newsapps.service.weather.WeatherService
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService
import com.fenbevex.newsapps.store.aggregate.NewsStore
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import javax.inject.Inject

open class BaseViewModel : ViewModel() {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var configuration: NewsConfiguration

    @Inject
    lateinit var db: NewsDatabase

    /**
     * This field has the same SharedPreferences type as sharedPrefs, and neither has a qualifier
     * annotation here, so both are resolved by the same binding.
     */
    @Inject
    lateinit var optionalSharedPrefs: SharedPreferences

    @Inject
    lateinit var prefsRepository: PreferenceRepository

    @Inject
    lateinit var remoteConfigurationManager: RemoteConfigurationManager

    @Inject
    lateinit var sharedPrefs: SharedPreferences

    @Inject
    lateinit var store: NewsStore

    @Inject
    lateinit var urls: Urls

    @Inject
    lateinit var userhubManager: IUserhubManager

    @Inject
    lateinit var userHubSessionRepository: UserhubSessionRepository

    @Inject
    lateinit var pushSettingsRepository: PushSettingsRepository

    @Inject
    lateinit var outbrainService: OutbrainService

    @Inject
    lateinit var weatherService: WeatherService

    @Inject
    lateinit var whatsNewService: WhatsNewService

    @Inject
    lateinit var addressUpdateService: AddressUpdateService

    @Inject
    lateinit var locationRepository: LocationRepository

    init {
        // Dagger members injection fills only the fields declared on the parameter's static type,
        // here BaseViewModel. Fields annotated in subclasses are therefore not set by this call.
        DiComponentProvider.get().inject(this)
    }
}
