/*
 * Tests the watch tab of NewsTabsActivity, which VideoScreen.openWatchTab opens, sometimes with a
 * chosen autoplay setting. The tests read the shown texts and content descriptions for the
 * shelves, and the watch view model's currentVideo and startVideo for what plays. player(tab)
 * gives null while no player is shown. VideoScreen sets up and tears down each test and sets the
 * network transport. The restore helper saves the launcher's state to a Bundle and builds a new
 * activity from it, so two tests check what survives the end of the process.
 */
package com.fenbevex.newsapps.video

import android.net.NetworkCapabilities
import android.os.Bundle
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.testing.NewsScreen
import com.fenbevex.newsapps.testing.NewsScreen.waitForText
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.VideoScreen
import com.fenbevex.newsapps.testing.Screen.descriptions
import com.fenbevex.newsapps.testing.VideoScreen.openWatchTab
import com.fenbevex.newsapps.testing.VideoScreen.player
import com.fenbevex.newsapps.testing.VideoScreen.watchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The watch tab, reached from the launcher's bottom navigation: the stand-in server's shelves
 * (stubs/server/data/shelves.json) and their videos, the video playing now, the autoplay
 * preference and the tab's saved state. A tall screen shows every video of a shelf at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class WatchTabTest {

    private val morning = "Morning weather forecast"
    private val beach = "Beach renourishment explained"
    private val jupiter = "Jupiter High celebrates regional baseball title"
    private val storm = "How to prepare for a tropical storm"

    @Before
    fun setUp() = VideoScreen.setUp()

    @After
    fun tearDown() = VideoScreen.tearDown()

    @Test
    fun theWatchTabShowsTheShelvesAndTheFirstShelfsVideos() {
        val tab = openWatchTab().get()
        waitForText(tab, storm)
        val texts = Screen.texts(tab)
        assertTrue(texts.containsAll(listOf("Latest Videos", "Weather Videos")))
        // filter keeps the on-screen order, so this checks both which videos the first shelf shows
        // and the order they appear in.
        assertEquals(listOf(morning, beach, jupiter, storm), texts.filter { it in listOf(morning, beach, jupiter, storm) })
        assertTrue(texts.containsAll(listOf("2:00", "2:30", "1:15", "1:35")))
        // The selected shelf is marked only in its content description, by the ", selected"
        // suffix.
        assertTrue("Latest Videos video shelf, selected" in descriptions(tab))
        // Nothing plays until a video is chosen.
        assertNull(player(tab))
    }

    @Test
    fun choosingAShelfShowsItsVideos() {
        val tab = openWatchTab().get()
        assertTrue(Screen.click(tab, "Weather Videos"))
        // Switching shelves happens asynchronously, so the test waits for a Latest-only video to
        // disappear before it reads the list.
        assertTrue(Screen.waitFor { beach !in Screen.texts(tab) })
        assertEquals(listOf(morning, storm), Screen.texts(tab).filter { it in listOf(morning, beach, jupiter, storm) })
        assertTrue("Weather Videos video shelf, selected" in descriptions(tab))
        // The shelf that is no longer chosen keeps its description, without the suffix.
        assertTrue("Latest Videos video shelf" in descriptions(tab))
    }

    @Test
    fun choosingAVideoMakesItTheCurrentOneInThePlayer() {
        val tab = openWatchTab().get()
        assertTrue(Screen.click(tab, jupiter))
        assertTrue(Screen.waitFor { player(tab) != null })
        val player = player(tab)!!
        val playing = VideoScreen.videoPlayer(player, jupiter)
        assertEquals("https://media.api.example/video/2003/master.m3u8", playing.media?.url)
        assertEquals(jupiter, watchViewModel(tab).currentVideo.value?.title)
        // A chosen video plays with sound; its title shows above the shelves.
        assertFalse(player.isMuted)
        assertEquals(1f, VideoScreen.contentPlayer(playing).volume)
        // The chosen title is the text just before the "Latest Videos" shelf heading.
        assertEquals(jupiter, Screen.texts(tab)[Screen.texts(tab).indexOf("Latest Videos") - 1])
    }

    @Test
    fun theAutoplayPreferenceIsHonoured() {
        /** The video that started on its own, if any. */
        fun startedOnItsOwn(autoplay: String, transport: Int): String? {
            VideoScreen.connectVia(transport)
            val controller = openWatchTab(autoplay)
            val tab = controller.get()
            Screen.waitFor(1_000) { player(tab) != null }
            val started = watchViewModel(tab).startVideo.value?.second?.title
            if (started != null) {
                // It plays without sound.
                val playing = VideoScreen.videoPlayer(player(tab)!!, started)
                // An autoplayed video is muted, with volume 0f on the content player.
                assertTrue(player(tab)!!.isMuted)
                assertEquals(0f, VideoScreen.contentPlayer(playing).volume)
            }
            // Each case destroys its launcher, so the next case starts from scratch.
            controller.pause().stop().destroy()
            return started
        }
        val wifi = NetworkCapabilities.TRANSPORT_WIFI
        val cellular = NetworkCapabilities.TRANSPORT_CELLULAR
        // The first video of the first shelf.
        assertEquals(morning, startedOnItsOwn("Always", cellular))
        assertNull(startedOnItsOwn("Never", wifi))
        assertEquals(morning, startedOnItsOwn("Wi-Fi Only", wifi))
        assertNull(startedOnItsOwn("Wi-Fi Only", cellular))
    }

    @Test
    fun leavingTheTabAndComingBackPlaysTheSameVideoAgain() {
        val tab = openWatchTab().get()
        assertTrue(Screen.click(tab, beach))
        assertTrue(Screen.waitFor { player(tab) != null })
        val before = player(tab)
        assertTrue(Screen.click(tab, "News"))
        assertTrue(Screen.waitFor { "TOP NEWS" in Screen.texts(tab) })
        assertTrue(Screen.click(tab, "Watch"))
        // The !== check makes the test wait for a new player built on return, not the old one
        // still attached.
        assertTrue(Screen.waitFor { player(tab) != null && player(tab) !== before })
        VideoScreen.videoPlayer(player(tab)!!, beach)
        assertEquals(beach, watchViewModel(tab).currentVideo.value?.title)
    }

    @Test
    fun aRestoredTabShowsTheSavedShelfAndRestartsItsVideoOnPlay() {
        val controller = openWatchTab()
        val tab = controller.get()
        assertTrue(Screen.click(tab, "Weather Videos"))
        assertTrue(Screen.waitFor { beach !in Screen.texts(tab) })
        assertTrue(Screen.click(tab, storm))
        assertTrue(Screen.waitFor { player(tab) != null })

        val restored = restore(controller)
        // The saved shelf and video come back: the Weather shelf shows morning but not beach.
        assertTrue(Screen.waitFor { watchViewModel(restored).currentVideo.value?.title == storm })
        waitForText(restored, morning)
        assertFalse(beach in Screen.texts(restored))
        assertTrue("Weather Videos video shelf, selected" in descriptions(restored))
        // The restored video waits behind a play button.
        assertNull(player(restored))
        assertTrue(Screen.click(restored, "Play video"))
        assertTrue(Screen.waitFor { player(restored) != null })
        VideoScreen.videoPlayer(player(restored)!!, storm)
        // Started by the user's tap, it plays with sound.
        assertFalse(player(restored)!!.isMuted)
    }

    @Test
    fun aRestoredTabOnWhichNoVideoWasChosenStartsNoneAndPlaysTheNextChosenAtOnce() {
        val controller = openWatchTab()
        waitForText(controller.get(), storm)

        val restored = restore(controller)
        waitForText(restored, storm)
        // The wait's result is ignored: it gives any restored or automatic start a second to show
        // up before the checks run.
        Screen.waitFor(1_000) { false }
        assertNull(watchViewModel(restored).startVideo.value)
        // With no saved video there is no play button either, and a tapped video starts at once.
        assertFalse("Play video" in descriptions(restored))
        assertTrue(Screen.click(restored, beach))
        assertTrue(Screen.waitFor { player(restored) != null })
        VideoScreen.videoPlayer(player(restored)!!, beach)
    }

    /** Saves the launcher's state, lets it go and starts it again from that state, as after the process ended. */
    private fun restore(controller: org.robolectric.android.controller.ActivityController<NewsTabsActivity>): NewsTabsActivity {
        val saved = Bundle()
        // The state is saved before the old activity is destroyed. Building a new activity, rather
        // than recreating it, leaves behind anything kept in memory, so only what went into the
        // Bundle comes back.
        controller.saveInstanceState(saved)
        controller.pause().stop().destroy()
        return Robolectric.buildActivity(NewsTabsActivity::class.java).setup(saved).get()
    }
}
