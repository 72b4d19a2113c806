/*
 * Helpers for watch-tab tests. They reach into the players by reflection and drive them by calling
 * their listeners directly. openWatchTab starts the launcher through NewsScreen and waits until
 * every shelf video's title is shown. player and videoPlayer then find the NewsVideoPlayer in use,
 * and answerEmptyVast, startPlaying and playToEnd hand it the events ExoPlayer and IMA would send.
 * setUp runs before the launcher starts and tearDown after the test, since both touch objects that
 * outlive a test's application. Events records listener calls as strings, so a test can compare
 * their order.
 */
package com.fenbevex.newsapps.testing

import com.fenbevex.newsapps.activity.base.BaseActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.fragment.video.WatchTabViewHolder
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.video.NewsVideoPlayer
import com.fenbevex.newsapps.model.video.VideoPlayerTally
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.AnalyticsBase
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Drives the watch tab and the video players. The stand-in server's HLS streams carry no picture,
 * so ExoPlayer loads them and stops with a source error; IMA, whose ad requests run in a web view,
 * never answers here, so the ad server's answer (an empty VAST: an ad error) and a stream's end are
 * handed to the player as ExoPlayer and IMA would.
 */
object VideoScreen {

    /**
     * The player's buffering spinner is an endless animation: with frames coming on their own the
     * main looper never runs dry, so frames come only as the test moves the clock on.
     */
    fun setUp() {
        StandInServer.start()
        ShadowChoreographer.setPaused(true)
        // The watch-time object outlives the test's application here, as it would not in the app:
        // the last test's watch ends there, and this test's goes to this application.
        WatchTimeAnalytics.logWatchTime()
        DiComponentProvider.get().inject(WatchTimeAnalytics as AnalyticsBase)
    }

    /**
     * Releases the players the test left, as the end of the app's process would: each ExoPlayer
     * keeps a thread of its own, woken at every tick of the test's clock.
     */
    fun tearDown() {
        @Suppress("UNCHECKED_CAST")
        val live = field(VideoPlayerTally, "livePlayers") as MutableSet<NewsVideoPlayer>
        // The copy is taken while holding the set's monitor, and destroy runs on the copy, so the
        // set may change while the players are destroyed.
        synchronized(live) { live.toList() }.forEach { it.destroy() }
        NewsScreen.settle()
    }

    /** Starts the launcher with the autoplay preference [autoplay] and opens the watch tab. */
    fun openWatchTab(autoplay: String = "Never"): ActivityController<NewsTabsActivity> {
        // Committed before launch, so the app reads this autoplay choice from its first start.
        NewsScreen.prefs().edit().putString("watch_autoplay", autoplay).commit()
        val controller = NewsScreen.launch()
        NewsScreen.waitForText(controller.get(), "Watch")
        check(Screen.click(controller.get(), "Watch"))
        NewsScreen.waitForText(controller.get(), "Latest Videos")
        // Waits for the view model's shelf list and for all of its titles to be on screen, so the
        // tab has both loaded and drawn. An empty shelf never satisfies it.
        check(Screen.waitFor {
            val videos = watchViewModel(controller.get()).shelfVideos.value?.newsItems.orEmpty()
            videos.isNotEmpty() && Screen.texts(controller.get()).containsAll(videos.map { it.title })
        }) { "no videos in ${Screen.texts(controller.get())}" }
        return controller
    }

    /** Makes the device's connection Wi-Fi or cellular. */
    fun connectVia(transport: Int) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A new capabilities object carries only the given transport, for example
        // NetworkCapabilities.TRANSPORT_WIFI or TRANSPORT_CELLULAR.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        // Tied to the currently active network, so the app sees the change on the connection it
        // already has.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * With the activity as owner, this returns the same activity-scoped instance as any other
     * caller that uses this activity as owner, and creates it if absent.
     */
    fun watchViewModel(activity: NewsTabsActivity): WatchViewModel = ViewModelProvider(activity)[WatchViewModel::class.java]

    /**
     * The private watchTab field, read through field below, which also searches superclasses.
     */
    fun watchTab(activity: NewsTabsActivity): WatchTabViewHolder = field(activity, "watchTab") as WatchTabViewHolder

    /** The watch tab's player, once a video has been started in it. */
    fun player(activity: NewsTabsActivity): ContinuousVideoPlaybackViewHolder? =
        watchTab(activity).watchTabViewState.currentlyPlayingState.viewHolder

    /** Waits for the player of the video [holder] plays now to be made, and returns it. */
    fun videoPlayer(holder: ContinuousVideoPlaybackViewHolder, title: String): NewsVideoPlayer {
        var found: NewsVideoPlayer? = null
        // The player is read again on each pass. It counts only once it plays the given title and
        // has media.
        check(Screen.waitFor {
            val playback = field(holder, "currentPlaybackVH")
            found = playback?.let { field(it, "newsVideoPlayer") as NewsVideoPlayer? }
            found?.newsItem?.title == title && found?.media != null
        }) { "no player made for '$title'" }
        // Not null here, since waitFor returns true only after found matched the title.
        return found!!
    }

    /** The video player [activity] made last, once it has its stream. */
    fun playedPlayer(activity: BaseActivity): NewsVideoPlayer? {
        @Suppress("UNCHECKED_CAST")
        val players = field(activity.videoPlayerDestroyer, "videoPlayers") as Map<Int, List<NewsVideoPlayer>>
        // Null when there are no players, or when the last one has no media yet.
        return players.values.flatten().lastOrNull()?.takeIf { it.media != null }
    }

    /** The stream of the video player [activity] made last. */
    fun playedStream(activity: BaseActivity): String? = playedPlayer(activity)?.media?.url

    /** The ExoPlayer that plays [player]'s video (not its ad). */
    fun contentPlayer(player: NewsVideoPlayer): ExoPlayer = field(player, "contentPlayer") as ExoPlayer

    /** The ad server answered the pre-roll request with an empty VAST, which IMA reports as an ad error. */
    fun answerEmptyVast(player: NewsVideoPlayer) {
        // The ads controller sees the type LOAD and the code VAST_EMPTY_RESPONSE. The message is
        // free text.
        val error = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "empty VAST")
        (player.adsController as AdErrorEvent.AdErrorListener).onAdError(object : AdErrorEvent {
            override fun getError() = error
            override fun getUserRequestContext(): Any? = null
        })
    }

    /** The stream started playing, as ExoPlayer reports it. */
    @Suppress("DEPRECATION")
    fun startPlaying(player: NewsVideoPlayer) {
        (field(player, "playerListener") as Player.Listener).onPlayerStateChanged(true, Player.STATE_READY)
    }

    /** The stream played to its end, as ExoPlayer reports it. */
    @Suppress("DEPRECATION")
    fun playToEnd(player: NewsVideoPlayer) {
        (field(player, "playerListener") as Player.Listener).onPlayerStateChanged(true, Player.STATE_ENDED)
    }

    /** What a player tells its listeners, in order. */
    class Events : ContinuousVideoPlaybackViewHolder.Listener {
        /**
         * Entries come in call order. Each starts with the kind of call, and a video's entry adds
         * its title, e.g. "video Storm update".
         */
        val seen = mutableListOf<String>()
        override fun switchedToVideo(video: NewsItem) { seen += "video ${video.title}" }
        override fun error(throwable: Throwable) { seen += "error" }
        override fun videoEnded() { seen += "ended" }
        override fun finishedAllVideos() { seen += "finished" }
    }

    /**
     * Looks for a field by name on the object's class, then on each superclass, and returns the
     * first value found, so a private field of a base class is reached too. When no class has it,
     * error throws IllegalStateException.
     */
    private fun field(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(target) }
            type = type.superclass
        }
        error("no field $name in ${target.javaClass}")
    }
}
