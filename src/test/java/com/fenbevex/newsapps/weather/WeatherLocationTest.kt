/*
 * Checks where the weather tab takes its place from by feeding Robolectric's shadows instead of a
 * device: the Geocoder gets addresses, the LocationManager a GPS fix, and the system's permission
 * prompt is answered by calling the activity's result callback directly. Each test opens the tab,
 * which first asks its own current-location question; tests then either decline and search with
 * pick, or allow and answer the prompt. The geocoder is fed before the step whose lookup it
 * answers. Success is read from the header's place, temperature and sky texts.
 */
package com.fenbevex.newsapps.weather

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.WeatherScreen
import com.fenbevex.newsapps.testing.WeatherScreen.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The weather's location: a searched address, the device's location behind the app's dialog and
 * the system's permission prompt, and back to the station. Robolectric's Geocoder and
 * LocationManager are fed here; the stand-in server serves ZIP codes 33401 (the station's, West
 * Palm Beach, 87°) and 33458 (Jupiter, 85°).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class WeatherLocationTest {

    /**
     * One address serves both as the geocoder's answer and, through its latitude and longitude, as
     * the device's GPS fix.
     */
    private val jupiter = WeatherScreen.usAddress("Jupiter", "FL", "33458", 26.9342, -80.0942)
    private val jupiterWeather = listOf("Jupiter, FL", "85°", "Sunny")
    private val stationWeather = listOf("West Palm Beach, FL", "87°", "Partly Cloudy")

    @Before
    fun startServer() = StandInServer.start()

    @Test
    fun searchedAddressShowsThatPlacesWeather() {
        val activity = WeatherScreen.openWeatherTab()
        // Declining the app's own question asks the system for nothing.
        assertTrue(WeatherScreen.clickInDialog("Not now"))
        assertNull(shadowOf(activity).lastRequestedPermission)

        shadowOf(WeatherScreen.appGeocoder(activity)).setFromLocation(listOf(jupiter))
        pick(activity, "Jupiter", "Jupiter, FL 33458, USA")
        assertTrue(Screen.waitFor { shown(activity).containsAll(jupiterWeather) })
        // The station's name is gone, so the searched place replaced the station rather than being
        // added beside it.
        assertFalse("West Palm Beach, FL" in shown(activity))
    }

    @Test
    fun currentLocationAfterThePermissionPrompt() {
        val activity = WeatherScreen.openWeatherTab()
        // Fed before Allow is clicked, so the fix and its address are ready when the grant
        // arrives.
        feedDevicePosition(activity)

        assertTrue(WeatherScreen.dialogTexts().toString(), "Use your current location?" in WeatherScreen.dialogTexts())
        assertTrue(WeatherScreen.clickInDialog("Allow"))
        answerPermissionPrompt(activity, PERMISSION_GRANTED)

        assertTrue(Screen.waitFor { shown(activity).containsAll(jupiterWeather) })
        openLocationView(activity, "Jupiter, FL")
        assertTrue("Turn off current location" in shown(activity))
    }

    @Test
    fun restoresTheStationsLocation() {
        val activity = WeatherScreen.openWeatherTab()
        WeatherScreen.clickInDialog("Not now")
        shadowOf(WeatherScreen.appGeocoder(activity)).setFromLocation(listOf(jupiter))
        pick(activity, "Jupiter", "Jupiter, FL 33458, USA")
        assertTrue(Screen.waitFor { shown(activity).containsAll(jupiterWeather) })

        openLocationView(activity, "Jupiter, FL")
        assertTrue(WeatherScreen.clickShown(activity, "Back to West Palm Beach, FL"))
        assertTrue(Screen.waitFor { shown(activity).containsAll(stationWeather) })

        // At the station already, there is nothing to go back to.
        openLocationView(activity, "West Palm Beach, FL")
        assertFalse("Back to West Palm Beach, FL" in shown(activity))
    }

    @Test
    fun searchOffersOnlyUSAddressesAndLooksUpAMissingZipCode() {
        val activity = WeatherScreen.openWeatherTab()
        WeatherScreen.clickInDialog("Not now")
        val geocoder = shadowOf(WeatherScreen.appGeocoder(activity))

        geocoder.setFromLocation(listOf(WeatherScreen.usAddress("Toronto", "ON", "M5H 2N2", 43.65, -79.38).apply { countryCode = "CA" }))
        openLocationView(activity, "West Palm Beach, FL")
        WeatherScreen.type(activity, "City, state or ZIP code", "Toronto")
        // Runs the full 3,000 ms; no row ending in the "Double tap" hint appears, so nothing is
        // offered.
        assertFalse(Screen.waitFor(3_000) { shown(activity).any { it.contains("Double tap") } })

        // A city without a ZIP code is looked up again by its position when picked.
        WeatherScreen.clickShown(activity, "Close button")
        geocoder.setFromLocation(listOf(WeatherScreen.usAddress("Jupiter", "FL", "33458", 26.9342, -80.0942).apply {
            postalCode = null
            setAddressLine(0, "Jupiter, FL, USA")
        }))
        // The search is answered by the ZIP-less address; the full one fed just before the click
        // answers the lookup by position, giving 33458, Jupiter and 85°.
        pick(activity, "Jupiter", "Jupiter, FL, USA") { geocoder.setFromLocation(listOf(jupiter)) }
        assertTrue(Screen.waitFor { shown(activity).containsAll(jupiterWeather) })
    }

    @Test
    fun deniedPermissionKeepsTheStationUntilCurrentLocationIsTurnedOn() {
        val activity = WeatherScreen.openWeatherTab()
        feedDevicePosition(activity)
        WeatherScreen.clickInDialog("Allow")
        answerPermissionPrompt(activity, PERMISSION_DENIED)
        // The condition never holds, so this only lets 2,000 ms pass for any late switch to show
        // up.
        Screen.waitFor(2_000) { false }
        assertTrue(shown(activity).containsAll(stationWeather))
        // After the denial the app has not asked for location updates.
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty())

        openLocationView(activity, "West Palm Beach, FL")
        // Turning it on must raise a new prompt: answerPermissionPrompt rejects the request it
        // answered before.
        assertTrue(WeatherScreen.clickShown(activity, "Turn on current location"))
        answerPermissionPrompt(activity, PERMISSION_GRANTED)
        assertTrue(Screen.waitFor { shown(activity).containsAll(jupiterWeather) })
    }

    private fun locationManager() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    /** The device is in Jupiter: its GPS knows the position and the geocoder its address. */
    private fun feedDevicePosition(activity: NewsTabsActivity) {
        shadowOf(locationManager()).setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply {
            latitude = jupiter.latitude
            longitude = jupiter.longitude
            time = System.currentTimeMillis()
        })
        shadowOf(WeatherScreen.appGeocoder(activity)).setFromLocation(listOf(jupiter))
    }

    /**
     * The permission request answered last; a fresh prompt is a different object, so meeting the
     * same one means the app did not ask again.
     */
    private var answered: Any? = null

    /** The system's permission prompt, answered as the user does. */
    private fun answerPermissionPrompt(activity: NewsTabsActivity, answer: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        // check throws IllegalStateException with this message when no prompt, or only the old
        // one, is pending.
        check(request != null && request !== answered) { "no new permission prompt" }
        answered = request
        assertEquals(150, request.requestCode)
        // Granting on the application before the callback lets the app's own permission check see
        // the grant; a denial leaves it ungranted.
        if (answer == PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        // Every requested permission gets the same answer: two denied permissions give [-1, -1],
        // PERMISSION_DENIED twice.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { answer })
    }

    private fun openLocationView(activity: NewsTabsActivity, place: String) {
        assertTrue(WeatherScreen.clickShown(activity, place))
        // The view counts as open once it shows "Showing weather for" followed by the place
        // clicked.
        assertTrue(Screen.waitFor { "Showing weather for $place" in shown(activity) })
    }

    /**
     * Searches the location view for [query] and picks the address it offers, [addressLine];
     * [beforePicking] may feed the geocoder's next answer.
     */
    private fun pick(activity: NewsTabsActivity, query: String, addressLine: String, beforePicking: () -> Unit = {}) {
        // Opens from the station's name, so pick works only while the header still shows West Palm
        // Beach, FL.
        openLocationView(activity, "West Palm Beach, FL")
        WeatherScreen.type(activity, "City, state or ZIP code", query)
        val result = "$addressLine. Double tap to show the weather for this location."
        assertTrue(shown(activity).toString(), Screen.waitFor { result in shown(activity) })
        // Runs after the row shows, so the earlier answer served the search and any new one serves
        // what the click looks up.
        beforePicking()
        assertTrue(WeatherScreen.clickShown(activity, result))
    }
}
