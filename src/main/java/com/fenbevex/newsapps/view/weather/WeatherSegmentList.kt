/*
 * Provides the shared list frame of the weather list segments and the code that saves and restores
 * their scroll position. WeatherSegmentList observes the view model's weather, error and
 * refreshing LiveData. It shows the load error view until weather exists, then a LazyColumn filled
 * by the caller's content. RestoreScrollPosition uses one WeatherTabRestore that the segments
 * share: the segment whose page index matches the restore's tab index applies the saved position
 * first, then keeps writing its own position back.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.NoContentView
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlinx.coroutines.launch

/**
 * The frame of the Daily, Hourly and Current segments: a list of [content] built from the loaded
 * weather, with pull to refresh, scroll to top when [scrollToTopState] turns true, and the saved
 * scroll position of [restore] applied when this is the restored segment.
 */
@Composable
internal fun WeatherSegmentList(
    scrollToTopState: MutableState<Boolean>,
    pageIndex: Int,
    restore: WeatherTabRestore,
    viewModel: WeatherViewModel,
    content: LazyListScope.(Weather) -> Unit,
) {
    val context = LocalContext.current
    // Null until weather first loads; this is what chooses between the error view and the list.
    val weather by viewModel.weatherData.observeAsState()
    val error by viewModel.error.observeAsState()
    // Starts at false before the LiveData emits, so the refresh indicator starts hidden.
    val isRefreshing by viewModel.refreshing.observeAsState(false)
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // The interop connection passes the list's nested scrolling on to the enclosing View-based
    // scrolling parent.
    Surface(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        color = colorResource(id = R.color.color_primary)
    ) {
        // A pull asks the view model for a manual refresh; the indicator follows the refreshing
        // LiveData, not the gesture.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
            onRefresh = { viewModel.refreshData(manualRefresh = true) }
        ) {
            // Copied into a local so that the smart cast to non-null works on the delegated
            // property.
            val data = weather
            if (data == null) {
                WeatherLoadErrorView(error, listSideMargin(context))
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    content(data)
                    // A spacer row always ends the list, after the caller's rows.
                    item { BottomListSpacer(BottomListSpacerType(0)) }
                }
            }
        }
    }

    // Keyed on the flag, so setting it back to false at once lets the next true start it again.
    // The scroll is launched in the composable's scope, so the restart caused by that reset does
    // not cancel it.
    LaunchedEffect(scrollToTopState.value) {
        if (scrollToTopState.value) {
            coroutineScope.launch { listState.animateScrollToItem(0) }
            scrollToTopState.value = false
        }
    }

    // loaded turns true with the first weather, which is when the list has rows to scroll to.
    RestoreScrollPosition(listState, weather != null, pageIndex, restore)
}

/**
 * Applies the saved scroll position once the list has its rows, when [pageIndex] is the restored
 * segment, then keeps the position of this segment's list up to date while it is the shown one.
 */
@Composable
internal fun RestoreScrollPosition(listState: LazyListState, loaded: Boolean, pageIndex: Int, restore: WeatherTabRestore) {
    // Keyed on loaded, so the saved position is tried once the rows exist; doneRestoring makes it
    // happen only once across the segments that share this restore.
    LaunchedEffect(loaded) {
        if (loaded && !restore.doneRestoring && restore.tabIndex == pageIndex) {
            // Jumps without animation to the saved row and pixel offset.
            listState.scrollToItem(restore.scrollItemIndex, restore.scrollItemOffset)
            restore.doneRestoring = true
        }
    }
    // snapshotFlow emits each new pair of first visible index and offset. Saving waits for
    // doneRestoring, so the list's starting position of 0, 0 never overwrites the saved one before
    // it has been applied.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                if (restore.doneRestoring && restore.tabIndex == pageIndex) {
                    restore.scrollItemIndex = index
                    restore.scrollItemOffset = offset
                }
            }
    }
}

/**
 * What a segment shows while no weather has loaded: nothing while it loads, the error once loading
 * failed. It scrolls, so pulling it down retries.
 */
@Composable
internal fun WeatherLoadErrorView(error: Exception?, sideMargin: Dp) {
    // fillMaxSize keeps the pull area as large as the page even when nothing is shown.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // A null error means loading is still going on, so the box stays blank.
        if (error != null) {
            NoContentView(sideMargin, error.message)
        }
    }
}
