/*
 * Connects a Compose video view to a NewsVideoPlayer for one news item. The player is built only
 * once the PlayerView exists. The holder then wires the ExoPlayer control buttons and turns the
 * player's delegate callbacks (ad loaded and started, content play and pause, buffering,
 * fullscreen) into observable values on a PlayerViewState, which the composable renders. Listeners
 * added before the player exists are queued and handed over on creation. A carried-over fullscreen
 * flag and the process-wide caption setting are applied to the new player before its delayed init.
 * Ad pause and resume is tracked by adManuallyPaused here together with the player's
 * pausedUponResumeState.
 */
package com.fenbevex.newsapps.fragment.video

import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ui.PlayerView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.video.NewsVideoPlayer
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.model.video.VideoPlaybackListener
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.video.VideoPlaybackView

import java.util.HashSet
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * restartAd makes onResumeButtonClick replay ads at any position. videoPlayerIndex is only the key
 * under which the created player is registered with videoPlayerDestroyer, if one is given.
 */
class VideoPlaybackViewHolder(
    val newsItem: NewsItem,
    val showAds: Boolean,
    val activity: BaseActivity,
    val analytics: Analytics,
    val configuration: NewsConfiguration,
    val startingPosition: Long,
    val restartAd: Boolean = false,
    val videoPlayerIndex: Int = 0,
    val videoPlayerDestroyer: NewsVideoPlayerDestroyer? = null,
) : NewsVideoPlayer.VideoControlsDelegate,
    NewsVideoPlayer.VideoAccessibilityDelegate,
    PlayerViewListener {

    /**
     * Set in onPlayerViewCreated. focusPlayer, configureControls, updateFullscreenControl and
     * setVideoThumbnail read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerView: PlayerView

    /**
     * Pushed to the player right after it is created, and refreshed from the player after each
     * mute toggle, so it can be set before the view exists.
     */
    var isMuted: Boolean = false

    private var newsVideoPlayer: NewsVideoPlayer? = null
    /**
     * Holds listeners only until the player exists. Being a set, the same listener added twice
     * before then is handed over once.
     */
    private val listeners: HashSet<VideoPlaybackListener> = HashSet()
    /**
     * Read when the player is constructed; setAutoplay also updates a player that already exists.
     */
    private var autoplay = true
    /**
     * Starts true and is only ever cleared, by initFullscreenControl. Every fullscreen visibility
     * change here also requires a tablet.
     */
    private var showFullscreenButton = true
    /**
     * Becomes true once the player exists and never resets. It decides whether listener calls go
     * to the player or the pending set.
     */
    private var videoPlayerInit = false
    /**
     * True while the user has paused an ad through this holder. It selects the resume branch in
     * both click handlers.
     */
    private var adManuallyPaused = false

    data class CarryoverState(val isFullscreen: Boolean)

    /**
     * Consumed once by applyCarryover and then nulled, so a later player creation would not
     * reapply it.
     */
    private var carryoverState: CarryoverState? = null

    /**
     * A singleton, so the caption choice outlives any single holder. It is written by the caption
     * button and read only when a carryover is applied.
     */
    object SessionSettings {
        var isCCEnabled = false
    }

    object Commands {
        const val TOGGLE_FULLSCREEN = "toggle_fullscreen"
    }

    /**
     * Receives this holder as its PlayerViewListener, which is how the player view creation and
     * button clicks reach the overrides below.
     */
    private val playerViewState = PlayerViewState(this)

    /**
     * Main.immediate runs work started on the main thread without re-posting it. SupervisorJob
     * keeps one failed child from cancelling the others. The scope is handed to delayedInit.
     */
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    companion object {
        // Only renames progress to startingPosition; every other argument passes straight through.
        fun fragmentForItemAndTag(
            newsItem: NewsItem,
            showAds: Boolean,
            activity: BaseActivity,
            analytics: Analytics,
            configuration: NewsConfiguration,
            progress: Long,
            restartAd: Boolean,
            videoPlayerIndex: Int = 0,
            videoPlayerDestroyer: NewsVideoPlayerDestroyer? = null,
        ): VideoPlaybackViewHolder {
            return VideoPlaybackViewHolder(
                newsItem = newsItem,
                showAds = showAds,
                activity = activity,
                analytics = analytics,
                configuration = configuration,
                startingPosition = progress,
                restartAd = restartAd,
                videoPlayerIndex = videoPlayerIndex,
                videoPlayerDestroyer = videoPlayerDestroyer,
            )
        }
    }

    /**
     * Renders from the shared playerViewState, so every value the callbacks below write is
     * reflected in this view.
     */
    @Composable
    fun VideoPlaybackView(modifier: Modifier = Modifier) =
        VideoPlaybackView(modifier, playerViewState)

    /**
     * The player is created only on the first call. A later call replaces playerView, but the
     * existing player keeps the view it was built with.
     */
    override fun onPlayerViewCreated(playerView: PlayerView) {
        this.playerView = playerView

        // Ads are enabled only when the item type is exactly "video", so "live-video" items never
        // get in-player ads.
        val showAdsInPlayer = showAds && newsItem.itemType == "video"

        if (newsVideoPlayer == null) {
            newsVideoPlayer = NewsVideoPlayer(
                activity,
                newsItem,
                playerView,
                analytics,
                autoplay,
                showAdsInPlayer,
                configuration,
                this,
                this,
                startingPosition
            ).apply {
                videoPlayerDestroyer?.addVideoPlayer(videoPlayerIndex, this)
            }

            // Add any listeners that were added to the view holder before the player view has been created.
            listeners.forEach { listener ->
                newsVideoPlayer?.addListener(listener)
            }
            // Emptied so that, with videoPlayerInit now true, later addListener calls go straight
            // to the player.
            listeners.clear()

            videoPlayerInit = true
            // Runs after the player exists, because it writes fullscreen and caption state onto
            // it. It runs before delayedInit so that init sees the carried values.
            applyCarryover()
            newsVideoPlayer?.mute(isMuted)

            newsVideoPlayer?.delayedInit(scope)

            // A timeout of 0 keeps the ExoPlayer controller from hiding automatically while
            // accessibility is on.
            if (activity.isAccessibilityEnabled()) playerView.setControllerShowTimeoutMs(0)
        }
    }

    fun resume() {
        newsVideoPlayer?.resume()
    }

    /**
     * With no player the callback is never invoked and Unit is returned.
     */
    fun pause(callback: ((Long, Boolean, Boolean) -> Unit)? = null) =
        newsVideoPlayer?.pause(callback) ?: Unit

    fun stop() {
        newsVideoPlayer?.stop()
    }

    private val clickableViews = mutableListOf<View>()

    /**
     * Clears every click listener set in configureControls. The player itself is torn down only
     * when asked; otherwise it stays alive and registered. The destroyed flag is always raised for
     * the composable.
     */
    override fun destroy(alsoDestroyVideoPlayer: Boolean) {
        clickableViews.forEach {
            it.setOnClickListener(null)
        }
        clickableViews.clear()
        if (alsoDestroyVideoPlayer) {
            newsVideoPlayer?.destroy()
        }
        playerViewState.destroyed.value = true
        Log.d("News Video Player Destroyer", "Destroyed $this")
    }

    fun watchPause(callback: ((Long, Boolean, Boolean) -> Unit)? = null) {
        pause(callback)
    }

    fun watchResume(manualResume: Boolean = false) {
        newsVideoPlayer?.watchResume(manualResume)
    }

    fun focusPlayer() {
        playerView.requestFocus()
    }

    fun addCarryoverState(fullscreen: Boolean) {
        carryoverState = CarryoverState(fullscreen)
    }

    /**
     * The fullscreen flag comes from the carryover, but captions come from SessionSettings, so the
     * latest session choice wins.
     */
    private fun applyCarryover() {
        carryoverState?.run {
            newsVideoPlayer?.isFullscreen = isFullscreen
            newsVideoPlayer?.isClosedCaptionsEnabled = SessionSettings.isCCEnabled

            updateFullscreenDrawables()
        }

        carryoverState = null
    }

    /**
     * Each call sets fresh click listeners and appends the views to clickableViews, so destroy can
     * detach them.
     */
    override fun configureControls() {
        // Hide the resume button if an ad is not playing
        newsVideoPlayer?.let {
            if (!it.isPlayingAd()) {
                playerViewState.showResumeButton.value = false
            }
        }

        // Hide the playback time if the content being played is a live video
        val isLiveVideo = newsVideoPlayer?.isLiveVideo() == true
        // findViewById results here are used as non-null, so the controller layout must contain
        // these ids, except the rewind and fast-forward buttons, which are null-checked only when
        // removed.
        val timeContainer =
            playerView.findViewById<LinearLayout>(R.id.exo_playback_time_container)
        if (isLiveVideo) {
            timeContainer.visibility = View.GONE
        }

        // Fullscreen
        val fullscreenButton = if (isLiveVideo) {
            playerView.findViewById<FrameLayout>(R.id.exo_fullscreen_button_live_video)
        } else {
            playerView.findViewById<FrameLayout>(R.id.exo_fullscreen_button)
        }

        // Visibility is only changed on tablets; on phones the layout's own visibility is kept.
        if (Utils.isTablet(activity)) {
            if (showFullscreenButton) {
                fullscreenButton.visibility = View.VISIBLE
            } else {
                fullscreenButton.visibility = View.GONE
            }
        }
        fullscreenButton.setOnClickListener {
            newsVideoPlayer?.toggleFullscreen()
        }
        clickableViews.add(fullscreenButton)

        // Rewind
        val rewButton = playerView.findViewById<ImageButton>(R.id.exo_rew)
        if (isLiveVideo) {
            // Removes the button from its LinearLayout parent. On a repeat call findViewById
            // returns null, so the safe call skips it.
            rewButton?.let { (it.parent as LinearLayout).removeView(it) }
        } else {
            rewButton.setOnClickListener {
                newsVideoPlayer?.rewind()
            }
            clickableViews.add(rewButton)
        }

        // Fast-forward
        val ffwdButton = playerView.findViewById<ImageButton>(R.id.exo_ffwd)
        if (isLiveVideo) {
            ffwdButton?.let { (it.parent as LinearLayout).removeView(it) }
        } else {
            ffwdButton.setOnClickListener {
                newsVideoPlayer?.fastforward()
            }
            clickableViews.add(ffwdButton)
        }

        // Play
        val playButton = playerView.findViewById<ImageButton>(R.id.exo_play)
        playButton.setOnClickListener {
            newsVideoPlayer?.resumePlayback(isLiveVideo)
        }
        clickableViews.add(playButton)

        // Closed captions
        val closedCaptionsButton = playerView.findViewById<ImageButton>(R.id.exo_cc)
        // The "on" icon is set only when captions are on; otherwise the layout's default icon
        // stays.
        if (newsVideoPlayer?.isClosedCaptionsEnabled == true) {
            closedCaptionsButton.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_closed_captions_on
                )
            )
        }
        if (isLiveVideo) {
            closedCaptionsButton.visibility = View.INVISIBLE
        }
        // Toggles captions. For example, off becomes on: the track is enabled, SessionSettings
        // becomes true and the icon switches to ic_closed_captions_on. The session value carries
        // into later carryovers.
        closedCaptionsButton.setOnClickListener {
            newsVideoPlayer?.isClosedCaptionsEnabled =
                newsVideoPlayer?.isClosedCaptionsEnabled != true
            newsVideoPlayer?.enableClosedCaptionsTrack(
                newsVideoPlayer?.isClosedCaptionsEnabled == true
            )

            SessionSettings.isCCEnabled = newsVideoPlayer?.isClosedCaptionsEnabled == true

            if (newsVideoPlayer?.isClosedCaptionsEnabled == true) {
                closedCaptionsButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_closed_captions_on
                    )
                )
            } else {
                closedCaptionsButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_closed_captions_off
                    )
                )
            }
        }
        clickableViews.add(closedCaptionsButton)
    }

    /**
     * Shows the fullscreen button once an ad loads, but only on tablets that still allow it.
     */
    override fun configureControlsForAdLoaded() {
        if (Utils.isTablet(activity) && showFullscreenButton) {
            playerViewState.showFullscreenButton.value = true
        }
    }

    override fun configureControlsForAdStart() {
        playerViewState.showVideoPauseResumeView.value = true
        showBuffering(false)
    }

    override fun configureControlsForAdPlayerReady() {
        playerViewState.showProgressIndicator.value = false
    }

    /**
     * Hides the pause/resume overlay, and on tablets the fullscreen button, then clears the
     * thumbnail after a 100 ms delay.
     */
    override fun configureControlsForPlayContent() {
        playerViewState.showVideoPauseResumeView.value = false
        if (Utils.isTablet(activity) && showFullscreenButton) {
            playerViewState.showFullscreenButton.value = false
        }
        showBuffering(false)
        hideThumbnailDelayed()
    }

    override fun configureControlsForResumeContent() {
        configureControlsForPlayContent()
        showBuffering(false)
    }

    /**
     * Captures the current frame as a thumbnail with the resume button. Setting
     * pausedUponResumeState makes the next resume click continue the content instead of pausing an
     * ad.
     */
    override fun configureControlsForPauseContent() {
        Log.i("Thumbnail", "Configure controls for pause content.")
        showResumeImage()
        playerViewState.showProgressIndicator.value = false
        newsVideoPlayer?.pausedUponResumeState = true
    }

    override fun updateMuteControl(muted: Boolean) {
        playerViewState.isMuteButtonOn.value = muted
    }

    /**
     * One-way: phones and ContinuousVideoPlaybackActivity lose the fullscreen button for the
     * lifetime of this holder.
     */
    override fun initFullscreenControl(newsItem: NewsItem) {
        if (!Utils.isTablet(activity) || activity is ContinuousVideoPlaybackActivity) {
            showFullscreenButton = false
        }
    }

    /**
     * Decides liveness from the item type, ignoring case, instead of asking the player. Every call
     * logs a maximize or minimize analytic, unlike updateFullscreenDrawables.
     */
    override fun updateFullscreenControl(newsItem: NewsItem) {
        val isLiveVideo =
            newsItem.itemType.equals("live-video", ignoreCase = true)
        val fullscreenButton = if (isLiveVideo) {
            playerView.findViewById<FrameLayout>(R.id.exo_fullscreen_button_live_video)
        } else {
            playerView.findViewById<FrameLayout>(R.id.exo_fullscreen_button)
        }
        if (Utils.isTablet(activity) && showFullscreenButton) {
            fullscreenButton.visibility = View.VISIBLE
        }
        val fullscreenButtonIcon = if (isLiveVideo) {
            fullscreenButton.findViewById<ImageView>(R.id.exo_fullscreen_icon_live_video)
        } else {
            fullscreenButton.findViewById<ImageView>(R.id.exo_fullscreen_icon)
        }
        if (newsVideoPlayer?.isFullscreen == true) {
            fullscreenButtonIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_close_fullscreen
                )
            )
            playerViewState.isFullscreenButtonOn.value = true
            analytics.log(Analytic.VIDEO_PLAYER_MAXIMIZE)
        } else {
            fullscreenButtonIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_fullscreen
                )
            )
            playerViewState.isFullscreenButtonOn.value = false
            analytics.log(Analytic.VIDEO_PLAYER_MINIMIZE)
        }
    }

    override fun showBuffering(isBuffering: Boolean) {
        playerViewState.showProgressIndicator.value = isBuffering
    }

    override fun hideVideoThumbnail() {
        hideThumbnailDelayed()
    }

    /**
     * Shows the resume image first, so the thumbnail is captured from the frame before the ad
     * pauses.
     */
    override fun pauseAd() {
        showResumeImage()
        newsVideoPlayer?.adsController?.pause()
        adManuallyPaused = true
    }

    override fun isAccessibilityEnabled(): Boolean {
        return activity.isAccessibilityEnabled()
    }

    /**
     * Only TOGGLE_FULLSCREEN is recognised; any other command is ignored.
     */
    fun sendCommand(cmd: String) {
        if (cmd == Commands.TOGGLE_FULLSCREEN) {
            newsVideoPlayer?.toggleFullscreen()
        }
    }

    /**
     * Shows the fullscreen state a new player carries over; only the user's toggle
     * (updateFullscreenControl) is reported to analytics.
     */
    private fun updateFullscreenDrawables() {
        val isLiveVideo = newsVideoPlayer?.isLiveVideo() == true
        val fullscreenButton = if (isLiveVideo) {
            playerView.findViewById<FrameLayout>(R.id.exo_fullscreen_button_live_video)
        } else {
            playerView.findViewById<FrameLayout>(R.id.exo_fullscreen_button)
        }

        if (Utils.isTablet(activity) && showFullscreenButton) {
            fullscreenButton.visibility = View.VISIBLE
        }

        val fullscreenButtonIcon = if (isLiveVideo) {
            fullscreenButton.findViewById<ImageView>(R.id.exo_fullscreen_icon_live_video)
        } else {
            fullscreenButton.findViewById<ImageView>(R.id.exo_fullscreen_icon)
        }

        if (newsVideoPlayer?.isFullscreen == true) {
            fullscreenButtonIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_close_fullscreen
                )
            )
            playerViewState.isFullscreenButtonOn.value = true
        } else {
            fullscreenButtonIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_fullscreen
                )
            )
            playerViewState.isFullscreenButtonOn.value = false
        }
    }

    /**
     * With show true it sets a thumbnail, shows the resume button, sets both content descriptions
     * to resume and, on allowed tablets, shows fullscreen. With false it hides the resume button
     * and sets the pause description.
     */
    private fun showResumeImage(show: Boolean = true) {
        if (show) {
            setVideoThumbnail()
            playerViewState.showResumeButton.value = true
            playerViewState.resumeButtonCd.value =
                activity.getString(R.string.cd_resume_video)
            playerViewState.videoPauseResumeViewCd.value =
                activity.getString(R.string.cd_resume_video)
            if (Utils.isTablet(activity) && showFullscreenButton) {
                playerViewState.showFullscreenButton.value = true
            }
        } else {
            playerViewState.showResumeButton.value = false
            playerViewState.videoPauseResumeViewCd.value =
                activity.getString(R.string.cd_pause_video)
            // Fullscreen stays visible only on a tablet while an ad plays. A phone, or a tablet
            // playing content, hides it.
            if (!Utils.isTablet(activity) || newsVideoPlayer?.isPlayingAd() != true) {
                playerViewState.showFullscreenButton.value = false
            }
        }
    }

    /**
     * Prefers the player's own frame bitmap. Otherwise it reads the surface bitmap, which requires
     * the video surface to be a TextureView, or the cast throws.
     */
    private fun setVideoThumbnail() {
        newsVideoPlayer?.thumbnailBitmap()?.let {
            playerViewState.thumbnailBitmap.value = it
            Log.i("Thumbnail", "Thumbnail set to video frame bitmap")
        } ?: run {
            val bitmap = (playerView.videoSurfaceView as TextureView).bitmap
            playerViewState.thumbnailBitmap.value = bitmap
            Log.i("Thumbnail", "New thumbnail set to $bitmap")
        }
    }

    /**
     * Each call starts its own Timer, which fires once after 100 ms on its thread. The write is
     * posted to the UI thread because the view state feeds the composable.
     */
    private fun hideThumbnailDelayed() {
        Timer().schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                    playerViewState.thumbnailBitmap.value = null
                    Log.i(
                        "Thumbnail",
                        "Hide thumbnail set bitmap to ${playerViewState.thumbnailBitmap.value}"
                    )
                }
            }
        }, 100)
    }

    /**
     * Flips the current player mute. For example, muted becomes unmuted, and isMuted then mirrors
     * the player. With no player, isMuted keeps its old value.
     */
    private fun onMuteImageClicked() {
        newsVideoPlayer?.mute(newsVideoPlayer?.isPlayerMuted() != true)
        isMuted = newsVideoPlayer?.isPlayerMuted() ?: isMuted
    }

    fun setAutoplay(autoplay: Boolean) {
        this.autoplay = autoplay
        newsVideoPlayer?.autoplay = autoplay
    }

    @Suppress("Unused")
    fun isFullscreen() = newsVideoPlayer?.isFullscreen == true

    fun getPosition() = newsVideoPlayer?.getPosition() ?: 0L

    fun getDuration() = newsVideoPlayer?.getDuration() ?: 0L

    /**
     * Before the player exists the listener is queued and added in onPlayerViewCreated.
     */
    fun addListener(listener: VideoPlaybackListener) {
        if (videoPlayerInit) {
            newsVideoPlayer?.addListener(listener)
        } else {
            listeners.add(listener)
        }
    }

    /**
     * Before init this does nothing, so a queued listener stays queued and will still be added.
     */
    fun removeListener(listener: VideoPlaybackListener) {
        if (videoPlayerInit) {
            newsVideoPlayer?.removeListener(listener)
        }
    }

    /**
     * Before init the pending set is left untouched.
     */
    fun clearListeners() {
        if (videoPlayerInit) {
            newsVideoPlayer?.clearListeners()
        }
    }

    fun videoNewsItem(): NewsItem? = newsVideoPlayer?.newsItem

    /**
     * The first branch pauses playback when nothing is paused. Otherwise, a manually paused ad
     * resumes, a playing ad resumes and clears the pause state, and anything else resumes content.
     * Each resume path hides the resume image.
     */
    override fun onVideoPauseResumeClick() {
        if (!adManuallyPaused && newsVideoPlayer?.pausedUponResumeState == false) {
            pauseAd()
            return
        }
        if (adManuallyPaused) {
            newsVideoPlayer?.adsController?.resume()
            showResumeImage(false)
            adManuallyPaused = false
        } else if (newsVideoPlayer?.isPlayingAd() == true) {
            newsVideoPlayer?.adsController?.resume()
            showResumeImage(false)
            adManuallyPaused = false
            newsVideoPlayer?.pausedUponResumeState = false
        } else {
            newsVideoPlayer?.playContent()
            showResumeImage(false)
            adManuallyPaused = false
            newsVideoPlayer?.pausedUponResumeState = false
        }
    }

    override fun onMuteButtonClick() {
        onMuteImageClicked()
    }

    /**
     * Hides the controller, then branches on whether an ad is playing. During an ad it resumes
     * after a content pause, pauses if not yet paused, or resumes a manual pause.
     */
    override fun onResumeButtonClick() {
        newsVideoPlayer?.hideController = true

        val didAdStart = newsVideoPlayer?.isPlayingAd() == true
        if (didAdStart) {
            if (newsVideoPlayer?.pausedUponResumeState == true) {
                newsVideoPlayer?.adsController?.resume()
                showResumeImage(false)
                adManuallyPaused = false
                newsVideoPlayer?.pausedUponResumeState = false
            } else if (!adManuallyPaused) {
                showResumeImage()
                newsVideoPlayer?.adsController?.pause()
                adManuallyPaused = true
            } else {
                newsVideoPlayer?.adsController?.resume()
                showResumeImage(false)
                adManuallyPaused = false
            }
        } else {
            Log.i(
                "Video Playback View Holder",
                "Did ad start ${newsVideoPlayer?.didAdStart}"
            )
            Log.i(
                "Video Playback View Holder",
                "Play ads ${newsVideoPlayer?.media?.playAds()}"
            )
            Log.i("Video Playback View Holder", "Position is ${getPosition()}")
            // Replays ads when none has started, the media plays ads and playback is at 0 ms, or
            // always when restartAd is set. For example, a fresh item at position 0 with ads takes
            // this branch; at 5000 ms it does not unless restartAd is set.
            if ((newsVideoPlayer?.didAdStart == false && (newsVideoPlayer?.media?.playAds() == true) && getPosition() == 0L) || restartAd) {
                // Create, configure, and play the video ad and continuing content.
                newsVideoPlayer?.destroy()
                newsVideoPlayer?.playAdsOrContent()
                hideVideoThumbnail()
                showResumeImage(false)
            } else if (newsVideoPlayer?.pausedUponResumeState == true) {
                newsVideoPlayer?.playContent()
                playerView.useController = true
                showResumeImage(false)
                adManuallyPaused = false
                newsVideoPlayer?.pausedUponResumeState = false
            }
        }
    }

    override fun onFullscreenButtonClick() {
        newsVideoPlayer?.toggleFullscreen()
    }

    override fun onPlayerViewSwipeUp() {
        // && binds tighter than ||, so this hides system UI in landscape on any device, or on a
        // tablet in fullscreen.
        if (Utils.isTablet(activity) && newsVideoPlayer?.isFullscreen == true || Utils.isLandscape(activity)) {
            activity.hideSystemUI()
        }
    }
}
