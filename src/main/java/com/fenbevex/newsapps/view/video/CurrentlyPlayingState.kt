/*
 * Holds Compose-observable flags for one playing video: pause and resume requests, fullscreen,
 * orientation and two restart flags, plus the playback view holder, a pending pause callback and
 * fullscreen listeners. watchPause and watchResume only raise their flags to true, and no method
 * here sets them back.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder

class CurrentlyPlayingState(isLandscape: Boolean) {

    val watchPause: MutableState<Boolean> = mutableStateOf(false)
    val watchResume: MutableState<Boolean> = mutableStateOf(false)
    val isWatchResumeManual: MutableState<Boolean> = mutableStateOf(false)

    val isFullscreen: MutableState<Boolean> = mutableStateOf(false)
    val isLandscape: MutableState<Boolean> = mutableStateOf(isLandscape)
    val pendingRestartState: MutableState<Boolean> = mutableStateOf(false)
    val restoreVideoRestartState: MutableState<Boolean> = mutableStateOf(false)

    var viewHolder: ContinuousVideoPlaybackViewHolder? = null

    /**
     * Replaced on each watchPause call that raises the pause flag; left untouched while a restart
     * is pending.
     */
    var watchPauseCallback: ((current: Long, restore: Boolean, isDone: Boolean) -> Unit)? = null

    // While a restart is pending the pause is not requested; the callback is told so with -1.
    fun watchPause(cb: ((current: Long, restore: Boolean, isDone: Boolean) -> Unit)? = null) {
        if (!this.pendingRestartState.value) {
            this.watchPauseCallback = cb
            // With Compose's default equality check, writing true again while the flag is still
            // true does not notify observers.
            this.watchPause.value = true
        } else {
            cb?.invoke(-1L, false, false)
        }
    }

    fun watchResume(manual: Boolean = true) {
        // Written before the trigger flag, so the mode is already set when watchResume turns true.
        this.isWatchResumeManual.value = manual
        this.watchResume.value = true
    }

    /**
     * Being a set, adding the same listener twice keeps one entry.
     */
    val listeners: MutableSet<Listener> = mutableSetOf()

    fun addListener(listener: Listener) {
        this.listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        this.listeners.remove(listener)
    }

    interface Listener {
        fun onFullscreen(enter: Boolean)
    }

    /**
     * Once both flags are false, watchPause raises the pause flag again instead of answering with
     * -1.
     */
    fun resetRestartPending() {
        this.pendingRestartState.value = false
        this.restoreVideoRestartState.value = false
    }
}
