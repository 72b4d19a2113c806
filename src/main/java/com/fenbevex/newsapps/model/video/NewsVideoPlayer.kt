/*
 * Wraps an ExoPlayer that plays a news item's HLS stream, with an optional IMA ad before the
 * content, and forwards playback events to registered listeners, the controls delegate and
 * analytics. initVideo builds a player, prepares the media (the stream and ad tag URLs are
 * resolved on the first pass only) and then either hands off to the ads controller or starts the
 * content. The ads controller calls back through the two implemented interfaces into playContent,
 * pauseContent, setupAdPlayer and the ad-event methods. pause releases the player and stores the
 * position in media, so a later resume builds a new player and seeks back. Flags shared by the
 * public methods and the inner Player.Listener, such as handledNoAutoplay, notifiedPlayed,
 * isPlaybackPaused and onceEnded, keep one-time actions like the autoplay-off pause and the start
 * and end analytics from running again.
 */
package com.fenbevex.newsapps.model.video

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebSettings

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Log
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.video.ima.NewsAdsController
import com.fenbevex.newsapps.model.video.ima.NewsAdsControllerImpl
import com.fenbevex.newsapps.utils.base.timer
import com.fenbevex.newsapps.utils.video.AdTagUrlFactory

import java.util.HashSet
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * News Video Player relies on the Exo Player as the backing player and is the main wrapper around it.
 *
 * This class is used when the given [NewsItem] has been determined to be a video
 */
class NewsVideoPlayer(
        val context: Context,
        val newsItem: NewsItem,
        val playerView: PlayerView,
        val analytics: Analytics,
        var autoplay: Boolean,
        val showImaAds: Boolean,
        val configuration: NewsConfiguration,
        val controlsDelegate: VideoControlsDelegate,
        val accessibilityDelegate: VideoAccessibilityDelegate,
        val startingPosition: Long = 0L
) : NewsAdsController.NewsPlaybackHandler, NewsAdsController.NewsAdEventListener {

    /**
     * Null before initVideo and after pause or destroy. Every use goes through a safe call, so
     * calls made in those windows do nothing.
     */
    private var contentPlayer: ExoPlayer? = null
    /**
     * Created on first request in getContentProgressProvider and cleared in destroy.
     */
    private var contentProgressProvider: ContentProgressProvider? = null
    /**
     * One listener instance is reused across player rebuilds, so its notifiedPlayed state survives
     * pause and resume cycles.
     */
    private val playerListener = VideoPlayerListener()
    /**
     * Replaced each time createContentPlayer runs. enableClosedCaptionsTrack dereferences it with
     * !!, so it may only run after a player has been created.
     */
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Kept across player rebuilds. createContentPlayer applies it as the new player's starting
     * volume.
     */
    private var isMuted: Boolean = false
    private val listeners = HashSet<VideoPlaybackListener>()
    /**
     * Set on the first prepareMedia pass and passed to the ads controller in playAdsOrContent.
     */
    private var imaAdTag = ""
    /**
     * Three states: false means the autoplay-off start is not yet handled, and true means the
     * initial pause has happened, either in the READY listener or in pause(). null means the first
     * play after that pause has been handled, so neither branch in playContent runs again.
     */
    private var handledNoAutoplay: Boolean? = false
    /**
     * URL resolution and SimpleMedia creation happen only on the first prepareMedia call. Later
     * rebuilds reuse media together with its stored position.
     */
    private var onceInitMedia = true
    /**
     * Guards STATE_ENDED so that end events and end analytics fire at most once per instance.
     */
    private var onceEnded = false

    var adsController: NewsAdsController? = null

    var isFullscreen: Boolean = false
    var isClosedCaptionsEnabled: Boolean = false

    var media: Media? = null

    var pauseAfterAdLoad: Boolean = false
    /**
     * Set by pause. Once it is true, playAdsOrContent no longer starts content by itself when
     * there are no ads.
     */
    var pausedUponResumeState: Boolean = false

    var isPaused: Boolean = false
    /**
     * Set when the listener reports a pause at READY and cleared on resume, so repeated READY
     * callbacks while paused do not log a second pause.
     */
    private var isPlaybackPaused: Boolean = false
    var isBuffering = false

    private var pollPlayerSizeJob: Job? = null
    /**
     * When true, the next READY resume hides the controller and resets this flag.
     */
    var hideController = false
    /**
     * Set by initVideo and cleared by pause. resume only rebuilds the player while this is false.
     */
    var onceStartVideo = false
    var didAdStart = false
    private var recentFrameBitmaps: RecentVideoFrameBitmaps? = RecentVideoFrameBitmaps(playerView, 5, 500, TimeUnit.MILLISECONDS)

    init {
        // Matched by VideoPlayerTally.destroyed in destroy.
        VideoPlayerTally.created(this)
    }

    /**
     * Saves the content position into media before releasing the player, then reports that
     * position to the callback with the ad and mute state. Because the player is released rather
     * than only paused, the next resume has to build a new one through initVideo, which seeks back
     * to the saved position.
     */
    fun pause(callback: ((Long, Boolean, Boolean) -> Unit)? = null) {
        val currentPosition = contentPlayer?.contentPosition ?: 0L
        media?.currentPosition = currentPosition
        callback?.invoke(currentPosition, adsController?.isPlayingAd() ?: false, isMuted)
        adsController?.pause()
        playWhenReady(false)
        contentPlayer?.removeListener(playerListener)
        contentPlayer?.release()
        contentPlayer = null
        onceStartVideo = false
        pausedUponResumeState = true
        isPaused = true
        Log.i("Thumbnail", "Playback paused set to true (pause)")
        // With autoplay off, a pause before the start was handled counts as the initial pause. The
        // next playContent then treats the play as the user's first start.
        if (!autoplay && handledNoAutoplay == false) {
            handledNoAutoplay = true
        }
        // Controls switch to the paused layout here only if the player was buffering when it was
        // released.
        if (isBuffering) {
            controlsDelegate.configureControlsForPauseContent()
        }
        recentFrameBitmaps?.pause()
    }

    /**
     * Rebuilds only when nothing has started since the last pause and the view has a non-zero
     * width and height. With a zero-sized view nothing happens and onceStartVideo stays false.
     */
    fun resume() {
        if (!onceStartVideo) {
            if (isVideoPlayerSizeAvailable()) {
                initVideo()
            }
        }
        recentFrameBitmaps?.resume()
    }

    /**
     * Does nothing unless pause has run. Without manualResume, only the watch-time item is set.
     * With it, a rebuild is forced through resume, and isPaused is cleared only if initVideo
     * actually ran because the view had a size.
     */
    fun watchResume(manualResume: Boolean = false) {
        if (!isPaused) {
            return
        }
        newsItem.let { WatchTimeAnalytics.videoNewsItem = it }
        if (manualResume) {
            onceStartVideo = false
            resume()
            if (onceStartVideo) {
                isPaused = false
            }
        }
    }

    /**
     * Only notifies listeners; the player itself is left untouched.
     */
    fun stop() {
        getCompositeListener().videoStopped()
    }

    /**
     * Removes the player listener before releasing the player and drops the ads controller, the
     * frame capture and the progress provider.
     */
    fun destroy() {
        contentPlayer?.removeListener(playerListener)
        listeners.clear()
        contentPlayer?.release()
        contentPlayer = null
        adsController?.release()
        adsController = null

        recentFrameBitmaps?.pause()
        recentFrameBitmaps = null

        contentProgressProvider = null
        controlsDelegate.destroy(false)
        VideoPlayerTally.destroyed(this)
        Log.d("News Video Player Destroyer", "Destroyed $this")
    }

    /**
     * Calls initVideo inside a 100 ms timer block on the given scope, then cancels its own job.
     * Unlike resume, it does not check the view size first.
     */
    fun delayedInit(coroutineScope: CoroutineScope) {
        pollPlayerSizeJob = coroutineScope.launch {
            timer(100, TimeUnit.MILLISECONDS) {
                initVideo()
                pollPlayerSizeJob?.cancel()
            }
        }
    }

    /**
     * The order matters: the player must exist before prepareMedia calls prepare on it, and media
     * must be set before playAdsOrContent, which returns early when media is null.
     */
    internal fun initVideo() {
        createContentPlayer()
        prepareMedia()
        playAdsOrContent()
        newsItem.let { WatchTimeAnalytics.videoNewsItem = it }
        onceStartVideo = true
    }

    fun addListener(listener: VideoPlaybackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: VideoPlaybackListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    private fun prepareMedia() {
        if (onceInitMedia) {
            // When neither URL exists, an error is shown and media stays null. The return below
            // and the one in playAdsOrContent then leave nothing playing.
            if (newsItem.streamUrl == null && newsItem.m3u8Url == null) {
                showError(NewsApplication.get(), context.getString(R.string.video_playback_error))
            } else {
                val url = when {
                    // Live items get a stream URL built by AdTagUrlFactory from the current view
                    // size. Other items use streamUrl, then m3u8Url, then an empty string.
                    newsItem.itemType == "live-video" || newsItem.type == "live_video" -> {
                        getLiveStreamWithAdsUrl(newsItem)
                    }
                    else -> {
                        newsItem.streamUrl ?: newsItem.m3u8Url ?: ""
                    }
                }
                // The ad tag is also built from the view size, so it reflects the dimensions at
                // the time of the first prepare.
                imaAdTag = getImaAdTagUrl(newsItem)
                val adUri = Uri.parse(imaAdTag)

                controlsDelegate.initFullscreenControl(newsItem)

                media = SimpleMedia(url, startingPosition, showImaAds, adUri)
            }
            onceInitMedia = false
        }

        val media = media ?: return

        val url = Uri.parse(media.url)
        val userAgent = WebSettings.getDefaultUserAgent(context)
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val mediaItem = MediaItem.fromUri(url)
        // Always builds an HLS source with chunkless preparation turned off, whatever the URL
        // looks like.
        val videoSource = HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(false).createMediaSource(mediaItem)
        contentPlayer?.prepare(videoSource)
        Log.i("Video Player", "Hls prepared.")

        // After pause, media holds the saved position. For example, pausing at 12000 ms makes the
        // rebuilt player seek to 12000, while a saved 0 keeps the default start.
        val currentPosition = media.currentPosition
        if (currentPosition > 0) {
            contentPlayer?.seekTo(currentPosition)
        }
    }

    /**
     * Ads play only when media allows them and its position is exactly 0. After a pause at 12000
     * ms, shouldPlayAds is false, and because pause also set pausedUponResumeState, the rebuilt
     * player is left prepared but not playing.
     */
    fun playAdsOrContent() {
        val media = media ?: return
        val shouldPlayAds = with(media) {
            this.playAds() && this.currentPosition == 0L
        }

        if (shouldPlayAds) {
            Log.i("Ads Controller", "Play ads yes")
            // Only one controller is ever created. Once it exists, later calls neither create
            // another nor reload the ad.
            if (adsController == null) {
                Log.i("Ads Controller", "Create ads controller")
                adsController = NewsAdsControllerImpl(context.applicationContext)
                adsController?.loadAd(this, imaAdTag, playerView, this)
            }
        } else if (!pausedUponResumeState) {
            Log.i("Ads Controller", "Play content from not paused upon resume state")
            playContent()
        }
    }

    fun isPlayingAd(): Boolean {
        return adsController?.isPlayingAd() ?: false
    }

    fun isLiveVideo(): Boolean {
        // Unlike the comparisons in prepareMedia and the listener, both checks here ignore case.
        return newsItem.itemType.equals("live-video", true) || newsItem.type.equals("live_video", true)
    }

    /**
     * Builds a fresh track selector and player on every call. The volume is set from isMuted,
     * which gives 0 when muted and 1 otherwise.
     */
    private fun createContentPlayer() {
        val renderersFactory = DefaultRenderersFactory(context)

        trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())

        val player = ExoPlayer.Builder(
                context,
                renderersFactory,
                DefaultMediaSourceFactory(context),
                trackSelector!!,
                DefaultLoadControl(),
                DefaultBandwidthMeter.getSingletonInstance(context),
                DefaultAnalyticsCollector(Clock.DEFAULT)
                ).build()

        player.addListener(playerListener)
        player.volume = volumeForMute(isMuted).toFloat()

        contentPlayer = player
    }

    /**
     * Swaps the view's player only when it differs, but reconfigures the controls on every call,
     * whether the content player or the ad player is being shown.
     */
    private fun setPlayer(player: Player?) {
        if (playerView.player != player) {
            playerView.player = player
        }
        controlsDelegate.configureControls()
    }

    /**
     * Reapplies the mute state before changing playWhenReady. With accessibility enabled,
     * mute(false) also clears isMuted. Nothing happens when there is no player.
     */
    private fun playWhenReady(playWhenReady: Boolean) {
        contentPlayer?.let {
            if (this.accessibilityDelegate.isAccessibilityEnabled()) {
                mute(false)
            } else {
                mute(isMuted)
            }
            it.playWhenReady = playWhenReady
        }
    }

    /**
     * Applies the mute state to the content player, the ads controller and the mute control
     * together.
     */
    override fun mute(mute: Boolean) {
        isMuted = mute
        val volume = volumeForMute(mute)
        contentPlayer?.volume = volume.toFloat()
        adsController?.onPlayerVolumeChange(volume.toFloat())
        controlsDelegate.updateMuteControl(mute)
    }

    /**
     * Returns 0 or 1 as a Number, which callers convert to a Float volume.
     */
    private fun volumeForMute(mute: Boolean): Number {
        return if (mute) 0
        else 1
    }

    /**
     * Width and height stay zero until the view has been laid out.
     */
    private fun isVideoPlayerSizeAvailable(): Boolean {
        return (playerView.width > 0 && playerView.height > 0)
    }

    private fun getLiveStreamWithAdsUrl(newsItem: NewsItem): String {
        val streamWithAdsUrl = AdTagUrlFactory.getStreamWithAdsUrl(newsItem, playerView.width, playerView.height, newsItem.meta.channelSlug,
                newsItem.meta.videoTag, configuration)
        return streamWithAdsUrl
    }

    private fun getImaAdTagUrl(newsItem: NewsItem): String {
        val url = AdTagUrlFactory.getADTagForItem(newsItem, playerView.width, playerView.height, newsItem.meta.channelSlug,
                newsItem.meta.videoTag, configuration)
        return url
    }

    fun toggleFullscreen() {
        isFullscreen = !isFullscreen
        getCompositeListener().fullscreen(isFullscreen)
        controlsDelegate.updateFullscreenControl(newsItem)
    }

    /**
     * Finds the text renderer. If the mapped track info covers that index, it enables or disables
     * the renderer and forces the selection of track 0 in group 0. An index of -1 fails the bounds
     * check and nothing changes.
     */
    fun enableClosedCaptionsTrack(enable: Boolean) {
        val rendererIndex = getTextRenderIndex()
        trackSelector!!.also { trackSelector ->
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo
            if (mappedTrackInfo != null && mappedTrackInfo.rendererCount > rendererIndex
                    && rendererIndex >= 0 && rendererIndex < mappedTrackInfo.rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                val trackSelectionOverride = DefaultTrackSelector.SelectionOverride(0, 0)
                val parameters = trackSelector.buildUponParameters()
                        .setRendererDisabled(rendererIndex, !enable)
                        .clearSelectionOverrides(rendererIndex)
                        .setSelectionOverride(rendererIndex, trackGroups, trackSelectionOverride)
                        .build()
                this.trackSelector!!.setParameters(parameters)
            }
        }
    }

    /**
     * Returns the first renderer whose type is text, or -1 when there is no player or no text
     * renderer is found.
     */
    private fun getTextRenderIndex(): Int {
        val rendererCount = contentPlayer?.rendererCount ?: 0
        if (rendererCount >= 0) {
            for (i in 0..rendererCount) {
                if (contentPlayer?.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Returns TIME_UNSET whenever no player exists, for example after pause.
     */
    fun getPosition(): Long {
        return contentPlayer?.contentPosition ?: C.TIME_UNSET
    }

    fun getDuration(): Long {
        return contentPlayer?.contentDuration ?: C.TIME_UNSET
    }

    /**
     * Builds a new anonymous object on each call that forwards every event to every listener in
     * the set. videoReady only runs the interface default and is not forwarded.
     */
    private fun getCompositeListener(): VideoPlaybackListener {
        return object : VideoPlaybackListener {

            override fun adEnded() {
                listeners.forEach {
                    it.adEnded()
                }
            }

            override fun adPause() {
                listeners.forEach {
                    it.adPause()
                }
            }

            override fun adResume() {
                listeners.forEach {
                    it.adResume()
                }
            }

            override fun videoPlay() {
                listeners.forEach {
                    it.videoPlay()
                }
            }

            override fun videoResume() {
                listeners.forEach {
                    it.videoResume()
                }
            }

            override fun videoPause() {
                listeners.forEach {
                    it.videoPause()
                }
            }

            override fun videoEnded() {
                listeners.forEach {
                    it.videoEnded()
                }
            }

            override fun videoStopped() {
                listeners.forEach {
                    it.videoStopped()
                }
            }

            override fun fullscreen(enabled: Boolean) {
                listeners.forEach {
                    it.fullscreen(enabled)
                }
            }

            override fun error(throwable: Throwable) {
                listeners.forEach {
                    it.error(throwable)
                }
            }

            override fun videoReady() {
                super.videoReady()
            }

            override fun adPlay() {
                listeners.forEach {
                    it.adPlay()
                }
            }
        }
    }

    /**
     * Reached from playAdsOrContent and also called by the ads controller as the playback handler.
     * It puts the content player back into the view.
     */
    override fun playContent() {
        setPlayer(contentPlayer)
        playerView.useController = true
        playWhenReady(true)

        // Only handle the case when autoplay is off. We want to handle it once only.
        if(!this.autoplay) {
            // A value of true means the initial pause happened, so this is the user's first play:
            // live items jump to the live edge and the flag becomes null. A value of false means
            // the READY listener has not yet paused, so the controller stays hidden.
            if (handledNoAutoplay == true) {
                // Start live feeds at the current instant
                if (this.isLiveVideo()) {
                    contentPlayer?.seekTo(C.TIME_UNSET)
                }
                handledNoAutoplay = null
            } else if (handledNoAutoplay == false) {
                playerView.useController = false
            }
        }
    }

    /**
     * Sets playWhenReady directly, which skips the mute reapplication that playWhenReady()
     * performs.
     */
    fun resumePlayback(isLiveVideo: Boolean) {
        if (isLiveVideo) {
            // Start live feeds at the current instant
            contentPlayer?.seekTo(C.TIME_UNSET)
        }
        contentPlayer?.playWhenReady = true

    }

    /**
     * Steps back 10000 ms from currentPosition, so a position of 4000 requests a seek to -6000; no
     * clamping is done here.
     */
    fun rewind() {
        contentPlayer?.apply {
            seekTo(currentPosition - 10000L)
        }
    }

    fun fastforward() {
        contentPlayer?.apply {
            seekTo(currentPosition + 10000L)
        }
    }


    /**
     * Also used by the READY listener for the autoplay-off start. It hides the controller and
     * stops playback once the player is ready.
     */
    override fun pauseContent() {
        playerView.useController = false
        playWhenReady(false)
    }

    /**
     * Creates the provider once and returns the same instance afterwards.
     */
    override fun getContentProgressProvider(): ContentProgressProvider {
        if (contentProgressProvider == null) {
            contentProgressProvider = VideoProgressProvider()
        }
        return contentProgressProvider!!
    }

    override fun isPlayerMuted(): Boolean {
        return isMuted
    }

    /**
     * Shows the ad player in the view. playContent later puts the content player back through
     * setPlayer.
     */
    override fun setupAdPlayer(adPlayer: ExoPlayer) {
        setPlayer(adPlayer)
    }

    override fun playbackOnAdLoad() {
        controlsDelegate.configureControlsForAdLoaded()
    }

    override fun playbackOnAdStart() {
        controlsDelegate.configureControlsForAdStart()
    }

    override fun playbackOnAdPlayerReady() {
        controlsDelegate.configureControlsForAdPlayerReady()
    }

    override fun onBuffering() {
        controlsDelegate.showBuffering(true)
    }

    override fun onAdPlay() {
        getCompositeListener().adPlay()
        didAdStart = true
        Log.i("Ads Controller", "Ad started playing")
    }

    override fun onAdResume() {
        controlsDelegate.hideVideoThumbnail()
        getCompositeListener().adResume()
    }

    override fun onAdPause() {
        controlsDelegate.configureControlsForPauseContent()
        getCompositeListener().adPause()
    }

    override fun onAdEnded() {
        getCompositeListener().adEnded()
    }

    fun thumbnailBitmap() : Bitmap? {
        return recentFrameBitmaps?.recent()
    }

    /**
     * Turns player state changes into control updates, listener events and watch-time and start,
     * resume, pause and end analytics.
     */
    inner class VideoPlayerListener : Player.Listener {

        /**
         * Records that the first real start has been reported. Because the listener instance is
         * reused, READY states after a pause and rebuild are treated as resumes.
         */
        private var notifiedPlayed = false

        override fun onPlayerError(error: PlaybackException) {
            getCompositeListener().error(error)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    // Buffering closes the current watch segment. Before the first start the
                    // controller is hidden.
                    WatchTimeAnalytics.logEndWatchSegment()
                    controlsDelegate.showBuffering(true)
                    if (!notifiedPlayed) {
                        playerView.useController = false
                    }
                    isBuffering = true
                }
                Player.STATE_READY -> {
                    isBuffering = false

                    // Turn on the closed captions immediately after receiving the buffering ready state
                    enableClosedCaptionsTrack(isClosedCaptionsEnabled)
                    // Reads isPlayingAd from the content player, not from the ads controller.
                    val isPlayingAd = contentPlayer?.isPlayingAd ?: false

                    // There are three cases. The first start with play requested either performs
                    // the autoplay-off pause or reports videoPlay. Later READY states with play
                    // requested report a resume. Later READY states without it report a pause.
                    if (playWhenReady && !isPlayingAd && !notifiedPlayed) {

                        // Media is paused on start only when autoplay is off and that start has not been handled yet
                        if (!autoplay && handledNoAutoplay == false) {
                            pauseContent()
                            controlsDelegate.configureControlsForPauseContent()
                            handledNoAutoplay = true

                        // Media determined to be ready to play
                        } else {
                            getCompositeListener().videoPlay()
                            notifiedPlayed = true
                            playerView.useController = true
                            controlsDelegate.configureControlsForPlayContent()
                            newsItem.let {
                                WatchTimeAnalytics.videoContentDuration = contentPlayer?.contentDuration
                                WatchTimeAnalytics.logStartWatchSegment()
                                if(it.itemType == "live-video") {
                                    analytics.log(Analytic.LIVE_VIDEO_START, it)
                                } else {
                                    analytics.log(Analytic.VIDEO_START, it)
                                }
                            }
                        }
                    } else if (playWhenReady && notifiedPlayed) {
                        // For example, after a user pause and play, READY arrives with
                        // playWhenReady true and notifiedPlayed true, so a resume is logged and a
                        // new watch segment starts.
                        getCompositeListener().videoResume()
                        Log.i("Thumbnail", "Playback paused set to false (video play)")
                        isPlaybackPaused = false
                        playerView.useController = true
                        controlsDelegate.configureControlsForResumeContent()
                        if (hideController) {
                            playerView.hideController()
                            hideController = false
                        }
                        WatchTimeAnalytics.logStartWatchSegment()
                        if(newsItem.itemType == "live-video") {
                            analytics.log(Analytic.LIVE_VIDEO_RESUME)
                        } else {
                            analytics.log(Analytic.VIDEO_RESUME)
                        }
                        controlsDelegate.hideVideoThumbnail()
                    } else if (notifiedPlayed) {
                        Log.i("Thumbnail","Is playback paused is ${isPlaybackPaused}")
                        // Skips repeated READY callbacks while already paused, so pause events and
                        // analytics are logged once per pause.
                        if (isPlaybackPaused) {
                            return
                        }

                        getCompositeListener().videoPause()
                        controlsDelegate.configureControlsForPauseContent()
                        WatchTimeAnalytics.logEndWatchSegment()

                        if(newsItem.itemType == "live-video") {
                            analytics.log(Analytic.LIVE_VIDEO_PAUSE)
                        } else {
                            analytics.log(Analytic.VIDEO_PAUSE)
                        }

                        Log.i("Thumbnail","Playback paused set to true (video pause)")
                        isPlaybackPaused = true
                    }
                }
                Player.STATE_ENDED -> {
                    // Returns early on a second STATE_ENDED callback.
                    if (onceEnded) return
                    getCompositeListener().videoEnded()

                    WatchTimeAnalytics.logWatchTime()
                    if(newsItem.itemType == "live-video") {
                        analytics.log(Analytic.LIVE_VIDEO_END, newsItem)
                    } else {
                        analytics.log(Analytic.VIDEO_END, newsItem)
                    }

                    onceEnded = true
                }
            }
        }
    }

    /**
     * Reports position and duration to the ad SDK. It returns VIDEO_TIME_NOT_READY when either
     * value is unset, including when there is no player.
     */
    inner class VideoProgressProvider : ContentProgressProvider {

        override fun getContentProgress(): VideoProgressUpdate {
            val contentPosition = contentPlayer?.currentPosition ?: C.TIME_UNSET
            val duration = contentPlayer?.duration ?: C.TIME_UNSET

            val progress = if (contentPosition == C.TIME_UNSET || duration == C.TIME_UNSET) {
                VideoProgressUpdate.VIDEO_TIME_NOT_READY
            } else {
                VideoProgressUpdate(contentPosition, duration)
            }
            return progress
        }
    }

    /**
     * UI callbacks that the player drives as playback moves between ad, content, paused, resumed
     * and buffering states.
     */
    interface VideoControlsDelegate {
        fun configureControls()

        fun configureControlsForPlayContent()

        fun configureControlsForAdPlayerReady()
        fun configureControlsForAdStart()
        fun configureControlsForPauseContent()
        fun configureControlsForAdLoaded()
        fun configureControlsForResumeContent()

        fun destroy(alsoDestroyVideoPlayer: Boolean)
        fun showBuffering(show: Boolean)
        fun updateMuteControl(muted: Boolean)
        fun initFullscreenControl(newsItem: NewsItem)
        fun updateFullscreenControl(newsItem: NewsItem)
        fun hideVideoThumbnail()

        fun pauseAd()
    }

    /**
     * When isAccessibilityEnabled returns true, playWhenReady forces the player to unmute.
     */
    interface VideoAccessibilityDelegate {
        fun isAccessibilityEnabled(): Boolean
    }
}
