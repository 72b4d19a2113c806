/*
 * Connects the IMA ads SDK to a separate ExoPlayer that plays the ad media beside the content
 * player. Calling loadAd with a tag URL stores the view, handler and listener, then builds an ads
 * loader whose display container uses a VideoAdPlayerImpl given this object. The loader hands over
 * a manager, and the LOADED event starts it. IMA then drives the NewsVideoAdPlayer methods (loadAd
 * with AdMediaInfo, playAd, pauseAd, resumeAd, stopAd), which act on adPlayer. Player state
 * changes come back through AdPlayerListener to both the IMA callbacks and the app listener, while
 * content pause and resume requests go to playbackHandler.
 */
package com.fenbevex.newsapps.model.video.ima

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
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
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.Clock

import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance is registered as loader listener, manager event and error listener, and (through
 * VideoAdPlayerImpl) as the ad player, so pause, resume and release must detach and attach it in
 * each of those places.
 */
class NewsAdsControllerImpl(val context: Context): NewsAdsController, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
    AdErrorEvent.AdErrorListener, NewsAdsController.NewsVideoAdPlayer{

    /**
     * Set only by the tag-URL loadAd; makeAdRequest asserts it is non-null, so that loadAd must
     * run before any request.
     */
    private var exoPlayerView:PlayerView? = null
    private var adsLoader: AdsLoader? = null
    private var adProgressTimer: Timer? = null
    private var updateTimerTask: TimerTask? = null

    /**
     * Set by the AdMediaInfo overload of loadAd; every callback loop is skipped while it is null,
     * so player events before the first ad load reach no IMA callback.
     */
    internal var adMediaInfo: AdMediaInfo? = null
    private var adsManager: AdsManager? = null
    var listener: NewsAdsController.NewsAdEventListener? = null
    private var imaPaused = false
    /**
     * Set by ALL_ADS_COMPLETED or by any ad error and never cleared, so isPlayingAd stays false
     * afterwards.
     */
    private var allAdsCompleted = false
    private var notifiedPlay = false
    private var playbackHandler: NewsAdsController.NewsPlaybackHandler? = null
    private val adPlaybackListener = AdPlayerListener()
    /**
     * Filled by addCallback; every notification loop walks it in insertion order.
     */
    internal val adCallbacks: LinkedList<VideoAdPlayerCallback> = LinkedList()
    /**
     * Holds C.TIME_UNSET until pause() records the ad player's position.
     */
    override var adPosition: Long = C.TIME_UNSET
    private var imaVideoAdPlayer: VideoAdPlayerImpl? = null
    /**
     * Built during construction, so adPlaybackListener must be declared above this line because
     * createAdPlayer registers it.
     */
    private val adPlayer = createAdPlayer()
    private var adMediaSource: MediaSource? = null

    /**
     * Assembles the player from explicit default parts, with adaptive track selection and the
     * process-wide bandwidth meter singleton.
     */
    private fun createAdPlayer(): ExoPlayer {
        val renderersFactory = DefaultRenderersFactory(context)
        val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        val adPlayerBuilder = ExoPlayer.Builder(
            context,
            renderersFactory,
            DefaultMediaSourceFactory(context),
            trackSelector,
            DefaultLoadControl(),
            DefaultBandwidthMeter.getSingletonInstance(context),
            DefaultAnalyticsCollector(Clock.DEFAULT))
        val adPlayer: ExoPlayer = adPlayerBuilder.build()
        adPlayer.addListener(adPlaybackListener)
        adMediaSource?.run {
            adPlayer.prepare(this)
            adPlayer.seekTo(adPosition)
        }
        return adPlayer
    }

    /**
     * True only while IMA has paused content and ads are not finished; after an ad error imaPaused
     * may stay true, but allAdsCompleted turns the result false.
     */
    override fun isPlayingAd(): Boolean = imaPaused && !allAdsCompleted

    /**
     * The fields are stored before makeAdRequest because it reads exoPlayerView and
     * playbackHandler; the ad volume starts at 0 or 1 to match the content's mute state.
     */
    override fun loadAd(
        playbackHandler: NewsAdsController.NewsPlaybackHandler,
        adTagUrl: String,
        exoPlayerView: PlayerView,
        listener: NewsAdsController.NewsAdEventListener
    ) {
        this.playbackHandler = playbackHandler
        this.exoPlayerView = exoPlayerView
        this.listener = listener
        adPlayer.volume = if (playbackHandler.isPlayerMuted()) 0f else 1f
        makeAdRequest(adTagUrl)
    }

    /**
     * Listeners are detached before the manager pauses, so IMA events are ignored until resume()
     * re-adds them; the loader's error listener stays attached.
     */
    override fun pause() {
        adsLoader?.removeAdsLoadedListener(this)
        adsManager?.removeAdErrorListener(this)
        adsManager?.removeAdEventListener(this)
        adsManager?.pause()
        adPosition = adPlayer.currentPosition
    }

    override fun resume() {
        adsLoader?.addAdsLoadedListener(this)
        adsManager?.addAdEventListener(this)
        adsManager?.addAdErrorListener(this)
        adsManager?.resume()
    }

    /**
     * Detaches and destroys the manager, then releases adPlayer, which this class never rebuilds;
     * the timer task is cancelled and the references are dropped.
     */
    override fun release() {
        adsManager?.removeAdEventListener(this)
        adsManager?.removeAdErrorListener(this)
        adsLoader?.removeAdsLoadedListener(this)
        adsManager?.destroy()
        Log.i("Ads Manager", "Destroy")
        adPlayer.removeListener(adPlaybackListener)
        adPlayer.release()
        updateTimerTask?.cancel()
        adsManager = null
        adsLoader = null
        updateTimerTask = null
        listener = null
        playbackHandler = null
    }
    /**
     * Callbacks get the volume truncated to Int, so 0.5f is reported as 0 and only 1f is reported
     * as 1.
     */
    override fun onPlayerVolumeChange(volume: Float) {
        adPlayer.volume = volume
        adMediaInfo?.run {
            for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onVolumeChanged(this, volume.toInt())
        }
    }

    /**
     * The loader's error listener is added before requestAds, so a failed request reaches
     * onAdError, which resumes content.
     */
    private fun makeAdRequest(adTagUrl: String) {
        val sdkFactory = ImaSdkFactory.getInstance()
        val settings = sdkFactory.createImaSdkSettings()

        imaVideoAdPlayer = VideoAdPlayerImpl(this)
        val adDisplayContainerForVPAID =
            ImaSdkFactory.createAdDisplayContainer(exoPlayerView!!, imaVideoAdPlayer!!)

        adsLoader =
            sdkFactory.createAdsLoader(context, settings, adDisplayContainerForVPAID)
        adsLoader?.addAdErrorListener(this)
        adsLoader?.addAdsLoadedListener(this)
        // Ads are only requested when the content can report its progress.
        val request = sdkFactory.createAdsRequest()
        request.adTagUrl = adTagUrl
        val contentProgressProviderForVPAID = playbackHandler?.getContentProgressProvider()
        if (contentProgressProviderForVPAID != null) {
            request.contentProgressProvider = contentProgressProviderForVPAID
            adsLoader?.requestAds(request)

        }
    }
    /**
     * Only init runs here; start waits for the LOADED event in onAdEvent.
     */
    override fun onAdsManagerLoaded(loadedEvent: AdsManagerLoadedEvent) {
        adsManager = loadedEvent.adsManager
        adsManager?.addAdEventListener(this)
        adsManager?.addAdErrorListener(this)
        adsManager?.init()
    }

    /**
     * Maps IMA's lifecycle onto the content player: pause requests stop content, resume requests
     * restart it, and completion tears the ad side down.
     */
    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> adsManager?.start()
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                imaPaused = true
                playbackHandler?.pauseContent()
                if (!notifiedPlay) {
                    notifiedPlay = true
                }
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                imaPaused = false
                playbackHandler?.playContent()
            }
            // The manager is destroyed and adPlayer released here; a later release() call skips
            // the nulled manager and loader but still calls release on adPlayer.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                allAdsCompleted = true
                imaPaused = false
                adsManager?.destroy()
                adPlayer.release()
                Log.d(
                    "News Video Player Destroyer",
                    "Destroyed ad player $adPlayer"
                )
                adsManager = null
                adsLoader = null
            }
            else -> {}
        }
    }

    /**
     * Only content playback is resumed; the manager and adPlayer are left for release() to clean
     * up.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        allAdsCompleted = true
        playbackHandler?.playContent()
    }

    /**
     * Prepares the player and sets playWhenReady from paused, then notifies the IMA callbacks with
     * onLoaded before telling the handler.
     */
    override fun loadAd(adMediaInfo: AdMediaInfo, paused: Boolean) {
        this.adMediaInfo = adMediaInfo
        // The ad media source is built once and reused on later loads.
        if (adMediaSource == null){
            val adUri = Uri.parse(adMediaInfo.url)
            val sourceFactory = DefaultDataSource.Factory(context)
            adMediaSource = ProgressiveMediaSource.Factory(sourceFactory)
                .createMediaSource(MediaItem.fromUri(adUri))
        }
        adPlayer.prepare(adMediaSource!!)
        adPlayer.playWhenReady = !paused
        adCallbacks.apply {
            forEach { it.onLoaded(adMediaInfo) }
        }
        playbackHandler?.playbackOnAdLoad()
    }
    /**
     * Progress tracking starts before playback, the handler receives adPlayer, and the view's
     * controls are hidden while the ad plays.
     */
    override fun playAd(adMediaInfo: AdMediaInfo) {
        startTracking()
        playbackHandler?.setupAdPlayer(adPlayer)
        adPlayer.playWhenReady = true
        exoPlayerView?.useController = false
        playbackHandler?.playbackOnAdStart()
    }

    /**
     * Returns VIDEO_TIME_NOT_READY while either value is unknown, for example when duration is
     * still C.TIME_UNSET before the media is prepared.
     */
    override val adProgress: VideoProgressUpdate
        get() {
            val position = adPlayer.currentPosition
            val duration = adPlayer.duration
            return if (position == C.TIME_UNSET || duration == C.TIME_UNSET) {
                VideoProgressUpdate.VIDEO_TIME_NOT_READY
            } else {
                VideoProgressUpdate(position, duration)
            }
        }

    /**
     * Clearing playWhenReady while READY sends AdPlayerListener into its pause branch, which
     * reports onPause.
     */
    override fun pauseAd() {
        stopTracking()
        adPlayer.playWhenReady = false
    }

    override fun resumeAd() {
        startTracking()
        playbackHandler?.setupAdPlayer(adPlayer)
        adPlayer.playWhenReady = true
    }
    /**
     * stop() moves the player to STATE_IDLE, which AdPlayerListener ignores.
     */
    override fun stopAd(adMediaInfo: AdMediaInfo) {
        stopTracking()
        adPlayer.stop()
    }

    /**
     * The float volume is truncated, so any value below 1f is reported as 0.
     */
    override fun getVolume(): Int {
        return adPlayer.volume.toInt()
    }

    /**
     * Null callbacks are ignored, but duplicates are kept, so a callback added twice gets each
     * event twice and one removeCallback drops only its first entry.
     */
    override fun addCallback(callback: VideoAdPlayerCallback?) {
        if (callback != null)  {
            adCallbacks.add(callback)
        }
    }

    override fun removeCallback(callback: VideoAdPlayerCallback?) {
        adCallbacks.remove(callback)
    }

    /**
     * Converts adPlayer state changes into IMA callback calls and app listener events.
     */
    inner class AdPlayerListener : Player.Listener {
        /**
         * Never reset in this listener, so only the first READY with playWhenReady on this
         * instance is reported as a play.
         */
        private var notifiedPlayed = false
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when(playbackState){
                Player.STATE_IDLE -> {
                    //nothing
                }
                Player.STATE_BUFFERING -> {
                    playbackHandler?.onBuffering()
                    adMediaInfo?.run {
                        for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onBuffering(this)
                    }
                }
                // With playWhenReady true, the first READY reports play and any later READY
                // reports resume; with it false, READY reports pause.
                Player.STATE_READY -> {
                    playbackHandler?.playbackOnAdPlayerReady()
                    if (playWhenReady && !notifiedPlayed) {
                        listener?.onAdPlay()
                        adMediaInfo?.run {
                            for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onPlay(this)
                        }
                        notifiedPlayed = true
                    } else if (playWhenReady && notifiedPlayed) {
                        listener?.onAdResume()
                        adMediaInfo?.run {
                            for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onResume(this)
                        }
                    } else {
                        listener?.onAdPause()
                        adMediaInfo?.run {
                            for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onPause(this)
                        }
                    }

                }
                // IMA callbacks hear of the end before the app listener does.
                Player.STATE_ENDED -> {
                    adMediaInfo?.run {
                        for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onEnded(this)
                    }
                    listener?.onAdEnded()
                }
            }
        }

        /**
         * Errors go only to the IMA callbacks; the app listener and the handler are not told.
         */
        override fun onPlayerError(error: PlaybackException) {
            adMediaInfo?.run {
                for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onError(this)
            }
        }
    }

    // Reports ad progress to the IMA callbacks every 100 ms on the main thread.
    private fun startTracking() {
        // Repeated calls do nothing while a timer exists; stopTracking clears it so the next call
        // creates a new Timer.
        if (adProgressTimer != null) return
        adProgressTimer = Timer()
        updateTimerTask = object: TimerTask(){
            override fun run() {
                // Each tick runs on the Timer thread, so reading adPlayer and calling the
                // callbacks is moved onto the main thread.
                CoroutineScope(Dispatchers.Main.immediate).launch {
                    adMediaInfo?.run {
                        val pos = adPlayer.currentPosition
                        // Ticks are skipped while the position is unknown; adProgress can still
                        // return NOT_READY if the duration is unknown.
                        if(pos != C.TIME_UNSET){
                            for (videoAdPlayerCallback in adCallbacks) videoAdPlayerCallback.onAdProgress(this, adProgress)
                        }
                    }
                }
            }
        }
        adProgressTimer?.schedule(updateTimerTask, 100L, 100L)
    }
    /**
     * Cancelling ends the timer thread; updateTimerTask stays assigned until the next
     * startTracking replaces it.
     */
    private fun stopTracking() {
        adProgressTimer?.cancel()
        adProgressTimer = null
    }

}
