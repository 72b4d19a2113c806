/*
 * Stores the chosen location as separate keys in SharedPreferences, with the zip key acting as the
 * marker that a location is set. latestLocation falls back to the station whenever it is absent,
 * and every clearing path removes the five location keys together. The using-current-location flag
 * is a separate key, written only by setLatestLocation and setUsingCurrentLocation.
 */
package com.fenbevex.newsapps.repository.weather

import android.content.SharedPreferences
import android.location.Address
import com.fenbevex.newsapps.model.configuration.v3.Location
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.wsi.mapsdk.utils.WLatLng

/**
 * Keeps the latest location in its own preferences file; the configured station [location] is
 * the fallback.
 */
class LocationRepositoryImpl(
    private val preferences: SharedPreferences,
    private val location: Location
) : LocationRepository {

    override fun latestLocation(): WeatherLocation {
        // An address without a postal code still stores zip "", so the key exists and that
        // address, not the station, is returned.
        if (!preferences.contains(KEY_ZIP)) {
            return stationLocation()
        }
        // A missing or unparseable coordinate becomes 0.0.
        return WeatherLocation(
            displayName = preferences.getString(KEY_DISPLAY_NAME, "") ?: "",
            zip = preferences.getString(KEY_ZIP, "") ?: "",
            latLng = WLatLng(
                preferences.getString(KEY_LATITUDE, null)?.toDoubleOrNull() ?: 0.0,
                preferences.getString(KEY_LONGITUDE, null)?.toDoubleOrNull() ?: 0.0
            ),
            isCustomAddress = preferences.getBoolean(KEY_CUSTOM_ADDRESS, false)
        )
    }

    override fun setLatestLocation(address: Address, isCurrentLocation: Boolean) {
        // All keys go through one editor and one apply, so readers see the new location at once.
        // SharedPreferences has no double type, so coordinates are stored with Double.toString;
        // for example 40.7128 becomes "40.7128", which latestLocation parses back.
        val editor = preferences.edit()
            .putString(KEY_DISPLAY_NAME, displayName(address))
            .putString(KEY_ZIP, address.postalCode ?: "")
            .putString(KEY_LATITUDE, address.latitude.toString())
            .putString(KEY_LONGITUDE, address.longitude.toString())
            .putBoolean(KEY_CUSTOM_ADDRESS, !isCurrentLocation)
        // A device position leaves the using-current-location flag as it is.
        if (!isCurrentLocation) {
            editor.putBoolean(KEY_USING_CURRENT_LOCATION, false)
        }
        editor.apply()
    }

    override fun usingCurrentLocation(): Boolean =
        preferences.getBoolean(KEY_USING_CURRENT_LOCATION, false)

    /**
     * Turning the current location off drops a location that came from the device, so the weather
     * goes back to a picked address or to the station.
     */
    override fun setUsingCurrentLocation(usingCurrentLocation: Boolean) {
        val editor = preferences.edit().putBoolean(KEY_USING_CURRENT_LOCATION, usingCurrentLocation)
        // Example: a device position is stored (custom false) and current location is turned off,
        // so the keys go and latestLocation returns the station. A picked address (custom true) is
        // kept, and turning current location on changes no location.
        if (!usingCurrentLocation && preferences.contains(KEY_ZIP) &&
            !preferences.getBoolean(KEY_CUSTOM_ADDRESS, false)
        ) {
            removeLocation(editor)
        }
        editor.apply()
    }

    override fun restoreStationLocation() {
        val editor = preferences.edit()
        // The using-current-location flag is left as it is.
        removeLocation(editor)
        editor.apply()
    }

    private fun removeLocation(editor: SharedPreferences.Editor) {
        editor.remove(KEY_DISPLAY_NAME)
            .remove(KEY_ZIP)
            .remove(KEY_LATITUDE)
            .remove(KEY_LONGITUDE)
            .remove(KEY_CUSTOM_ADDRESS)
    }

    /**
     * The station has no postal code in the configuration, so its zip is empty; the weather URL
     * then carries no zip and the station's own forecast is meant.
     */
    private fun stationLocation(): WeatherLocation = WeatherLocation(
        displayName = location.cityState,
        zip = "",
        latLng = WLatLng(
            location.latitude.toDoubleOrNull() ?: 0.0,
            location.longitude.toDoubleOrNull() ?: 0.0
        ),
        isCustomAddress = false
    )

    /**
     * "City, State" when the address has them, else its first address line, else the postal code.
     */
    private fun displayName(address: Address): String {
        val city = address.locality ?: address.subAdminArea
        val state = address.adminArea
        return when {
            // For example locality "Springfield" and adminArea "IL" give "Springfield, IL"; with
            // no locality, subAdminArea stands in for the city.
            city != null && state != null -> "$city, $state"
            city != null -> city
            // maxAddressLineIndex is -1 when the address has no lines.
            address.maxAddressLineIndex >= 0 -> address.getAddressLine(0) ?: ""
            else -> address.postalCode ?: ""
        }
    }

    companion object {
        private const val KEY_USING_CURRENT_LOCATION = "using_current_location"
        private const val KEY_DISPLAY_NAME = "latest_display_name"
        private const val KEY_ZIP = "latest_zip"
        private const val KEY_LATITUDE = "latest_latitude"
        private const val KEY_LONGITUDE = "latest_longitude"
        private const val KEY_CUSTOM_ADDRESS = "latest_custom_address"
    }
}
