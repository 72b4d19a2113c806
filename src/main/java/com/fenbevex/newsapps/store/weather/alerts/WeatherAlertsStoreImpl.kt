/*
 * Wraps a Store of weather alerts keyed by URL. Each call asks serviceUrls for the key at call
 * time and passes it, with the caller's success and error callbacks, to the shared fetch or get
 * helpers.
 */
package com.fenbevex.newsapps.store.weather.alerts

import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.store.extensions.fetch
import com.fenbevex.newsapps.store.extensions.get
import org.mobilenativefoundation.store.store5.Store

class WeatherAlertsStoreImpl(
    private val store: Store<String, List<WeatherAlert>>,
    private val serviceUrls: NetworkModule.WeatherAlertsServiceUrls,
) : WeatherAlertsStore {

    override suspend fun fetchWeatherAlerts(success: (List<WeatherAlert>) -> Unit, error: (Throwable) -> Unit) {
        store.fetch(serviceUrls.get(), success, error)
    }

    override suspend fun getWeatherAlerts(success: (List<WeatherAlert>) -> Unit, error: (Throwable) -> Unit) {
        // The two Boolean flags are passed through as written, while fetchWeatherAlerts uses the
        // fetch helper with no flags.
        store.get(serviceUrls.get(), false, true, success, error)
    }

}
