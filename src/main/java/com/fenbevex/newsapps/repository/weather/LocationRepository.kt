/*
 * Declares where weather gets its location and how the user's choice of address or device position
 * is recorded.
 */
package com.fenbevex.newsapps.repository.weather

import android.location.Address
import com.fenbevex.newsapps.model.weather.WeatherLocation

/**
 * The location weather is shown for: the station's own location unless the user picked an address
 * or turned on the device's current location.
 */
interface LocationRepository {
    /**
     * The location set last, or the station location when none is set.
     */
    fun latestLocation(): WeatherLocation

    /**
     * @param isCurrentLocation true when the address comes from the device's position, false when
     * the user picked it; a picked address also turns the current location off.
     */
    fun setLatestLocation(address: Address, isCurrentLocation: Boolean)

    /**
     * In LocationRepositoryImpl this is false until first set, and picking an address sets it back
     * to false.
     */
    fun usingCurrentLocation(): Boolean

    fun setUsingCurrentLocation(usingCurrentLocation: Boolean)

    /**
     * Forgets any set location, so the station location is used again.
     */
    fun restoreStationLocation()
}
