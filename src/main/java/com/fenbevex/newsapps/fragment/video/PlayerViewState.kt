/*
 * Links a video player view to the code that drives it in both directions. User actions go out
 * through PlayerViewListener, and what to draw comes in through PlayerViewState's Compose state,
 * so writing any field recomposes the composables that read it.
 */
package com.fenbevex.newsapps.fragment.video

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.exoplayer2.ui.PlayerView

/**
 * What the player view reports back to whoever drives the player.
 */
interface PlayerViewListener {
    /**
     * The PlayerView was inflated; the player can be bound to it.
     */
    fun onPlayerViewCreated(playerView: PlayerView)

    fun onPlayerViewSwipeUp()

    /**
     * A tap on the overlay shown while an ad plays.
     */
    fun onVideoPauseResumeClick()

    fun onResumeButtonClick()

    fun onFullscreenButtonClick()

    fun onMuteButtonClick()
}

/**
 * Compose state of one player view: which overlays show, their descriptions and the thumbnail
 * drawn over a paused player. The view holder writes it and the composables read it.
 */
class PlayerViewState(val viewListener: PlayerViewListener) {
    /**
     * Once true the view draws nothing, so its PlayerView leaves the composition.
     */
    val destroyed: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Starts hidden; nothing shown here sets it, so the spinner appears only once the holder
     * writes true.
     */
    val showProgressIndicator: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The tap target over an ad, which pauses and resumes it.
     */
    val showVideoPauseResumeView: MutableState<Boolean> = mutableStateOf(false)
    val videoPauseResumeViewCd: MutableState<String> = mutableStateOf("")

    val showResumeButton: MutableState<Boolean> = mutableStateOf(false)
    val resumeButtonCd: MutableState<String> = mutableStateOf("")

    val showFullscreenButton: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Separate from showFullscreenButton: that one decides whether the button is drawn, this one
     * which of its two states it shows.
     */
    val isFullscreenButtonOn: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The mute button has no visibility flag beside this, only its on/off state, which starts off.
     */
    val isMuteButtonOn: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The last frame, drawn over the player while it is paused or rebuilt; null hides it.
     */
    val thumbnailBitmap: MutableState<Bitmap?> = mutableStateOf(null)
}
