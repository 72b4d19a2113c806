package com.fenbevex.newsapps.model.video.ima

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

interface NewsAdsController {

    fun loadAd(
        playbackHandler: NewsPlaybackHandler,
        adTagUrl: String,
        exoPlayerView: PlayerView,
        listener: NewsAdEventListener,
    )

    fun resume()

    fun pause()

    /**
     * Forwards a content volume change to the ad playback.
     */
    fun onPlayerVolumeChange(volume: Float)

    fun release()

    /**
     * The current position in the ad.
     */
    var adPosition: Long

    /**
     * This function informs whether ad is playing or not
     */
    fun isPlayingAd(): Boolean

    /**
     * All callbacks default to no-ops, so listeners override only the events they need.
     */
    interface NewsAdEventListener {
        fun onAdPlay() {
        }

        fun onAdPause() {
        }

        fun onAdResume() {
        }

        fun onAdEnded() {
        }
    }

    /**
     * Bridges the ad controller and the content player: pausing and resuming content around an ad,
     * handing over the ExoPlayer used for ads, and mirroring mute state.
     */
    interface NewsPlaybackHandler {
        /**
         * Tracks content playback so the ad loader can decide when scheduled ads are due.
         */
        fun getContentProgressProvider(): ContentProgressProvider

        fun playContent()

        fun pauseContent()

        fun setupAdPlayer(adPlayer: ExoPlayer)

        fun playbackOnAdPlayerReady()

        fun playbackOnAdStart()

        fun isPlayerMuted(): Boolean

        fun onBuffering()

        fun mute(mute: Boolean)

        fun playbackOnAdLoad()
    }

    /**
     * Player contract for ad media; each AdMediaInfo passed to playAd and stopAd is expected to be
     * one given earlier to loadAd.
     */
    interface NewsVideoAdPlayer {
        fun getVolume(): Int
        val adProgress: VideoProgressUpdate

        /**
         * Loads the ad.
         *
         * @param adMediaInfo Information about the ad's media.
         * @param paused Whether the ad stays paused after loading.
         */
        fun loadAd(adMediaInfo: AdMediaInfo, paused: Boolean)

        /**
         * Plays the ad.
         *
         * @param adMediaInfo Information about the ad's media.
         */
        fun playAd(adMediaInfo: AdMediaInfo)

        /**
         * Pauses the ad.
         */
        fun pauseAd()

        /**
         * Resumes a paused ad.
         */
        fun resumeAd()

        /**
         * Stops the ad.
         *
         * @param adMediaInfo Information about the ad's media.
         */
        fun stopAd(adMediaInfo: AdMediaInfo)

        /**
         * Adds an ad callback.
         *
         * @param callback Callback to add.
         */
        fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?)

        /**
         * Removes an ad callback.
         *
         * @param callback Callback to remove.
         */
        fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?)
    }
}
