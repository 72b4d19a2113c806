/*
 * Declares fetch and get for the alert list, each with required success and error callbacks.
 */
package com.fenbevex.newsapps.store.weather.alerts

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert

/**
 * The station's current weather alerts.
 */
interface WeatherAlertsStore {
    suspend fun fetchWeatherAlerts(success: (List<WeatherAlert>) -> Unit, error: (Throwable) -> Unit)
    suspend fun getWeatherAlerts(success: (List<WeatherAlert>) -> Unit, error: (Throwable) -> Unit)
}
