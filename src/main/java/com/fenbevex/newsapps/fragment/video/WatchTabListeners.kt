/*
 * Builds the observers and the callback the watch tab attaches to its view model. Each one
 * receives a value and writes it into the holder's watchTabViewState, which the tab's composables
 * read, so the view model never touches the UI directly.
 */
package com.fenbevex.newsapps.fragment.video

import androidx.lifecycle.Observer
import com.fenbevex.newsapps.model.news.NewsItem

/**
 * Follows the watch tab's start video: once there is one, the currently playing area is shown.
 * The observer is equal for the same holder, so observing again each time the tab is shown
 * registers it once.
 */
fun startVideoListener(holder: WatchTabViewHolder): Observer<Triple<String, NewsItem, Boolean>> =
    StartVideoObserver(holder)

/**
 * Follows the video playing now: it is marked in the list, which scrolls to it when the shown
 * shelf holds it. Equal for the same holder, like [startVideoListener].
 */
fun currentVideoListener(holder: WatchTabViewHolder): Observer<NewsItem> =
    CurrentVideoObserver(holder)

/**
 * Receives the answer to the autoplay preference on the tab's first display: when videos may
 * autoplay, the first video of the first shelf starts as soon as it is loaded; otherwise nothing
 * plays until a video is chosen.
 */
fun autoplayCallback(holder: WatchTabViewHolder): (Boolean) -> Unit = { autoplay ->
    if (autoplay) {
        // With autoplay off nothing is called here at all; the view model is left idle rather than
        // told to wait.
        holder.viewModel.startFirstVideo()
    }
}

private class StartVideoObserver(val holder: WatchTabViewHolder) :
    Observer<Triple<String, NewsItem, Boolean>> {

    override fun onChanged(value: Triple<String, NewsItem, Boolean>) {
        // The triple's contents are ignored: any emission only turns the currently playing area
        // on, and this observer never turns it off.
        holder.watchTabViewState.showCurrentlyPlayingState.value = true
    }

    override fun equals(other: Any?): Boolean = other is StartVideoObserver && other.holder === holder

    /**
     * Built from the holder's identity, like equals, so two observers for the same holder land in
     * the same hash bucket and count as one.
     */
    override fun hashCode(): Int = System.identityHashCode(holder)
}

private class CurrentVideoObserver(val holder: WatchTabViewHolder) : Observer<NewsItem> {

    override fun onChanged(value: NewsItem) {
        // Stored before the index is asked for, so the list marks the new video even when it
        // cannot scroll to it.
        holder.watchTabViewState.currentVideoState.value = value
        val position = holder.viewModel.indexOfCurrentVideo()
        // A negative result means the video is not in the shelf shown now; the scroll target is
        // then left as it was instead of jumping.
        if (position >= 0) {
            holder.watchTabViewState.scrollToItemState.intValue = position
        }
    }

    override fun equals(other: Any?): Boolean = other is CurrentVideoObserver && other.holder === holder

    /**
     * Matches equals, which compares holders by reference, so a holder that overrides equals does
     * not change which observers count as the same.
     */
    override fun hashCode(): Int = System.identityHashCode(holder)
}
