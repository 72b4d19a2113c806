package com.fenbevex.newsapps.view.video

import androidx.compose.runtime.DisposableEffectResult
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder

/**
 * Destroys the current playback view holder when the video view leaves composition.
 */
class CurrentVideoDisposable(private val viewHolder: ContinuousVideoPlaybackViewHolder): DisposableEffectResult {
    /**
     * Runs once when the owning DisposableEffect leaves composition or its keys change, so
     * playback is torn down then.
     */
    override fun dispose() {
        viewHolder.destroyCurrentPlaybackVH()
    }
}
