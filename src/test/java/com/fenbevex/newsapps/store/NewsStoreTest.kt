/*
 * Calls the news store directly, with no screens, to check that it fetches sections, feeds with
 * their next page, a story by path and weather data from StandInServer. It also checks that its
 * get methods still answer from Room once the server has stopped. Each pair of callbacks is turned
 * into a return value by result.
 */
package com.fenbevex.newsapps.store

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.newsStore
import com.fenbevex.newsapps.testing.result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stores read the stand-in server through Retrofit into Room, and Room answers offline. */
@RunWith(RobolectricTestRunner::class)
class NewsStoreTest {

    @Before
    fun startServer() = StandInServer.start()

    @Test
    fun sectionsFeedAndNextPage() {
        val store = newsStore()
        val sections: Sections = result { s, e -> store.fetchSections(s, e) }
        // Only a tab with a link has a feed to fetch.
        val tab = sections.newsTabs.first { it.link.isNotEmpty() }
        val first: NewsFeed3 = result { s, e -> store.fetchFeed3(tab, s, e) }
        assertTrue(first.newsItems.isNotEmpty())
        assertTrue(store.hasNext(first))
        // appendNextPage3 fetches the following page and returns the feed with both pages in it.
        val both: NewsFeed3 = result { s, e -> store.appendNextPage3(tab, s, e) }
        assertTrue(both.newsItems.size > first.newsItems.size)
        // The second page is the feed's last.
        assertFalse(store.hasNext(both))
    }

    @Test
    fun storyByPath() {
        val store = newsStore()
        val story = result { s, e -> store.fetchDeepLinkItem("/sports/jupiter-high-wins-regional-baseball-title", s, e) }
        assertEquals("Jupiter High wins regional baseball title", story.title)
        // Read back from Room as the server sent it: seconds since the epoch, to the second.
        assertEquals(1749794600.0, story.updated, 0.0)
    }

    @Test
    fun weatherAlertsClosingsAndShelves() {
        val store = newsStore()
        // fetchWeather reports the location and the weather together, so its callback packs them
        // into a Pair for result.
        val (location, weather) = result<Pair<*, com.fenbevex.newsapps.model.weather.Weather>> { s, e ->
            store.fetchWeather({ l, w -> s(l to w) }, e)
        }
        assertTrue(location != null && weather.currentConditions.temp.isNotEmpty())
        assertTrue(weather.dailyForecast.isNotEmpty() && weather.hourlyForecast.isNotEmpty())
        // These counts are how many alerts, closings and shelves the server's data holds.
        assertEquals(3, result { s, e -> store.fetchWeatherAlerts(s, e) }.size)
        assertEquals(4, result { s, e -> store.fetchClosings(s, e) }.size)
        assertEquals(2, result { s, e -> store.fetchVideoShelves(s, e) }.size)
    }

    @Test
    fun secondReadComesFromTheDatabaseWhenTheServerIsDown() {
        val store = newsStore()
        val sections: Sections = result { s, e -> store.fetchSections(s, e) }
        val closings = result { s, e -> store.fetchClosings(s, e) }
        // The fetches above stored their answers; with the server stopped, the get methods must
        // serve them from Room.
        StandInServer.stop()
        try {
            assertEquals(sections.newsTabs.map { it.title }, result<Sections> { s, e -> store.getSections(s, e) }.newsTabs.map { it.title })
            assertEquals(closings.map { it.name }, result { s, e -> store.getClosings(s, e) }.map { it.name })
        } finally {
            StandInServer.start()
        }
    }
}
