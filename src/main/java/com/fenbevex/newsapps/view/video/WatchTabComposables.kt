/*
 * Lays out the watch tab as one column that switches between a normal layout and a fullscreen one,
 * driven by flags in the view state. Fullscreen is honoured only while a video is showing. The
 * effect keyed on it copies the flag into the player's state and flips the activity's system bars,
 * and the dispose effect undoes both when the tab leaves composition. The toolbar's height follows
 * an enter-always scroll behaviour whose offset limit is pinned to the toolbar height, so
 * scrolling the feed folds the toolbar to zero. Tapping a feed video unmutes it and plays it
 * through the view model.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.ToolbarView
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Full height of the toolbar, and also the distance it can fold away.
 */
private val TOOLBAR_HEIGHT = 80.dp

/**
 * The watch tab: the toolbar, the video playing now with its title, the shelves as chips and the
 * chosen shelf's videos. In fullscreen only the player is shown, on black. The toolbar folds away
 * while the videos scroll.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WatchTabView(
    activity: BaseActivity,
    viewModel: WatchViewModel,
    weatherViewModel: WeatherViewModel,
    viewState: WatchTabViewState
) {
    val currentlyPlayingState = viewState.currentlyPlayingState
    val showCurrentlyPlaying = viewState.showCurrentlyPlayingState.value
    // Fullscreen needs a video; without one the tab keeps its normal layout.
    val fullscreen = viewState.fullscreenState.value && showCurrentlyPlaying
    // observeAsState starts at false, so nothing counts as loading before the LiveData emits, and
    // the == true check treats a null value as not loading.
    val loading = viewModel.loading.observeAsState(false).value == true
    // Set by the feed through its empty callback and remembered here, so the empty view can sit
    // behind the feed in the same Box.
    val emptyFeedState = remember { mutableStateOf(false) }

    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    // Negative, because the scroll state's height offset runs from 0 (shown) down to this limit
    // (folded): at density 2 the limit is -160 px.
    val toolbarHeightLimitPx = -with(LocalDensity.current) { TOOLBAR_HEIGHT.toPx() }
    // Runs after every composition rather than once, so a density change updates the limit; the
    // check skips the write when it already matches.
    SideEffect {
        if (scrollBehavior.state.heightOffsetLimit != toolbarHeightLimitPx) {
            scrollBehavior.state.heightOffsetLimit = toolbarHeightLimitPx
        }
    }

    LaunchedEffect(fullscreen) {
        // Read before it is overwritten, so the comparison below sees the previous value.
        val wasFullscreen = currentlyPlayingState.isFullscreen.value
        currentlyPlayingState.isFullscreen.value = fullscreen
        // The system bars are only touched on a change, so the first display leaves them as the
        // activity set them.
        if (fullscreen != wasFullscreen) {
            activity.setBarColorsForFullscreen(fullscreen)
            if (fullscreen) activity.hideSystemUI() else activity.showSystemUI()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (fullscreen) Color.Black else colorResource(R.color.color_primary))
            .nestedScroll(scrollBehavior.nestedScrollConnection)
    ) {
        if (!fullscreen) {
            // Shrinks by the current offset: with 160 px of toolbar at density 2 and an offset of
            // -60 px, the height is 100 px, which is 50 dp; at the limit it is 0.
            val toolbarHeight = with(LocalDensity.current) {
                (TOOLBAR_HEIGHT.toPx() + scrollBehavior.state.heightOffset).toDp()
            }
            ToolbarView(
                height = toolbarHeight,
                weatherViewModel = weatherViewModel,
                scope = Scope.VIDEO_SEARCH
            )
        }

        // One call site for both layouts, so the player survives entering and leaving fullscreen.
        if (showCurrentlyPlaying) {
            // In fullscreen it fills the screen and centres the player; otherwise it takes the
            // full width and only its content's height.
            Box(
                modifier = if (fullscreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CurrentlyPlayingView(activity, currentlyPlayingState)
            }
        }

        if (!fullscreen) {
            VideoShelvesView(viewModel, viewState.shelvesListState, viewState.selectedShelfState)

            // weight(1f) gives the feed all the height left after the toolbar, the player and the
            // shelves.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The empty view is drawn first, so the feed draws over it. It shows only when the
                // feed reported empty and no load is running, which keeps it hidden during a
                // refresh.
                if (emptyFeedState.value && !loading) {
                    EmptyStateView(modifier = Modifier.align(Alignment.Center))
                }
                // The arguments are positional; the list and grid states come from the view
                // model's save state rather than being remembered here.
                VideoFeedView(
                    Mode.NORMAL,
                    viewModel,
                    viewState.currentVideoState,
                    viewState.scrollToItemState,
                    viewState.landscapeState,
                    { video, _ ->
                        // A chosen video starts with sound.
                        viewModel.saveState.isCurrentVideoMuted = false
                        viewModel.playShelfVideo(video)
                    },
                    { empty -> emptyFeedState.value = empty },
                    0f,
                    viewModel.saveState.listState,
                    viewModel.saveState.gridState
                )
            }
        }
    }

    // Declared after the player, so it is disposed before the player is: a pause the tab asked
    // for as it was hidden still reaches the player and reports its position.
    DisposableEffect(Unit) {
        onDispose {
            // The pause runs once: the flag is cleared before the call. When viewHolder is null
            // the call is skipped, but the flag is still cleared.
            if (currentlyPlayingState.watchPause.value) {
                currentlyPlayingState.watchPause.value = false
                currentlyPlayingState.viewHolder?.watchPause(currentlyPlayingState.watchPauseCallback)
            }
            // The fullscreen effect no longer runs once the tab is gone, so leaving in fullscreen
            // restores the bars here.
            if (currentlyPlayingState.isFullscreen.value) {
                currentlyPlayingState.isFullscreen.value = false
                activity.setBarColorsForFullscreen(false)
                activity.showSystemUI()
            }
        }
    }
}
