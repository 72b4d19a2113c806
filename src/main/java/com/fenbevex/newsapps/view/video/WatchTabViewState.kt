/*
 * Groups the watch tab's Compose state in one object: the current video, orientation, fullscreen,
 * the visibility of the currently-playing view, shelf selection, a scroll target and the shelf
 * list scroll position. Composables that read these values recompose when they change.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.model.news.NewsItem

/**
 * The isLandscape argument seeds both currentlyPlayingState and landscapeState.
 */
class WatchTabViewState(isLandscape: Boolean) {
    var currentlyPlayingState: CurrentlyPlayingState = CurrentlyPlayingState(isLandscape)
    /**
     * Starts at -2, which is not a valid list index.
     */
    val scrollToItemState : MutableIntState = mutableIntStateOf(-2)
    /**
     * Null until a video is assigned.
     */
    val currentVideoState : MutableState<NewsItem?> = mutableStateOf(null)
    var landscapeState: MutableState<Boolean> = mutableStateOf(isLandscape)
    val fullscreenState: MutableState<Boolean> = mutableStateOf(false)
    val showCurrentlyPlayingState: MutableState<Boolean> = mutableStateOf(false)
    var shelvesListState: LazyListState = LazyListState()
    val selectedShelfState: MutableIntState = mutableIntStateOf(0)
}
