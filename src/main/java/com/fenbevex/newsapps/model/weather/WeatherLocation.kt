/*
 * Represents a place for weather lookups, defaulting to an empty name and zip at coordinates 0,0.
 */
package com.fenbevex.newsapps.model.weather

import com.wsi.mapsdk.utils.WLatLng

class WeatherLocation(val displayName: String = "", val zip: String = "", val latLng: WLatLng = WLatLng(0.0, 0.0), var isCustomAddress: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if(other != null && other is WeatherLocation) {
            val locationObj = other as WeatherLocation
            // Name, zip and the custom-address flag are ignored, so the same coordinates match
            // under different names.
            if(locationObj.latLng.latitude == latLng.latitude && locationObj.latLng.longitude == latLng.longitude) {
                return true
            }
        }
        return false
    }
}
