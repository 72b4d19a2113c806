/*
 * Declares the weather location settings and two suspending geocoder lookups, one from search text
 * and one from coordinates. Both return null when nothing matches.
 */
package com.fenbevex.newsapps.service.weather

import android.location.Address
import com.fenbevex.newsapps.model.weather.WeatherLocation

/**
 * The weather location settings and the geocoder lookups behind the location search.
 */
interface WeatherService {
    fun setUsingCurrentLocation(usingCurrentLocation: Boolean)

    fun isUsingCurrentLocation(): Boolean

    fun getLocation(): WeatherLocation

    /**
     * The US address matching a free-text search, or null.
     */
    suspend fun fetch(address: String): Address?

    /**
     * The address at a position, or null.
     */
    suspend fun fetch(lat: Double, lng: Double): Address?
}
