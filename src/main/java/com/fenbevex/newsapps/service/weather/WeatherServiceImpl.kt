/*
 * Wraps a LocationRepository that keeps the current-location setting and the latest location, and
 * uses a Geocoder to turn a place name or coordinates into one Address. Both fetch methods run the
 * lookup on the IO dispatcher and ask for at most one result. They turn any thrown error into
 * null, so callers only ever get an address or null.
 */
package com.fenbevex.newsapps.service.weather

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.repository.weather.LocationRepository
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class WeatherServiceImpl(private val locationRepository: LocationRepository, private val geocoder: Geocoder) : WeatherService {
    override fun setUsingCurrentLocation(usingCurrentLocation: Boolean) {
        Log.d(LOG_TAG_USE_CURRENT_LOCATION, usingCurrentLocation.toString())
        locationRepository.setUsingCurrentLocation(usingCurrentLocation)
    }

    override fun isUsingCurrentLocation() = locationRepository.usingCurrentLocation()
    override fun getLocation() = locationRepository.latestLocation()

    override suspend fun fetch(address: String): android.location.Address? {
        return try {
            // Geocoder lookups block, so they run on the IO dispatcher. From API 33 the blocking
            // form is deprecated and may wait on the provider until it times out: the answer comes
            // through a listener instead.
            val location = withContext(Dispatchers.IO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The coroutine resumes when the listener fires. On error the IOException is
                    // thrown here and caught below, so the method returns null.
                    suspendCancellableCoroutine { continuation ->
                        geocoder.getFromLocationName(address, MAX_LOCATION_RESULTS, object : Geocoder.GeocodeListener {
                            override fun onGeocode(addresses: MutableList<Address>) = continuation.resume(addresses)
                            override fun onError(errorMessage: String?) = continuation.resumeWithException(IOException(errorMessage))
                        })
                    }
                } else {
                    // Older platforms may return null here; it is treated as an empty list.
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocationName(address, MAX_LOCATION_RESULTS) ?: listOf()
                }
            }

            // Only a first match whose country code is US is returned. For example, a name that
            // resolves to a CA address gives null, and so does a name with no match.
            if (location.isNotEmpty() && location.first().countryCode == COUNTRY_CODE_US) {
                location.first()
            } else {
                null
            }
        } catch (exception: Throwable) {
            null
        }
    }

    override suspend fun fetch(lat: Double, lng: Double): android.location.Address? {
        return try {
            withContext(Dispatchers.IO) {
                // Unlike the name lookup, this applies no country filter and uses the blocking
                // call on every API level; a null or empty result gives null.
                geocoder.getFromLocation(lat, lng, MAX_LOCATION_RESULTS)?.firstOrNull()
            }
        } catch (exception: Throwable) {
            null
        }
    }
}
