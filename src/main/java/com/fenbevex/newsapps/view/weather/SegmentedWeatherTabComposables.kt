/*
 * Builds the weather screen as a collapsing toolbar and a scrollable tab row above a horizontal
 * pager with one page per segment title. The pager state is cached in the view model, and the
 * selected index is written back to restore, so the chosen tab survives the screen being rebuilt.
 * Effects keyed on shared mutable states react to scroll-to-top requests, page changes, weather
 * tab visibility and deep links. Page and visibility changes go through onSegmentChange, which
 * reaches the forecast segment through the top-level weatherForecastViewHolder, so that holder
 * must be assigned by a composition before any of those calls.
 */
package com.fenbevex.newsapps.view.weather

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.weather.SegmentedWeatherTabViewHolder
import com.fenbevex.newsapps.fragment.weather.WeatherForecastViewHolder
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.weather.WeatherSegments
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val AD_TAG = "weather"

/**
 * Written on every composition of SegmentedWeatherTabView and read by onSegmentChange, so calling
 * onSegmentChange before the first composition throws because this lateinit value is not yet set.
 */
lateinit var weatherForecastViewHolder: WeatherForecastViewHolder

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun SegmentedWeatherTabView(
    activity: BaseActivity,
    viewModel: WeatherViewModel,
    fragment: SegmentedWeatherTabViewHolder,
    segmentTitles: List<String>,
    state: SegmentedWeatherViewState,
    weatherTabVisibleState: MutableState<Boolean>,
    weatherDeepLinkState: MutableState<String?>,
    restore: WeatherTabRestore
) {

    val context = LocalContext.current
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior =
        TopAppBarDefaults.enterAlwaysScrollBehavior(topAppBarState)

    // The first composition creates the pager at restore.tabIndex and stores it in
    // viewModel.saveState; later compositions reuse that stored instance, so restore.tabIndex only
    // matters while nothing is cached. The page count lambda reads segmentTitles.size each time it
    // is asked.
    val segmentPagerState =
        if (viewModel.saveState.pagerState == null) {
            val pagerState = rememberPagerState(initialPage = restore.tabIndex, pageCount = {segmentTitles.size})
            viewModel.saveState.pagerState = pagerState
            pagerState
        } else {
            viewModel.saveState.pagerState!!
        }

    val coroutineScope = rememberCoroutineScope()
    // -1 means no page has been shown yet, so the page-change effect skips hiding a previous
    // segment on its first run.
    val lastPage = remember { mutableStateOf(-1) }

    // Starts true only when the view model has no weather data when this composition begins.
    val showLoader: MutableState<Boolean> = remember { mutableStateOf(viewModel.weatherData.value == null) }
    val firstLoad: MutableState<Boolean> = remember { mutableStateOf(true) }
    // remember keeps one holder for the life of this composition, sharing firstLoad and the
    // fullscreen state with it.
    weatherForecastViewHolder = remember {
        WeatherForecastViewHolder(
            activity,
            viewModel,
            firstLoad,
            state.isFullscreenState
        )
    }

    // Scroll-to-top triggers for each segment
    val todaySegmentPasswordRequired: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Each flag is raised by the scroll-to-top effect for the page on screen and handed to the
    // page content; FORECAST and RADAR have no flag.
    val dailySegmentPasswordRequired = remember { mutableStateOf(false) }
    val hourlySegmentPasswordRequired = remember { mutableStateOf(false) }
    val currentSegmentPasswordRequired = remember { mutableStateOf(false) }
    val closingsAndDelaysSegmentSegmentPasswordRequired = remember { mutableStateOf(false) }
    val weatherAlertsSegmentPasswordRequired = remember { mutableStateOf(false) }

    // Whether the radar map has been added
    val password = remember { mutableStateOf(true) }

    val scrollToTopToggleState = state.scrollToTopToggleState
    val isFullscreen = state.isFullscreenState

    // Check for landscape mode
    val configuration = LocalConfiguration.current
    // Passed to the page content; it is recomputed whenever the configuration changes.
    val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Box draws later children on top, so the Scaffold, with its transparent background, lies
        // over this loader while it shows.
        if (showLoader.value) {
            EmptyStateView(Modifier.align(Alignment.Center))
        }

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                // Hide the top bar when in full-screen mode
                if (!isFullscreen.value) {
                    val density = LocalDensity.current
                    // The negative value lets the toolbar collapse by its full 80dp height.
                    val toolbarHeightPx = with(density) { -(80.dp.toPx()) }
                    // SideEffect runs after every successful composition, so the limit is
                    // reapplied whenever the top bar is composed.
                    SideEffect {
                        scrollBehavior.state.heightOffsetLimit = toolbarHeightPx
                    }
                    // heightOffset runs from 0 down to the limit; at density 2 the limit is
                    // -160px, and an offset of -60px gives (160 - 60) px = 50dp.
                    val heightDp = with(density) {
                        (80.dp.toPx() + scrollBehavior.state.heightOffset).toDp()
                    }
                    WeatherToolbar(fragment, viewModel, heightDp)
                }
            },
            backgroundColor = Color.Transparent,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Hide the tab row when in full-screen mode
                    if (!isFullscreen.value) {
                        ScrollableTabRow(
                            selectedTabIndex = segmentPagerState.currentPage,
                            modifier = Modifier.fillMaxWidth(),
                            backgroundColor = colorResource(id = R.color.color_primary),
                            edgePadding = 0.dp,
                            indicator = segmentTabIndicator(segmentPagerState),
                            divider = {},
                            tabs = segmentTabTitles(segmentTitles, segmentPagerState, coroutineScope, activity)
                        )
                    }

                    // Set user scroll to false when the radar is visible
                    HorizontalPager(
                        state = segmentPagerState,
                        beyondViewportPageCount = segmentTitles.size,
                        userScrollEnabled = segmentPagerState.currentPage != segmentTitles.indexOf(
                            WeatherSegments.RADAR.tabTitle
                        ),
                        pageContent = segmentPageContent(
                            segmentTitles,
                            todaySegmentPasswordRequired,
                            password,
                            showLoader,
                            restore,
                            state,
                            activity,
                            viewModel,
                            dailySegmentPasswordRequired,
                            hourlySegmentPasswordRequired,
                            currentSegmentPasswordRequired,
                            closingsAndDelaysSegmentSegmentPasswordRequired,
                            weatherAlertsSegmentPasswordRequired,
                            landscape,
                            coroutineScope,
                            segmentPagerState
                        )
                    )
                }
            }
        )
    }

    // Adjust the tab width and text padding of the tab rows
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the composable enters the composition.
        updateMinimumTabWidth(context)
    }

    // Scroll to top
    LaunchedEffect(scrollToTopToggleState.value) {
        // The effect also runs on first composition; the null check stops a flag being raised
        // then. Only a new value restarts it, so each request needs a value different from the
        // last.
        scrollToTopToggleState.value?.let {
            // when is a statement here, so titles with no branch, such as RADAR, do nothing.
            when (segmentTitles[segmentPagerState.currentPage]) {
                WeatherSegments.TODAY.tabTitle -> todaySegmentPasswordRequired.value = true
                WeatherSegments.FORECAST.tabTitle -> {}
                WeatherSegments.DAILY.tabTitle -> dailySegmentPasswordRequired.value = true
                WeatherSegments.HOURLY.tabTitle -> hourlySegmentPasswordRequired.value = true
                WeatherSegments.CURRENT.tabTitle -> currentSegmentPasswordRequired.value = true
                WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle -> closingsAndDelaysSegmentSegmentPasswordRequired.value = true
                WeatherSegments.WEATHERALERTS.tabTitle -> weatherAlertsSegmentPasswordRequired.value = true
            }
        }
    }

    // Visibility changes
    LaunchedEffect(segmentPagerState.targetPage) {
        // Keyed on targetPage, so it fires as soon as a swipe or tap picks a destination, not when
        // the page settles. Moving from page 0 to 2 calls onSegmentChange(0, false), then
        // onSegmentChange(2, true), then stores 2 in restore.tabIndex and lastPage, so the old
        // segment is always hidden before the new one is shown.
        if (lastPage.value >= 0) {
            onSegmentChange(lastPage.value, false, false, segmentTitles)
        }
        onSegmentChange(segmentPagerState.targetPage, true, false, segmentTitles)
        restore.tabIndex = segmentPagerState.targetPage
        lastPage.value = segmentPagerState.targetPage
    }

    // Runs on first composition too, so the current segment is told it is hidden when the weather
    // tab starts hidden. Both branches pass fromNewsTab = true and differ only in visible.
    LaunchedEffect(weatherTabVisibleState.value) {
        if (weatherTabVisibleState.value) {
            onSegmentChange(
                segmentPagerState.targetPage,
                visible = true,
                fromNewsTab = true,
                segmentTitles
            )
        } else {
            onSegmentChange(
                segmentPagerState.targetPage,
                visible = false,
                fromNewsTab = true,
                segmentTitles
            )
        }
    }

    // Deep links
    LaunchedEffect(weatherDeepLinkState.value) {
        // Only CLOSINGS_AND_DELAYS, WEATHERALERTS and RADAR move the pager; any other value is
        // just cleared.
        weatherDeepLinkState.value?.let {
            when (it) {
                WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle -> scrollToSegment(
                    WeatherSegments.CLOSINGS_AND_DELAYS,
                    coroutineScope,
                    segmentTitles,
                    segmentPagerState
                )

                WeatherSegments.WEATHERALERTS.tabTitle -> scrollToSegment(
                    WeatherSegments.WEATHERALERTS,
                    coroutineScope,
                    segmentTitles,
                    segmentPagerState
                )

                WeatherSegments.RADAR.tabTitle -> scrollToSegment(
                    WeatherSegments.RADAR,
                    coroutineScope,
                    segmentTitles,
                    segmentPagerState
                )
            }
            // Clearing lets the same link be delivered again. It also restarts this effect and
            // cancels its coroutine, which is why the scroll runs in the composition's
            // coroutineScope rather than here.
            weatherDeepLinkState.value = null
        }
    }
}

/**
 * Uses reflection to write 0.0f to the scrollable tab row minimum width and 20.0f to the tab text
 * padding. Any exception, such as a field not existing under that name, is swallowed and leaves
 * those values unchanged.
 */
private fun updateMinimumTabWidth(context: Context) {
    // Overrides the scrollable tab row minimum tab width and the horizontal text padding of tabs
    try {
        val tabRowclass = Class.forName("androidx.compose.material.TabRowKt")
        val rowField = tabRowclass.getDeclaredField("ScrollableTabRowMinimumTabWidth")
        rowField.isAccessible = true
        rowField.set(context, 0.0f)

        val tabClass = Class.forName("androidx.compose.material3.TabKt")
        val horizontalField = tabClass.getDeclaredField("HorizontalTextPadding")
        horizontalField.isAccessible = true
        horizontalField.set(context, 20.0f)
    } catch (e: Exception) {

    }
}

/**
 * Finds the page by tab title and jumps to it with scrollToPage, with no animation; the jump runs
 * in the given scope, so it outlives the caller.
 */
fun scrollToSegment(segment: WeatherSegments, scope: CoroutineScope, segmentTitles : List<String>, pagerState: PagerState) {
    scope.launch {
        val index = segmentTitles.indexOf(segment.tabTitle)
        pagerState.scrollToPage(index)
    }
}

/**
 * Every call is logged, but only the FORECAST title is forwarded, to
 * weatherForecastViewHolder.onVisible; other segments get no callback. pageIndex must be a valid
 * index into segmentTitles.
 */
fun onSegmentChange(pageIndex: Int, visible: Boolean, fromNewsTab: Boolean, segmentTitles: List<String>) {
    Log.i("Segment Change", "Page index = $pageIndex, visible = $visible, from news tab = $fromNewsTab")
    when (segmentTitles[pageIndex]) {
        WeatherSegments.FORECAST.tabTitle -> {
            weatherForecastViewHolder.onVisible(visible, fromNewsTab)
        }
    }
}
