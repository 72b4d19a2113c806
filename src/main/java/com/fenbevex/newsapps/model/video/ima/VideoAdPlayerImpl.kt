/*
 * Translates IMA's VideoAdPlayer calls into calls on the shared ad player and remembers which ad
 * IMA last paused. loadAd, playAd, pauseAd and stopAd update that memory before forwarding.
 * Callbacks, progress and volume pass straight through.
 */
package com.fenbevex.newsapps.model.video.ima

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * The player IMA drives for the ads of one content video. IMA's calls are handed to [adPlayer],
 * which plays the ad media on its own ExoPlayer; IMA asks for playback with playAd both to start
 * an ad and to go on after pauseAd, so a paused ad is resumed rather than started again.
 */
class VideoAdPlayerImpl(private val adPlayer: NewsAdsController.NewsVideoAdPlayer) : VideoAdPlayer {

    /**
     * pauseAd sets this, and loadAd, stopAd, release and a resuming playAd clear it. So it names a
     * paused ad only until the next of those calls.
     */
    private var pausedAdMediaInfo: AdMediaInfo? = null

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        pausedAdMediaInfo = null
        // Not held paused: a loaded but paused ad would be reported as paused and bring up the
        // resume button. The ad starts as soon as its media is ready, and IMA's playAd, which
        // follows at once, puts its player into the view.
        adPlayer.loadAd(adMediaInfo, false)
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        // == on AdMediaInfo uses equals. pauseAd(a) followed by playAd(a) resumes a, while
        // playAd(b) starts b from its beginning.
        if (pausedAdMediaInfo == adMediaInfo) {
            pausedAdMediaInfo = null
            adPlayer.resumeAd()
        } else {
            adPlayer.playAd(adMediaInfo)
        }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        pausedAdMediaInfo = adMediaInfo
        adPlayer.pauseAd()
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        pausedAdMediaInfo = null
        adPlayer.stopAd(adMediaInfo)
    }

    /**
     * The ad ExoPlayer belongs to the ads controller, which releases it; only this player's own
     * state is dropped here.
     */
    override fun release() {
        pausedAdMediaInfo = null
    }

    /**
     * IMA's callbacks are handed to the shared ad player, and this class keeps none of them
     * itself.
     */
    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?) {
        adPlayer.addCallback(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?) {
        adPlayer.removeCallback(callback)
    }

    override fun getAdProgress(): VideoProgressUpdate = adPlayer.adProgress

    override fun getVolume(): Int = adPlayer.getVolume()
}
