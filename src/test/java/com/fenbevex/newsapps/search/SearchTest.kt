package com.fenbevex.newsapps.search

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder.Args
import com.fenbevex.newsapps.testing.Forms
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import com.fenbevex.newsapps.testing.ToolsScreen
import com.fenbevex.newsapps.testing.result
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.EXTRA_SEARCH_SCOPE
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Searching the stand-in server's stories and videos from the search screen. A tall screen lays
 * out every result, so the order on screen is the order of the results.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SearchTest {

    @Before
    fun startServer() = StandInServer.start()

    @Test
    fun storiesFromTheLauncherSortedAsChosenOpenInTheReader() {
        val launcher = ToolsScreen.startLauncher().get()
        assertTrue(Screen.click(launcher, "Search"))
        // Built from the intent the Search click recorded, so any extras the launcher put on it
        // reach the screen.
        val search = Robolectric.buildActivity(SearchActivity::class.java, started(launcher)).setup().get()

        search(search, "Search stories", "beach")
        // The expected order under the default sort, Relevance.
        val byRelevance = listOf(BEACH_COUNTY, BIKE_LANES, PIER, BASEBALL)
        assertTrue(Screen.waitFor { shown(search) == byRelevance })
        // The two stories that do not match beach must not be on screen at all.
        assertTrue(Screen.texts(search).none { it == STORM_WATCH || it == MARLINS })

        assertTrue(Screen.click(search, "Sort By"))
        // Newest exists only once Sort By has opened its menu, so the click itself is retried
        // inside waitFor until it finds the option.
        assertTrue(Screen.waitFor { Screen.click(search, "Newest") })
        // Against relevance, newest swaps PIER and BASEBALL; reversing this list gives the oldest
        // order exactly.
        assertTrue(Screen.waitFor { shown(search) == listOf(BEACH_COUNTY, BIKE_LANES, BASEBALL, PIER) })
        assertTrue(Screen.click(search, "Oldest"))
        assertTrue(Screen.waitFor { shown(search) == listOf(PIER, BASEBALL, BIKE_LANES, BEACH_COUNTY) })
        assertTrue(Screen.click(search, "Relevance"))
        // Going back to Relevance restores the first order.
        assertTrue(Screen.waitFor { shown(search) == byRelevance })

        assertTrue(Screen.click(search, PIER))
        // The reader is built from the intent the PIER click recorded and must then show that
        // story.
        val reader = Robolectric.buildActivity(ArticleListActivity3::class.java, started(search)).setup().get()
        assertTrue(Screen.waitFor { PIER in Screen.texts(reader) })
    }

    @Test
    fun videoScopeFindsVideosAndPlaysThemAsSearchResults() {
        // Opened directly, with the scope's title in EXTRA_SEARCH_SCOPE, so the field's hint is
        // Search videos.
        val search = searchActivity(Scope.VIDEO_SEARCH)
        search(search, "Search videos", "jupiter")
        assertTrue(Screen.waitFor { VIDEO_BASEBALL in Screen.texts(search) })
        // Story results for the same word do not appear in the video scope.
        assertTrue(Screen.texts(search).none { it == BASEBALL || it == MARLINS })

        assertTrue(Screen.click(search, VIDEO_BASEBALL))
        // Clicking a video starts the player. Its intent carries the query, the sort order, the
        // clicked video's stream and the continuous playback style as extras.
        val player = started(search)
        assertEquals(ContinuousVideoPlaybackActivity::class.java.name, player.component?.className)
        assertEquals(Args.CONTINUOUS_PLAYBACK, player.getStringExtra(Args.PLAYBACK_STYLE))
        assertEquals("jupiter", player.getStringExtra(Args.QUERY))
        assertEquals("Relevance", player.getStringExtra(Args.SORT_BY))
        assertEquals("https://media.api.example/video/2003/master.m3u8", player.getStringExtra(Args.STARTING_URL))
    }

    @Test
    fun shortQueryDoesNothingScopeSwitchAndRefreshSearchAgainAndClearEmpties() {
        val search = searchActivity(Scope.STORY_SEARCH)
        // ViewModelProvider keyed to the activity returns the instance the activity uses, so its
        // query, db and refresh can be read and called directly.
        val viewModel = ViewModelProvider(search)[SearchViewModel::class.java]

        // st has two characters: no search is made, so the view model has no query and no results
        // show.
        search(search, "Search stories", "st")
        // Always runs the full second, since the condition is never true; this leaves time for any
        // search to appear before the checks.
        Screen.waitFor(1_000) { false }
        assertNull(viewModel.query)
        assertTrue(shown(search).isEmpty())

        // The field is now found by its text st, and that text is replaced by storm.
        Forms.type(search, "st", "storm")
        // submit finds the field by its new text.
        Forms.submit(search, "storm")
        assertTrue(Screen.waitFor { shown(search) == listOf(STORM_WATCH, PIER) })

        // The same query in the other scope: videos about the storm, no stories.
        assertTrue(Screen.click(search, "Videos"))
        assertTrue(Screen.waitFor { VIDEO_STORM in Screen.texts(search) })
        // Stories are gone from the screen in the video scope, so shown() is empty.
        assertTrue(shown(search).isEmpty())

        // Pulling to refresh asks the server again although the results are stored: they are
        // stored anew (a new row).
        val dao = viewModel.db.newsFeed3Dao()
        // The stored row's key is the request URL for the video scope and the storm query, with
        // call_letters before query.
        val key = "https://search.api.example/prod/v1/video/search?call_letters=wptv&query=storm"
        // Passes the stored row's uid to result's success callback; the uid is null when no row is
        // stored under the key.
        fun storedRow() = result<Int?> { s, _ -> s(dao.dbGet(key).firstOrNull()?.uid) }
        // The row must already exist, since the video search just ran.
        val before = checkNotNull(storedRow())
        viewModel.refreshData()
        // A different uid means the row was written again, not left in place.
        assertTrue(Screen.waitFor { storedRow().let { it != null && it != before } })
        // Waits for refreshing to end with the results shown again.
        assertTrue(Screen.waitFor { viewModel.refreshing.value == false && VIDEO_STORM in Screen.texts(search) })

        assertTrue(Screen.click(search, "Clear search text"))
        assertTrue(Screen.waitFor { VIDEO_STORM !in Screen.texts(search) })
        // Clearing resets the query to null and brings back the empty field's hint.
        assertNull(viewModel.query)
        assertTrue("Search videos" in Screen.texts(search))
    }

    @Test
    fun aQueryWithAnAmpersandIsSentWhole() {
        // Builds the URL the search service would request, without any network call.
        val url = NetworkModule.SearchServiceUrls(NewsAppConfiguration.configuration)
            .get(Scope.STORY_SEARCH.type, "Beach & Pier").toHttpUrl()
        // The query arrives lowercased, and the ampersand stays inside the query value instead of
        // starting a new parameter.
        assertEquals("beach & pier", url.queryParameter("query"))
        // Exactly two parameter names, in this order; splitting at the ampersand would add a
        // third.
        assertEquals(listOf("call_letters", "query"), url.queryParameterNames.toList())
    }

    /**
     * Opens the search screen directly in the given scope, whose title goes into the extra the
     * screen reads.
     */
    private fun searchActivity(scope: Scope): SearchActivity =
        Robolectric.buildActivity(
            SearchActivity::class.java,
            Intent().putExtra(EXTRA_SEARCH_SCOPE, scope.title)
        ).setup().get()

    /** Types [query] into the empty field (shown by its [hint]) and presses the keyboard's search key. */
    private fun search(activity: Activity, hint: String, query: String) {
        Forms.type(activity, hint, query)
        Forms.submit(activity, query)
    }

    /**
     * Waits up to five seconds for the next intent started from activity and takes it as soon as
     * it appears. Each call consumes one entry of Robolectric's started list, and the check fails
     * with "nothing started" on timeout.
     */
    private fun started(activity: Activity): Intent {
        var intent: Intent? = null
        check(Screen.waitFor(5_000) { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }) { "nothing started" }
        // Not null here: check passed only after the lambda stored a non-null intent.
        return intent!!
    }

    /** The story titles the screen shows, in their order. */
    private fun shown(activity: Activity): List<String> = Screen.texts(activity).filter { it in STORIES }

    private companion object {
        const val BEACH_COUNTY = "Palm Beach County approves beach renourishment plan"
        const val BIKE_LANES = "West Palm Beach opens protected bike lanes downtown"
        const val STORM_WATCH = "Tropical storm watch issued for the Treasure Coast"
        const val BASEBALL = "Jupiter High wins regional baseball title"
        const val MARLINS = "Marlins prospect shines in Jupiter"
        const val PIER = "Lake Worth Beach pier reopens after repairs"
        val STORIES = setOf(BEACH_COUNTY, BIKE_LANES, STORM_WATCH, BASEBALL, MARLINS, PIER)
        /**
         * Video titles are left out of STORIES, so shown() stays empty in the video scope even
         * when videos are listed.
         */
        const val VIDEO_BASEBALL = "Jupiter High celebrates regional baseball title"
        const val VIDEO_STORM = "How to prepare for a tropical storm"
    }
}
