/*
 * Builds the Today segment from the view model's live data. With no weather it shows the load
 * error view. Otherwise it shows a lazy grid of cards, one column on phones and two on tablets,
 * inside a swipe-to-refresh that asks the view model for a manual refresh. Effects run beside the
 * UI: one hides the tab's loader, one answers scroll-to-top requests, and a pair applies this
 * page's saved grid position and then records every later scroll into restore.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.weather.WeatherLoadErrorView
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate
import com.fenbevex.newsapps.view.weather.todayGridBottomRowHeight
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlinx.coroutines.launch

/**
 * The Today segment: current conditions with the next hours, the forecast story, the next days,
 * the radar and the current details, each with a button that opens its own segment through
 * [delegate]. Phones show one column; tablets two, the full-width current conditions on top.
 *
 * The tab's loader ([showLoader]) is hidden once the weather has loaded or failed to load. The
 * radar preview is shown while [mapAddedState] is true.
 */
@Composable
fun WeatherTodayView(
    scrollToTopState: MutableState<Boolean>,
    mapAddedState: MutableState<Boolean>,
    showLoader: MutableState<Boolean>,
    pageIndex: Int,
    restore: WeatherTabRestore,
    viewModel: WeatherViewModel,
    delegate: WeatherTodayViewDelegate,
) {
    val context = LocalContext.current
    val weather by viewModel.weatherData.observeAsState()
    val location by viewModel.weatherLocation.observeAsState()
    val error by viewModel.error.observeAsState()
    val isRefreshing by viewModel.refreshing.observeAsState(false)
    val gridState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    val tablet = isTablet()
    // On tablets the daily forecast takes the height of the forecast story beside it; until the
    // story has been measured, or without a story, it takes the bottom row's height.
    val bottomRowHeight = todayGridBottomRowHeight()
    // remember keeps the first value, so a later change of todayGridBottomRowHeight() does not
    // reset it. On tablets the story view is handed this same state.
    val forecastHeightState = remember { mutableStateOf(bottomRowHeight) }

    Surface(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        color = colorResource(id = R.color.color_primary)
    ) {
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
            onRefresh = { viewModel.refreshData(manualRefresh = true) }
        ) {
            // weather and location are delegated properties and cannot be smart-cast, so they are
            // copied to local vals before the null checks.
            val data = weather
            if (data == null) {
                WeatherLoadErrorView(error, listSideMargin(context))
            } else {
                val story = data.stories.newsItems.firstOrNull()
                val radarLocation = location
                LazyVerticalGrid(
                    columns = GridCells.Fixed(if (tablet) 2 else 1),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState
                ) {
                    // maxLineSpan makes the item fill its row: two cells on tablets, one on
                    // phones. On a tablet with a story and the radar, the rows run: conditions;
                    // story and daily; radar and details; then the last full-width item. Without a
                    // story, daily sits beside the radar.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        WeatherCurrentConditions(data, delegate::onViewHourlyForecast)
                    }
                    if (story != null) {
                        item {
                            WeatherTodayForecastView(
                                story,
                                if (tablet) forecastHeightState else null,
                                delegate::onViewForecast
                            )
                        }
                    }
                    item {
                        WeatherTodayDailyForecast(data.dailyForecast, forecastHeightState, delegate::onViewDailyForecast)
                    }
                    // mapAddedState.value is read during composition, so the radar item appears or
                    // goes as soon as the flag changes.
                    if (radarLocation != null && mapAddedState.value) {
                        item {
                            WeatherTodayRadarView(mapAddedState, radarLocation, delegate::onViewInteractiveRadar)
                        }
                    }
                    item {
                        WeatherTodayCurrentDetailsView(data, delegate::onViewAllCurrentDetails)
                    }
                    item(span = { GridItemSpan(maxLineSpan) }, content = WeatherTodayComposableSingletons.lambda_1)
                }
            }
        }
    }

    // Keyed on both values, so it runs again when either arrives. It only ever hides the loader.
    LaunchedEffect(weather, error) {
        if (weather != null || error != null) {
            showLoader.value = false
        }
    }

    LaunchedEffect(scrollToTopState.value) {
        if (scrollToTopState.value) {
            // Launched in the composition's scope instead of this effect's. Setting the flag to
            // false on the next line changes the key and cancels this effect, which would
            // otherwise stop the animation midway.
            coroutineScope.launch { gridState.animateScrollToItem(0) }
            scrollToTopState.value = false
        }
    }

    // The saved position is applied once the grid has its rows, then kept up to date while Today
    // is the shown segment.
    LaunchedEffect(weather != null) {
        // The effect runs at start and again once the weather first arrives, when the grid has
        // rows to scroll to. doneRestoring makes it apply only once, and only on the page whose
        // position was saved.
        if (weather != null && !restore.doneRestoring && restore.tabIndex == pageIndex) {
            gridState.scrollToItem(restore.scrollItemIndex, restore.scrollItemOffset)
            restore.doneRestoring = true
        }
    }
    LaunchedEffect(gridState) {
        // snapshotFlow emits the index and offset at once and on every change. Writes are skipped
        // until the restore is done, so the first (0, 0) emission cannot overwrite the saved
        // position before it is applied.
        snapshotFlow { gridState.firstVisibleItemIndex to gridState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                if (restore.doneRestoring && restore.tabIndex == pageIndex) {
                    restore.scrollItemIndex = index
                    restore.scrollItemOffset = offset
                }
            }
    }
}
