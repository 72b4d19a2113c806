/*
 * Declares fetch and get for the weather, each handing over the location and its weather together,
 * so callers need no separate location lookup.
 */
package com.fenbevex.newsapps.store.weather

import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.model.weather.WeatherLocation

/**
 * Weather for the user's latest location, with the weather stories attached; success gets the
 * location the weather is for.
 */
interface WeatherStore {
    suspend fun fetchWeather(success: (WeatherLocation, Weather) -> Unit, error: (Throwable) -> Unit)
    suspend fun getWeather(success: (WeatherLocation, Weather) -> Unit, error: (Throwable) -> Unit)
}
