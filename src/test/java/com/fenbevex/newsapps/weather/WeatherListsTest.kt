/*
 * Drives the weather tab's closings and alerts lists through WeatherScreen and reads what the
 * screen shows, polling with Screen.waitFor because lists load and filter after a delay. Each test
 * opens the tab on a freshly started server and picks a segment before it types or pulls. Filter
 * checks run the known lists through what is shown, so they keep the lists' order and ignore every
 * other text on screen. The refresh test also counts the view model's LiveData emissions, to tell
 * a real second fetch from a redraw.
 */
package com.fenbevex.newsapps.weather

import android.content.Intent
import android.os.Parcel
import com.fenbevex.newsapps.activity.weather.alerts.WeatherAlertDetailsActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The weather tab's lists of the stand-in server's closings (four) and alerts (three): shown,
 * filtered by the search bar, refreshed by pulling, and an alert's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class WeatherListsTest {

    /**
     * Order matters: typing "county" must leave exactly the first two shown, the only ones
     * containing it, as "Community" in the fourth does not match.
     */
    private val closings = listOf(
        "Palm Beach County Schools Closed",
        "Martin County Courthouse Opening 2 hours late",
        "St. Lucie Public Library Closed",
        "Jupiter Community Center Closing at noon",
    )
    private val alertAreas = listOf("Martin County", "Palm Beach County", "St. Lucie County")

    @Before
    fun startServer() = StandInServer.start()

    @Test
    fun closingsShowAndFilter() {
        val activity = WeatherScreen.openWeatherTab()
        assertTrue(WeatherScreen.clickSegment(activity, "Closings & Delays"))
        assertTrue(Screen.waitFor { shown(activity).containsAll(closings) })

        // The search field is named by the text it shows: its placeholder now, the typed query
        // later on.
        WeatherScreen.type(activity, "School or business name", "county")
        // Filtering the known list keeps its order, so this holds only when the two County entries
        // show and the library and community center do not.
        assertTrue(Screen.waitFor { closings.filter { it in shown(activity) } == closings.take(2) })

        WeatherScreen.type(activity, "county", "")
        assertTrue(Screen.waitFor { shown(activity).containsAll(closings) })
    }

    @Test
    fun alertsShowAndFilter() {
        val activity = WeatherScreen.openWeatherTab()
        assertTrue(WeatherScreen.clickSegment(activity, "Weather Alerts"))
        assertTrue(Screen.waitFor { shown(activity).containsAll(alertAreas + listOf("Tropical Storm Watch", "Flood Watch", "Heat Advisory")) })

        WeatherScreen.type(activity, "County", "palm")
        // Waiting for Martin County to vanish lets the filter apply before the one-shot check
        // below, where St. Lucie County must be gone too.
        assertTrue(Screen.waitFor { "Martin County" !in shown(activity) })
        assertEquals(listOf("Palm Beach County"), alertAreas.filter { it in shown(activity) })
    }

    @Test
    fun alertOpensItsDetails() {
        val activity = WeatherScreen.openWeatherTab()
        assertTrue(WeatherScreen.clickSegment(activity, "Weather Alerts"))
        assertTrue(Screen.waitFor { "Flood Watch" in shown(activity) })
        assertTrue(WeatherScreen.clickShown(activity, "Flood Watch"))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherAlertDetailsActivity::class.java.name, started.component?.className)
        // The alert crosses to the new activity as a parcel, as between processes.
        val parcel = Parcel.obtain()
        started.writeToParcel(parcel, 0)
        // Rewinds to the start after writing; reading on from the end would find nothing written.
        parcel.setDataPosition(0)
        val delivered = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }

        val details = Robolectric.buildActivity(WeatherAlertDetailsActivity::class.java, delivered).setup().get()
        assertTrue(Screen.waitFor { "Rainfall of 3 to 6 inches may flood streets and low-lying areas." in shown(details) })
        assertTrue("Palm Beach County" in shown(details))
        // The details activity stays open with the intent rebuilt from the parcel.
        assertFalse(details.isFinishing)
    }

    @Test
    fun pullToRefreshFetchesAgainKeepingTheClosingsQueryAndClearingTheAlertsOne() {
        val activity = WeatherScreen.openWeatherTab()
        val viewModel = WeatherScreen.viewModel(activity)
        var closingsLoads = 0
        var alertsLoads = 0
        // observeForever also delivers a value already set, so the first load counts once whether
        // it finished before or after this line; one pull must bring each count to 2.
        viewModel.closingsData.observeForever { closingsLoads++ }
        viewModel.alertsData.observeForever { alertsLoads++ }

        assertTrue(WeatherScreen.clickSegment(activity, "Closings & Delays"))
        assertTrue(Screen.waitFor { closings[1] in shown(activity) })
        WeatherScreen.type(activity, "School or business name", "martin")
        assertTrue(Screen.waitFor { closings[0] !in shown(activity) })
        WeatherScreen.pullDown(activity, closings[1])
        // Waiting for refreshing to turn false as well lets the reloaded list settle before it is
        // checked.
        assertTrue(Screen.waitFor { closingsLoads == 2 && viewModel.refreshing.value == false })
        assertEquals(listOf(closings[1]), closings.filter { it in shown(activity) })
        assertTrue("martin" in shown(activity))

        assertTrue(WeatherScreen.clickSegment(activity, "Weather Alerts"))
        assertTrue(Screen.waitFor { "Flood Watch" in shown(activity) })
        WeatherScreen.type(activity, "County", "palm")
        assertTrue(Screen.waitFor { "Martin County" !in shown(activity) })
        WeatherScreen.pullDown(activity, "Flood Watch")
        assertTrue(Screen.waitFor { alertsLoads == 2 })
        // After the alerts refresh the "palm" query is gone, so all three areas show again, while
        // the closings kept "martin".
        assertTrue(Screen.waitFor { shown(activity).containsAll(alertAreas) })
    }
}
