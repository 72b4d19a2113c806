/*
 * Opens the weather tab on the server's station weather and steps through its segments with
 * clickSegment or a Today button, reading every visible text through shown. Waits pair a text that
 * must vanish with one that must appear, so a switch is known to be complete. The radar test times
 * a looping animation, and the deep-link test starts from the launcher with the weather tab
 * closed.
 */
package com.fenbevex.newsapps.weather

import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.WeatherScreen
import com.fenbevex.newsapps.testing.WeatherScreen.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The weather tab from the launcher: the stand-in server's weather for the station (its default
 * ZIP code 33401, West Palm Beach) in the Today, Hourly, Daily and Current segments, the radar
 * loop, and the tab's deep links.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class WeatherTabTest {

    @Before
    fun startServer() = StandInServer.start()

    @Test
    fun segmentsShowTheStationsWeather() {
        val activity = WeatherScreen.openWeatherTab()
        val today = shown(activity)
        assertTrue(today.toString(), today.containsAll(listOf("West Palm Beach, FL", "87°", "Feels like 94°", "89° / 77°", "Partly Cloudy")))
        // endsWith ignores whatever the hourly row's text begins with and pins its temperature,
        // sky, rain chance and wind.
        assertTrue(today.toString(), today.any { it.endsWith("88° Partly Cloudy Chance of rain 10% Wind 12 mph ESE") })

        // Today's "view more" button for the hours opens the Hourly segment.
        assertTrue(WeatherScreen.clickShown(activity, "Hourly Forecast Button"))
        // "Feels like 94°" belongs to Today, so its absence plus an hourly wind text means the
        // Hourly segment replaced it.
        assertTrue(Screen.waitFor { "Feels like 94°" !in shown(activity) && "12 mph ESE" in shown(activity) })
        assertTrue(shown(activity).any { it.endsWith("89° Scattered Thunderstorms Chance of rain 20% Wind 12 mph ESE") })

        assertTrue(WeatherScreen.clickSegment(activity, "Daily"))
        assertTrue(Screen.waitFor { "Partly cloudy with a chance of afternoon storms." in shown(activity) })
        assertTrue(shown(activity).containsAll(listOf("89° / 77°", "90° / 78°", "Scattered thunderstorms, mainly after 2 PM.")))

        assertTrue(WeatherScreen.clickSegment(activity, "Current"))
        assertTrue(Screen.waitFor { "CURRENT CONDITIONS" in shown(activity) })
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Feels like 94°", "Current temperature 87° Fahrenheit")))
    }

    @Test
    fun radarPlaysAndPausesItsLoop() {
        val activity = WeatherScreen.openWeatherTab()
        // matches needs the whole text, as "15 min ago", so longer texts holding such a phrase are
        // not taken for frames.
        val time = Regex("\\d+ min ago")
        fun frame() = shown(activity).firstOrNull { time.matches(it) }

        assertTrue(WeatherScreen.clickSegment(activity, "Radar"))
        assertTrue(Screen.waitFor { "Radar legend: light to heavy precipitation" in shown(activity) && frame() != null })
        // It plays from the start: each frame reports its time.
        val first = frame()!!
        // A different frame within 10 s proves the loop advances.
        assertTrue(Screen.waitFor(10_000) { frame() != first })

        // clickBeside clicks next to the frame label, which toggles the loop; this first click
        // pauses it.
        assertTrue(WeatherScreen.clickBeside(activity, frame()!!))
        val paused = frame()
        // Lets 5,000 ms pass; the frame must not change meanwhile.
        Screen.waitFor(5_000) { false }
        assertEquals(paused, frame())

        assertTrue(WeatherScreen.clickBeside(activity, paused!!))
        assertTrue(Screen.waitFor(10_000) { frame() != paused })
    }

    @Test
    fun deepLinksOpenTheirSegment() {
        val activity = WeatherScreen.launch()
        // TODAY missing shows the launcher opened without the weather tab.
        assertFalse("TODAY" in shown(activity))

        // Each link changes segment from where the previous one left it: closings, then alerts,
        // then radar.
        activity.openDeepLink("/closings")
        assertTrue(Screen.waitFor { "Search closings and delays" in shown(activity) })

        activity.openDeepLink("/weather/alerts")
        assertTrue(Screen.waitFor { "Search alerts" in shown(activity) })

        activity.openDeepLink("/radar")
        assertTrue(Screen.waitFor { "Radar legend: light to heavy precipitation" in shown(activity) })
    }
}
