/*
 * Checks video playback from end to end. Each test reaches a player through the watch tab, a story
 * and its gallery, or ContinuousVideoPlaybackActivity built straight from its intent factories.
 * VideoScreen finds the player, answers its ad request and drives the playback, and the tests then
 * look at the content ExoPlayer, the shown controls and the analytics hits. Setup and teardown are
 * left wholly to VideoScreen. For the analytics checks, trackers are gathered into a set at
 * several points while the test runs, which drops repeats. NewsScreen.hits then reads the hits of
 * all of them together, so a hit is counted whichever tracker recorded it.
 */
package com.fenbevex.newsapps.video

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.gallery.MediaGalleryActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.model.search.v3.SearchResults
import com.fenbevex.newsapps.model.video.SimpleMedia
import com.fenbevex.newsapps.testing.NewsScreen
import com.fenbevex.newsapps.testing.NewsScreen.waitForText
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.VideoScreen
import com.fenbevex.newsapps.testing.VideoScreen.openWatchTab
import com.fenbevex.newsapps.testing.VideoScreen.player
import com.fenbevex.newsapps.testing.VideoScreen.videoPlayer
import com.fenbevex.newsapps.testing.VideoScreen.watchViewModel
import com.fenbevex.newsapps.testing.newsStore
import com.fenbevex.newsapps.testing.result
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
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
import org.robolectric.shadows.ShadowToast

/**
 * Video playback: the player on the stand-in server's HLS streams, the video screen
 * (ContinuousVideoPlaybackActivity) and what opens it, pre-roll ads at the configured cadence
 * (every second video, stubs/server/data/configuration.json) and the video analytics events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class VideoPlaybackTest {

    /**
     * These titles are the texts the tests click and compare. stormStory is a story headline,
     * while storm is the title of that story's video.
     */
    private val morning = "Morning weather forecast"
    private val beach = "Beach renourishment explained"
    private val jupiter = "Jupiter High celebrates regional baseball title"
    private val storm = "How to prepare for a tropical storm"
    private val stormStory = "Tropical storm watch issued for the Treasure Coast"

    @Before
    fun setUp() = VideoScreen.setUp()

    @After
    fun tearDown() = VideoScreen.tearDown()

    @Test
    fun thePlayerLoadsTheServersStreamAndReportsThatItCannotBePlayed() {
        val tab = openWatchTab().get()
        assertTrue(Screen.click(tab, beach))
        assertTrue(Screen.waitFor { player(tab) != null })
        // The Events listener is attached before the stream fails, so events.seen holds everything
        // reported from then on.
        val events = VideoScreen.Events().also { player(tab)!!.addListener(it) }
        val player = videoPlayer(player(tab)!!, beach)
        val exoPlayer = VideoScreen.contentPlayer(player)
        assertTrue(Screen.waitFor { exoPlayer.playerError != null })
        // The stream has no picture: ExoPlayer fetched the playlists and segments and gave up.
        assertEquals("https://media.api.example/video/2002/master.m3u8", exoPlayer.currentMediaItem?.localConfiguration?.uri.toString())
        // TYPE_SOURCE marks an error raised while loading or reading the media. After the error
        // the player falls back to STATE_IDLE.
        assertEquals(ExoPlaybackException.TYPE_SOURCE, (exoPlayer.playerError as ExoPlaybackException).type)
        assertEquals(Player.STATE_IDLE, exoPlayer.playbackState)
        // Exactly one event, "error", was reported: nothing marked a start or a play before the
        // failure.
        assertEquals(listOf("error"), events.seen)
        assertEquals("This video could not be played. Please try again later.", ShadowToast.getTextOfLatestToast())
        // The failed player still holds the item that was chosen.
        assertEquals(beach, player.newsItem.title)
    }

    @Test
    fun thePhonesControllerPausesThePlayingVideoAndHasNoFullscreenButton() {
        val tab = openWatchTab().get()
        assertTrue(Screen.click(tab, beach))
        assertTrue(Screen.waitFor { player(tab) != null })
        val player = videoPlayer(player(tab)!!, beach)
        // An empty ad answer comes first, so the content is not held back by a pending pre-roll.
        VideoScreen.answerEmptyVast(player)
        VideoScreen.startPlaying(player)
        // isShown is true only when a view and all its ancestors are visible, so the list holds
        // the controls that can actually be seen right now.
        fun shownIds() = Screen.views(tab).filter { it.isShown }.map { it.id }
        // The user taps the video for its controls: pause stands where play was.
        player.playerView.performClick()
        val controls = shownIds()
        assertTrue(R.id.exo_pause in controls)
        assertFalse(R.id.exo_play in controls)
        // At this 400dp width the controller has no fullscreen button at all.
        assertFalse(R.id.exo_fullscreen_button in controls)

        Screen.views(tab).single { it.id == R.id.exo_pause }.performClick()
        // Pausing clears playWhenReady on the content player straight away, but the play button
        // reappears later, so that part is waited for.
        assertFalse(VideoScreen.contentPlayer(player).playWhenReady)
        assertTrue(Screen.waitFor { R.id.exo_play in shownIds() })
    }

    @Test
    fun aStorysFeaturedVideoPlaysInPlaceAndFromItsGalleryOnTheVideoScreen() {
        val reader = NewsScreen.openStory(NewsScreen.launch().get(), stormStory)
        // The featured video first plays inside the story reader.
        assertTrue(Screen.click(reader, "Play video"))
        assertTrue(Screen.waitFor { VideoScreen.playedStream(reader) != null })
        assertEquals("https://media.api.example/video/2004/master.m3u8", VideoScreen.playedStream(reader))

        NewsScreen.clickView(reader, "View Gallery (2)")
        val gallery = NewsScreen.follow(reader, MediaGalleryActivity::class.java).get()
        // The click itself is retried inside waitFor until the gallery has shown its play button.
        assertTrue(Screen.waitFor { Screen.click(gallery, "Play video") })
        // From the gallery the same video opens on the video screen, with its own title and the
        // same stream.
        val screen = NewsScreen.follow(gallery, ContinuousVideoPlaybackActivity::class.java).get()
        waitForText(screen, storm)
        assertTrue(Screen.waitFor { VideoScreen.playedStream(screen) != null })
        assertEquals("https://media.api.example/video/2004/master.m3u8", VideoScreen.playedStream(screen))
    }

    @Test
    fun theVideoScreenPlaysTheNewsTabsLiveStreamOrASearchsVideosFromTheChosenOne() {
        val launcher = NewsScreen.launch().get()
        waitForText(launcher, "WPTV NewsChannel 5 Live")
        assertTrue(Screen.click(launcher, "WPTV NewsChannel 5 Live"))
        val live = NewsScreen.follow(launcher, ContinuousVideoPlaybackActivity::class.java).get()
        waitForText(live, "WPTV NewsChannel 5 Live")
        assertTrue("LIVE" in Screen.texts(live))
        // The live stream carries its ads itself: the ad targeting goes with the stream's URL.
        assertTrue(Screen.waitFor { VideoScreen.playedStream(live) != null })
        // Everything from ads.is_lat onward is cut off before comparing, so the test fixes only
        // the leading part of the URL.
        assertEquals("https://media.api.example/live/wptv/master.m3u8?ads.iu=/21234567/wptv/live&ads.slug=wptv-live",
            VideoScreen.playedStream(live)!!.substringBefore("&ads.is_lat"))

        // A video search's results, as the search screen stored them, play from the one chosen.
        result<SearchResults> { done, failed -> newsStore().fetchQuery(Scope.VIDEO_SEARCH, "storm", done, failed) }
        val search = ContinuousVideoPlaybackActivity.playSearchVideos(launcher, "storm", Sort.NEWEST,
            "https://media.api.example/video/2004/master.m3u8")
        val searchScreen = Robolectric.buildActivity(ContinuousVideoPlaybackActivity::class.java, search).setup().get()
        waitForText(searchScreen, storm)
        // Playback starts at the video whose stream URL was passed in, not at the first result.
        assertTrue(Screen.waitFor { VideoScreen.playedStream(searchScreen) == "https://media.api.example/video/2004/master.m3u8" })

        // An intent naming no videos closes the screen.
        val nothing = Robolectric.buildActivity(ContinuousVideoPlaybackActivity::class.java,
            android.content.Intent(launcher, ContinuousVideoPlaybackActivity::class.java)).setup().get()
        // An intent with no video extras finishes the screen during its setup.
        assertTrue(nothing.isFinishing)
    }

    @Test
    fun leavingTheVideoScreenReportsHowLongTheLiveStreamWasWatched() {
        // The tracker in use before the launcher starts goes into the set, so no hit is missed.
        val trackers = mutableSetOf(NewsScreen.tracker())
        val launcher = NewsScreen.launch().get()
        waitForText(launcher, "WPTV NewsChannel 5 Live")
        assertTrue(Screen.click(launcher, "WPTV NewsChannel 5 Live"))
        val controller = NewsScreen.follow(launcher, ContinuousVideoPlaybackActivity::class.java)
        assertTrue(Screen.waitFor { VideoScreen.playedPlayer(controller.get()) != null })
        VideoScreen.startPlaying(VideoScreen.playedPlayer(controller.get())!!)
        // Going back and then destroying the activity triggers the watch-time report; a short
        // watch is reported as "Skip" with no label.
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        trackers += NewsScreen.tracker()
        // Watched for less than 10 seconds: a skip.
        assertEquals(listOf("Start" to "WPTV NewsChannel 5 Live", "Skip" to null),
            NewsScreen.hits(trackers).filter { it["category"] == "Live Stream Video" }.map { it["action"] to it["label"] })

        // A video left before it started playing has no length known: no share of it was watched.
        val video = NewsItem().withTitle(beach).withItemType("video")
            .withStreamUrl("https://media.api.example/video/2002/master.m3u8")
        // This NewsItem is built by hand and opened through playSingleVideo. It is destroyed
        // before any playback starts, so the test expects no "Videos" hit at all.
        val next = Robolectric.buildActivity(ContinuousVideoPlaybackActivity::class.java,
            ContinuousVideoPlaybackActivity.playSingleVideo(launcher, video)).setup()
        assertTrue(Screen.waitFor { VideoScreen.playedPlayer(next.get()) != null })
        next.pause().stop().destroy()
        trackers += NewsScreen.tracker()
        assertEquals(emptyList<Map<String, String>>(), NewsScreen.hits(trackers).filter { it["category"] == "Videos" })
    }

    @Test
    fun videosPlayOnThroughTheShelfWithAPreRollEverySecondVideo() {
        val trackers = mutableSetOf(NewsScreen.tracker())
        val tab = openWatchTab().get()
        assertTrue(Screen.click(tab, morning))
        assertTrue(Screen.waitFor { player(tab) != null })
        val holder = player(tab)!!

        // First video: a pre-roll is asked of the ad server for this player's size and slot.
        val first = videoPlayer(holder, morning)
        assertTrue(first.media!!.playAds())
        val tag = (first.media as SimpleMedia).adUri
        assertEquals("ads.example", tag.host)
        assertEquals("/21234567/wptv/", tag.getQueryParameter("iu"))
        assertEquals("slug=wptv-main-channel", tag.getQueryParameter("cust_params"))
        // vpw carries the player view's width in pixels as text, so the ad request matches the
        // player's real size.
        assertEquals(first.playerView.width.toString(), tag.getQueryParameter("vpw"))
        assertTrue(first.adsController != null)
        // While the ad request is pending, the content is held: playWhenReady is not yet true.
        assertFalse(first.playerView.player?.playWhenReady == true)
        // The ad server has no ad (an empty VAST): the video itself plays.
        VideoScreen.answerEmptyVast(first)
        assertTrue(first.playerView.player?.playWhenReady == true)
        // The tracker is added again before playing on, so hits recorded after the first video
        // started are read as well.
        trackers += NewsScreen.tracker()
        VideoScreen.playToEnd(first)

        // Second video: no pre-roll, it plays at once.
        val second = videoPlayer(holder, beach)
        assertFalse(second.media!!.playAds())
        assertNull(second.adsController)
        assertTrue(Screen.waitFor { second.playerView.player?.playWhenReady == true })
        assertEquals(beach, watchViewModel(tab).currentVideo.value?.title)
        VideoScreen.playToEnd(second)

        // Third video: a pre-roll again.
        val third = videoPlayer(holder, jupiter)
        assertTrue(third.media!!.playAds())
        assertTrue(third.adsController != null)
        assertEquals(jupiter, watchViewModel(tab).currentVideo.value?.title)

        trackers += NewsScreen.tracker()
        val hits = NewsScreen.hits(trackers).filter { it["category"] == "Videos" }
        // Each video played to its end reports "Complete" with no label, then "End" with its
        // title, in that order.
        assertEquals(listOf("Complete" to null, "End" to morning, "Complete" to null, "End" to beach),
            hits.map { it["action"] to it["label"] })
    }

    /**
     * This method's qualifiers replace the class's, giving an 800dp tablet screen on which the
     * fullscreen button is shown.
     */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    fun theFullscreenButtonTakesTheTabletsWatchTabFullscreenAndBackAndIsReported() {
        val trackers = mutableSetOf(NewsScreen.tracker())
        val tab = openWatchTab().get()
        assertTrue(Screen.click(tab, beach))
        assertTrue(Screen.waitFor { player(tab) != null })
        val player = videoPlayer(player(tab)!!, beach)
        VideoScreen.answerEmptyVast(player)
        trackers += NewsScreen.tracker()
        // Starting a video is no fullscreen change.
        assertTrue(NewsScreen.hits(trackers).none { it["category"] == "Video Player" })

        val button = Screen.views(tab).single { it.id == R.id.exo_fullscreen_button }
        assertEquals(android.view.View.VISIBLE, button.visibility)
        button.performClick()
        // Fullscreen hides both the shelf heading and the bottom navigation's "News", and a second
        // click brings both back.
        assertTrue(Screen.waitFor { "Latest Videos" !in Screen.texts(tab) && "News" !in Screen.texts(tab) })
        button.performClick()
        assertTrue(Screen.waitFor { "Latest Videos" in Screen.texts(tab) && "News" in Screen.texts(tab) })
        // One hit is recorded for each click, "Maximize" then "Minimize".
        assertEquals(listOf("Maximize", "Minimize"),
            NewsScreen.hits(trackers).filter { it["category"] == "Video Player" }.map { it["action"] })
    }
}
