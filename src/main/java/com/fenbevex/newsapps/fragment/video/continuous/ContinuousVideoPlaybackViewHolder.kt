/*
 * Drives a playlist of news videos, one embedded VideoPlaybackViewHolder at a time. The init
 * blocks hand the view model a source chosen from the constructor arguments and observe its view
 * state. The first state with videos is de-duplicated and mapped to a start index, and a holder is
 * built there. Each holder's callbacks are relayed to registered listeners and analytics. When a
 * video ends, the next index is played until the list runs out, with wrap-around only when looping
 * is on. The composable swaps the shown player and adopts the new holder as the target of the
 * control methods.
 */
package com.fenbevex.newsapps.fragment.video.continuous

import android.util.Log
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.video.VideoPlaybackViewHolder
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.model.video.VideoPlaybackListener
import com.fenbevex.newsapps.viewmodel.video.ContinuousPlaybackViewModel

/**
 * Defaults mean "unset": an empty string or an itemId of 0.0 causes the init block to skip that
 * source.
 */
class ContinuousVideoPlaybackViewHolder constructor(
    val activity: BaseActivity,
    val singleItem: NewsItem? = null,
    val playbackStyle: String = "",
    val storeKey: String = "",
    val query: String = "",
    val sortBy: String = "",
    val itemId: Double = 0.0,
    val item3Id: String = "",
    val startingUrl: String? = "",
    val analytics: Analytics,
    val configuration: NewsConfiguration,
    val videoPlayerIndex: Int = 0,
    val videoPlayerDestroyer: NewsVideoPlayerDestroyer? = null,
) {

    /**
     * Of these keys, only SINGLE_ITEM_PLAYBACK is read in this class, compared case-insensitively
     * with playbackStyle.
     */
    object Args {
        const val CONTINUOUS_PLAYBACK = "continuous_playback"
        const val PLAYBACK_STYLE = "playback_style"
        const val SINGLE_ITEM_PLAYBACK = "single_item"
        const val VIDEO_ITEM = "video_item"
        const val STORE_KEY = "store_key"
        const val QUERY = "query"
        const val SORT_BY = "sort_by"
        const val STARTING_URL = "starting_url"
        const val ITEM_3_ID = "item_3_id"
    }

    /**
     * Every method has an empty body, so implementers override only the events they need.
     */
    interface Listener {
        fun adPlay() {}
        fun adEnded() {}
        fun adPause() {}
        fun adResume() {}
        fun videoPlay() {}
        fun videoResume() {}
        fun videoPause() {}
        fun videoStopped() {}
        fun fullscreen(enter: Boolean) {}
        fun videoEnded() {}
        fun error(throwable: Throwable) {}
        fun finishedAllVideos() {}
        fun switchedToVideo(video: NewsItem) {}
    }

    private val viewModel = ContinuousPlaybackViewModel()
    /**
     * A set, so adding the same listener twice still delivers each event to it once.
     */
    private val listeners = mutableSetOf<ContinuousVideoPlaybackViewHolder.Listener>()
    private val allVideos = ArrayList<NewsItem>()
    private var currentState: ContinuousPlaybackViewModel.ContinuousPlayViewState? = null
    /**
     * Index into allVideos where playback began; only that index uses startItemState for position,
     * ad restart and autoplay.
     */
    private var startPosition = -1
    private var currentPosition = -1
    private var currentPlaybackVH: VideoPlaybackViewHolder? = null
    /**
     * Compose state, so writing it makes ContinuousVideoPlaybackView re-run its update and swap
     * the embedded player.
     */
    private val videoPlaybackVHState = mutableStateOf<VideoPlaybackViewHolder?>(null)
    private var adInfo: AdInfo? = null
    private var loopingEnabled = false
    private var loaded = false
    var isMuted = false
    /**
     * Counts finished videos; showAds tests it against the ad cadence, so callers can seed it
     * through setStartVideo.
     */
    var videoPlayCount = 0
        private set

    /**
     * Picks exactly one source. Single-item style needs a non-null singleItem, or the !! throws.
     * Otherwise the starting URL is always set, then the first match wins: store key, then query
     * plus sortBy (both needed), then itemId, then item3Id.
     */
    init {
        if (playbackStyle.equals(Args.SINGLE_ITEM_PLAYBACK, ignoreCase = true)) {
            viewModel.setSingleNewsItem(singleItem!!)
        } else {
            viewModel.setStartingUrl(startingUrl)
            if (storeKey.isNotEmpty()) {
                viewModel.setStoreKey(storeKey)
            } else if (query.isNotEmpty() && sortBy.isNotEmpty()) {
                viewModel.setQuery(query, sortBy)
            } else if (itemId != 0.0) {
                viewModel.setItemId(itemId)
            } else if (item3Id.isNotEmpty()) {
                viewModel.setItem3Id(item3Id)
            }
        }
    }

    /**
     * These control methods act on currentPlaybackVH, which only changes when the composable's
     * update runs, and they do nothing when no holder has been shown yet.
     */
    fun resume() {
        currentPlaybackVH?.resume()
    }

    fun pause() {
        currentPlaybackVH?.pause()
    }

    fun stop() {
        currentPlaybackVH?.stop()
    }

    fun requestVideoPlayerFocus() {
        currentPlaybackVH?.focusPlayer()
    }

    fun watchPause(callback: ((percentComplete: Long, isNotIdentityPlayer: Boolean, idPlayerChanged: Boolean) -> Unit)? = null) {
        currentPlaybackVH?.watchPause(callback)
    }

    fun watchResume(manualResume: Boolean = false) {
        currentPlaybackVH?.watchResume(manualResume)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Fans each holder event out to every registered listener; holders are wired to this object,
     * not to the set, so listeners added later still receive events.
     */
    private val compositeListener = object : Listener {
        override fun adPlay() {
            listeners.forEach { it.adPlay() }
        }

        override fun adEnded() {
            listeners.forEach { it.adEnded() }
        }

        override fun adPause() {
            listeners.forEach { it.adPause() }
        }

        override fun adResume() {
            listeners.forEach { it.adResume() }
        }

        override fun videoPlay() {
            listeners.forEach { it.videoPlay() }
        }

        override fun videoResume() {
            listeners.forEach { it.videoResume() }
        }

        override fun videoPause() {
            listeners.forEach { it.videoPause() }
        }

        override fun videoEnded() {
            listeners.forEach { it.videoEnded() }
        }

        override fun videoStopped() {
            listeners.forEach { it.videoStopped() }
        }

        override fun fullscreen(enter: Boolean) {
            listeners.forEach { it.fullscreen(enter) }
        }

        override fun error(throwable: Throwable) {
            listeners.forEach { it.error(throwable) }
        }

        override fun finishedAllVideos() {
            listeners.forEach { it.finishedAllVideos() }
        }

        override fun switchedToVideo(video: NewsItem) {
            listeners.forEach { it.switchedToVideo(video) }
        }
    }


    fun sendCommand(cmd: String) {
        currentPlaybackVH?.sendCommand(cmd)
    }

    /**
     * Destroys the current holder but keeps the reference, so later control calls still reach it.
     */
    fun destroyCurrentPlaybackVH() {
        currentPlaybackVH?.destroy(true)

    }

    /**
     * Items are de-duplicated by streamUrl, keeping the first occurrence and list order. The
     * starting position from the view state is mapped onto this filtered list by the starting
     * item's streamUrl.
     */
    private fun setAllVideos(videoList: List<NewsItem>) {
        // HashSet.add returns false for a streamUrl already seen, so only its first item is kept.
        val uniqueVideos = ArrayList<NewsItem>()
        val uniqueDetector = HashSet<String>()
        videoList.forEach { newsItem ->
            val isUnique = uniqueDetector.add(newsItem.streamUrl)
            if (isUnique) {
                uniqueVideos.add(newsItem)
            }
        }
        allVideos.clear()
        allVideos.addAll(uniqueVideos)
    }

    /**
     * Prepares a fresh load: the view model is reset and loaded cleared so the next non-empty view
     * state is rendered again, and the given autoplay, position and ad-restart apply only to the
     * start item.
     */
    fun setStartVideo(
        startVideo: NewsItem,
        storeKey: String,
        isMuted: Boolean = false,
        autoplay: Boolean,
        playbackPosition: Long,
        restartAd: Boolean,
        videoPlayCount: Int
    ) {
        viewModel.reset()
        loaded = false
        startItemState = StartItemState(autoplay, playbackPosition, restartAd)
        this.isMuted = isMuted
        this.videoPlayCount = videoPlayCount
        viewModel.setStartingItem(startVideo)
        viewModel.setStoreKey(storeKey)
    }

    /**
     * Both indices start equal; currentPosition then advances as videos end, while startPosition
     * stays put.
     */
    private fun setStartingPosition(position: Int) {
        startPosition = position
        currentPosition = position
    }

    private fun showIfValid() {
        Log.d(javaClass.simpleName, String.format("showIfValid %b", isValid))
        if (isValid) {
            moveToFragmentAtPosition(currentPosition)
        }
    }

    /**
     * adInfo is only set in renderState, so this stays false until a non-empty state has arrived.
     */
    private val isValid: Boolean
        get() = adInfo != null && currentPosition >= 0 && allVideos.size > 0

    /**
     * With 3 videos and currentPosition 2, next is 3, which becomes 0 when looping is on and -1
     * otherwise; -1 tells videoEnded to report finishedAllVideos.
     */
    private fun nextPosition(): Int {
        var next = currentPosition + 1

        if (next >= allVideos.size) {
            next = 0
            if (!loopingEnabled) {
                next = -1
            }
        }
        return next
    }


    /**
     * Only the first state that has videos after construction or setStartVideo is applied; later
     * states are stored in currentState but do not change the playlist.
     */
    private fun renderState(viewState: ContinuousPlaybackViewModel.ContinuousPlayViewState?) {
        currentState = viewState
        val videos = currentState?.videos ?: emptyList()
        val startingPosition = currentState?.startingPosition ?: 0
        // Without a state value, ads fall to a cadence of 2, the same default showAds uses.
        val adCadence = currentState?.adCadence ?: 2
        val adInfo = ContinuousVideoPlaybackViewHolder.AdInfo(adCadence)
        val loopingEnabled = currentState?.isLoopingEnabled ?: false
        if (!loaded && videos.count() > 0) {
            this.loopingEnabled = loopingEnabled
            this.adInfo = adInfo
            setAllVideos(videos)
            // Maps the start item onto the de-duplicated list by streamUrl. With streamUrls [u1,
            // u2, u1, u3] and startingPosition 3, allVideos is [u1, u2, u3], so the start is index
            // 2. Starting at 2 (a repeat of u1) gives 0. If startingPosition is out of range, it
            // is kept as is.
            setStartingPosition(videos.getOrNull(startingPosition)?.let { start ->
                allVideos.indexOfFirst { it.streamUrl == start.streamUrl }
            } ?: startingPosition)
            // Runs while loaded is still false, so the first holder inherits no fullscreen state,
            // and its mute comes from the isMuted field.
            showIfValid()
            loaded = true
        }
    }

    private var startItemState: StartItemState? = null

    class StartItemState(val autoplay: Boolean,
                         val playbackPosition: Long,
                         val restartAd: Boolean)

    /**
     * Builds and wires the holder for one index and publishes it to the composable; the previous
     * holder is detached first.
     */
    private fun moveToFragmentAtPosition(position: Int) {
        /**
         * Clearing listeners before destroying keeps the old holder's final callbacks, such as
         * videoEnded, out of the playlist logic.
         */
        currentPlaybackVH?.clearListeners()
        currentPlaybackVH?.destroy(true)
        currentPosition = position

        Log.i("Video Playback View","Move to new fragment at position.")
        val newsItem = allVideos[position]
        Log.i("Video Playback", String.format("Now playing %s position %d.", newsItem.title, position))
        val showAds = showAds(newsItem)
        /**
         * After videoEnded clears startItemState, this default (autoplay, position 0, no ad
         * restart) applies, even when looping returns to startPosition.
         */
        if (startItemState == null) {
            val isAutoplay = true
            val pos: Long = 0
            val restart = false
            startItemState = StartItemState(isAutoplay, pos, restart)
        }
        /**
         * Only the start index resumes at the saved position or restarts its ad; every other index
         * plays from 0 without an ad restart.
         */
        val playbackPosition: Long = if (position == startPosition) startItemState!!.playbackPosition else 0
        val restartAd: Boolean = if (position == startPosition) startItemState!!.restartAd else false
        val fragment = VideoPlaybackViewHolder.fragmentForItemAndTag(
            newsItem,
            showAds,
            activity,
            analytics,
            configuration,
            playbackPosition,
            restartAd,
            videoPlayerIndex,
            videoPlayerDestroyer
        )
        val carryOverFullscreen = loaded && currentPlaybackVH?.isFullscreen() == true
        /**
         * After the first load, mute carries over from the outgoing holder, or from the isMuted
         * field if there is none.
         */
        val carryOverMute = if (loaded) currentPlaybackVH?.isMuted ?: isMuted else isMuted
        val autoplay = if (position == startPosition) startItemState!!.autoplay else true
        fragment.setAutoplay(autoplay)
        fragment.addCarryoverState(carryOverFullscreen)
        fragment.isMuted = carryOverMute
        /**
         * Each holder gets its own listener that closes over that holder as fragment, so analytics
         * read that holder's item, position and duration.
         */
        fragment.addListener(object : VideoPlaybackListener {
            override fun adPlay() {
                compositeListener.adPlay()
                val eventItem = fragment.videoNewsItem()
                // Exact, case-sensitive match on "live-video", unlike the case-insensitive check
                // in showAds.
                val event = if (eventItem?.itemType == "live-video") Analytic.LIVE_VIDEO_AD_START else Analytic.VIDEO_AD_START
                analytics.log(event)
            }

            override fun adEnded() {
                compositeListener.adEnded()
                val eventItem = fragment.videoNewsItem()
                val event = if (eventItem?.itemType == "live-video") Analytic.LIVE_VIDEO_AD_END else Analytic.VIDEO_AD_END
                analytics.log(event)

                // An ad end logs two events: end, then complete, each in its live or on-demand
                // variant.
                val event2 = if (eventItem?.itemType == "live-video") Analytic.LIVE_VIDEO_AD_COMPLETE else Analytic.VIDEO_AD_COMPLETE
                analytics.log(event2)
            }

            override fun adPause() {
                compositeListener.adPause()
            }

            override fun adResume() {
                compositeListener.adResume()
            }

            override fun videoPlay() {
                compositeListener.videoPlay()
            }

            override fun videoResume() {
                compositeListener.videoResume()
            }

            override fun videoStopped() {
                compositeListener.videoStopped()
            }

            override fun fullscreen(enter: Boolean) {
                compositeListener.fullscreen(enter)
            }

            override fun videoPause() {
                this.pausedAt(
                    position = fragment.getPosition(),
                    length = fragment.getDuration()
                )
                compositeListener.videoPause()
            }

            // Logs at most one watch-time bucket per pause and skips live video. 30000 of 120000
            // ms gives 0.25, which logs VIDEO_25. 0.8 logs VIDEO_75, 0.95 or more logs
            // VIDEO_COMPLETE, and below 0.25 logs nothing.
            private fun pausedAt(position: Long, length: Long) : Unit {
                val item = fragment.videoNewsItem()
                if (item?.itemType == "live-video") {
                    return
                }
                // Float division: a zero length gives NaN when position is also 0, failing every
                // check, and Infinity otherwise, which reaches the complete branch.
                val percent = position.toFloat() / length
                Log.i("Watch Time", String.format("Video percent is %f", percent))
                val percentage = percent.toDouble()

                if (percentage >= 0.25) {
                    if (percentage < 0.50) {
                        WatchTimeAnalytics.analytics.log(Analytic.VIDEO_25)

                    } else if (percentage < 0.75) {
                        WatchTimeAnalytics.analytics.log(Analytic.VIDEO_50)
                    } else if (percentage < 0.95) {
                        WatchTimeAnalytics.analytics.log(Analytic.VIDEO_75)
                    } else {
                        WatchTimeAnalytics.analytics.log(Analytic.VIDEO_COMPLETE)
                    }
                }
                return
            }

            override fun videoEnded() {
                compositeListener.videoEnded()
                // Logged on every natural end, in addition to any VIDEO_COMPLETE already logged by
                // a late pause.
                WatchTimeAnalytics.analytics.log(Analytic.VIDEO_COMPLETE)
                val nextPosition = nextPosition()
                if (nextPosition >= 0) {
                    // Incremented before building the next holder, so showAds sees the new count.
                    // With cadence 2, counts 0 and 2 get ads, and count 1 does not.
                    videoPlayCount += 1
                    // Clearing this makes moveToFragmentAtPosition fall back to its default start
                    // state.
                    startItemState = null
                    moveToFragmentAtPosition(nextPosition)
                    currentPosition = nextPosition
                } else {
                    compositeListener.finishedAllVideos()
                }
            }

            override fun error(throwable: Throwable) {
                compositeListener.error(throwable)
            }
        })
        videoPlaybackVHState.value = fragment

        compositeListener.switchedToVideo(newsItem)
    }

    /**
     * Reading videoPlaybackVHState inside update makes AndroidView re-run it whenever a new holder
     * is published.
     */
    @Composable
    fun ContinuousVideoPlaybackView(
        modifier: Modifier = Modifier,
    ) {
        val context = LocalContext.current

        AndroidView(
            factory = { FrameLayout(it) },
            modifier = modifier,
            update = {
                if (videoPlaybackVHState.value != currentPlaybackVH) {
                    // Replaces the previous player view with a ComposeView showing the newly
                    // published holder.
                    it.removeAllViews()
                    // Create a ComposeView instance
                    val composeView = ComposeView(context).apply {
                        setContent {
                            // Embed the @Composable function here
                            videoPlaybackVHState.value?.VideoPlaybackView()
                        }
                    }

                    it.addView(composeView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                    Log.i("Video Playback View", "Update current playback view.")
                    // From here, the control methods and getPosition act on the new holder.
                    currentPlaybackVH = videoPlaybackVHState.value

                }
        })
    }

    /**
     * Returns 0 when no holder has been shown.
     */
    fun getPosition(): Long {
        return currentPlaybackVH?.getPosition() ?: 0
    }


    class AdInfo(val adCadence : Int)

    /**
     * Ads need all three conditions: a positive cadence, a play count divisible by it, and ads
     * enabled for the item's type. Types other than live-video and video never get ads. A cadence
     * of 0 or less turns ads off.
     */
    private fun showAds(newsItem: NewsItem): Boolean {
        val cadence = adInfo?.adCadence ?: 2
        var adsEnabled = false
        val config = configuration
        val liveVideoAds = config.adsEnabled3.live
        val videoAds = config.adsEnabled3.vod

        if (newsItem.itemType.equals("live-video", ignoreCase = true)) {
            adsEnabled = liveVideoAds
            Log.i("Show ads for live-video", adsEnabled.toString())
        } else if (newsItem.itemType.equals("video", ignoreCase = true)) {
            adsEnabled = videoAds
            Log.i("Show ads for video", adsEnabled.toString())
        }

        // Do we need show ads at all for this item?
        return if (cadence > 0 && videoPlayCount % cadence == 0 && adsEnabled) {
            true
        } else {
            false
        }
    }

    init {
        // The activity must be a LifecycleOwner, or this cast throws. State is delivered only
        // while the activity is active, at once when it is already at hand and the activity
        // started, so this runs after every property above has its initial value.
        viewModel.viewState.observe(activity as LifecycleOwner) { state ->
            state?.let {
                renderState(it)
            }
        }
    }

    companion object {
        /**
         * Passes no source arguments, so the init block only sets an empty starting URL;
         * setStartVideo can supply a starting item and store key afterwards.
         */
        fun playVideosFromNewsFeedAtPosition(
            activity: BaseActivity,
            analytics: Analytics,
            configuration: NewsConfiguration
        ): ContinuousVideoPlaybackViewHolder {
            return ContinuousVideoPlaybackViewHolder(
                activity, analytics = analytics, configuration = configuration
            )
        }


        /**
         * Uses the query-plus-sortBy source, and the starting URL locates the start item.
         */
        fun playSearchVideos(
        activity: BaseActivity,
        analytics: Analytics,
        configuration: NewsConfiguration,
        query: String,
        sortBy: String,
        startingUrl: String,
        videoPlayerDestroyer: NewsVideoPlayerDestroyer,
        ) : ContinuousVideoPlaybackViewHolder {
           return ContinuousVideoPlaybackViewHolder(
               activity, query = query, sortBy = sortBy, startingUrl = startingUrl, analytics = analytics, configuration = configuration,
               videoPlayerDestroyer = videoPlayerDestroyer)
        }


        /**
         * Uses the item3Id source, and the article index becomes videoPlayerIndex for each holder
         * built.
         */
        fun playLeadVideo(
            activity: BaseActivity,
            analytics: Analytics,
            configuration: NewsConfiguration,
            parentNewsItemId : String,
            streamUrl: String,
            articleIndex: Int = 0,
            videoPlayerDestroyer: NewsVideoPlayerDestroyer
        ): ContinuousVideoPlaybackViewHolder {
            return ContinuousVideoPlaybackViewHolder(
                activity, item3Id = parentNewsItemId, startingUrl = streamUrl, analytics = analytics, configuration = configuration,
                videoPlayerIndex = articleIndex, videoPlayerDestroyer = videoPlayerDestroyer
            )
        }


        /**
         * Single-item style with a non-null item, so the !! in the init block succeeds.
         */
        fun playSingleVideo(
            activity: BaseActivity,
            analytics: Analytics,
            configuration: NewsConfiguration,
            item: NewsItem,
            videoPlayerDestroyer: NewsVideoPlayerDestroyer) : ContinuousVideoPlaybackViewHolder {

            return ContinuousVideoPlaybackViewHolder(activity,
                singleItem = item,
                playbackStyle = Args.SINGLE_ITEM_PLAYBACK,
                analytics = analytics,
                configuration = configuration,
                videoPlayerDestroyer = videoPlayerDestroyer
            )
        }

    }
}
