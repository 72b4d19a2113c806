/*
 * Subscribes to each enabled provider on the main looper, geocodes every fix off the main thread
 * and passes qualifying addresses to the location repository and to listeners. startUpdates
 * subscribes, sets updating and replays the newest last-known fix. onLocationChanged replaces any
 * running lookup with a new one in coroutineScope. stopUpdates cancels the lookup and
 * unsubscribes. Location callbacks arrive on the main looper and the lookup coroutine resumes on
 * Main, so updating, lastAddress and geocodeJob are touched there.
 */
package com.fenbevex.newsapps.service.weather

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.fenbevex.newsapps.repository.weather.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Address updates limited to the United States: each position from the location [providers] is
 * turned into an address by the [geocoder]; a US address with a postal code becomes the latest
 * location while the current location is in use, and listeners are told when the postal code
 * changes.
 */
class USAddressUpdateService(
    private val context: Context,
    private val locationManager: LocationManager,
    private val geocoder: Geocoder,
    private val providers: Array<String>,
    private val locationRepository: LocationRepository
) : AddressUpdateService(), LocationListener {

    /**
     * Main.immediate: listeners are told on the main thread, where view models set LiveData.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Becomes true only after every enabled provider is subscribed. Lookups that finish after
     * stopUpdates see false and publish nothing.
     */
    private var updating = false
    /**
     * Only its postal code is compared, so a move within the same postal code is never reported.
     */
    private var lastAddress: Address? = null
    /**
     * At most one lookup is kept; a newer fix or stopUpdates cancels it.
     */
    private var geocodeJob: Job? = null

    /**
     * Does nothing without a location permission or while no provider is enabled.
     */
    @SuppressLint("MissingPermission")
    override fun startUpdates() {
        // A second start while updating returns here, so listeners are told started only once.
        if (updating || !hasLocationPermission()) {
            return
        }

        // isProviderEnabled turns an unknown provider name into false, so such names are skipped
        // rather than thrown.
        val enabledProviders = providers.filter { isProviderEnabled(it) }
        if (enabledProviders.isEmpty()) {
            Log.i(LOG_TAG, "No location provider is enabled")
            return
        }

        try {
            enabledProviders.forEach { provider ->
                locationManager.requestLocationUpdates(
                    provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, this, Looper.getMainLooper()
                )
            }
        } catch (e: SecurityException) {
            Log.e(LOG_TAG, "Location permission was withdrawn", e)
            // Undoes the subscriptions made before the failing provider, so none keeps reporting
            // while updating stays false.
            locationManager.removeUpdates(this)
            return
        }

        // Set before the replayed fix below, because that fix's lookup checks updating before it
        // publishes.
        updating = true
        notifyStarted()

        // The freshest known fix answers at once, before the providers report anything new.
        enabledProviders
            .mapNotNull { lastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { onLocationChanged(it) }
    }

    override fun stopUpdates() {
        // Cancelled before the updating check, so a pending lookup is dropped even when updates
        // are already off.
        geocodeJob?.cancel()
        geocodeJob = null
        if (!updating) {
            return
        }
        locationManager.removeUpdates(this)
        updating = false
        notifyStopped()
    }

    override fun reset() {
        stopUpdates()
        // Cleared only after stopUpdates has cancelled the lookup, so no running lookup can set it
        // again afterwards.
        lastAddress = null
    }

    override fun onLocationChanged(location: Location) {
        // Only the newest position matters, so a lookup still running for an older one is dropped.
        geocodeJob?.cancel()
        geocodeJob = coroutineScope.launch {
            val address = lookUp(location) ?: return@launch
            // For example, a fix in Toronto geocodes to country code CA and is ignored. A US
            // address without a postal code is ignored too. In both cases lastAddress stays as it
            // was.
            if (address.countryCode != COUNTRY_CODE_US || address.postalCode.isNullOrEmpty()) {
                return@launch
            }
            // Checked after the lookup returns, because updates may have stopped, or the user may
            // have switched away from the current location, while geocoding ran.
            if (!updating || !locationRepository.usingCurrentLocation()) {
                return@launch
            }
            // For example, a move between two streets inside ZIP 10001 keeps the same postal code
            // and publishes nothing.
            if (lastAddress?.postalCode == address.postalCode) {
                return@launch
            }
            lastAddress = address
            // The repository is updated before listeners are told, so a listener that reads it
            // sees the new address.
            locationRepository.setLatestLocation(address, true)
            notifyUpdatedToAddress(address)
        }
    }

    /**
     * Any exception is logged and becomes null, so onLocationChanged simply drops that fix.
     */
    private suspend fun lookUp(location: Location): Address? = try {
        // Geocoder lookups block, so they run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            @Suppress("DEPRECATION")
            geocoder.getFromLocation(location.latitude, location.longitude, MAX_LOCATION_RESULTS)
                ?.firstOrNull()
        }
    } catch (e: Exception) {
        Log.e(LOG_TAG, "Unable to look up the address", e)
        null
    }

    /**
     * Either fine or coarse permission is enough to request updates.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    private fun isProviderEnabled(provider: String): Boolean = try {
        locationManager.isProviderEnabled(provider)
    } catch (e: IllegalArgumentException) {
        false
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(provider: String): Location? = try {
        // A permission withdrawn after the subscribe step returns null here instead of throwing,
        // so the replay just skips that provider.
        locationManager.getLastKnownLocation(provider)
    } catch (e: SecurityException) {
        null
    }

    companion object {
        private const val LOG_TAG = "AddressUpdateService"
        /**
         * Fixes are requested no closer than 60 seconds and 500 metres apart, which limits how
         * often geocoding runs.
         */
        private const val MIN_TIME_MILLIS = 60_000L
        private const val MIN_DISTANCE_METERS = 500f
    }
}
