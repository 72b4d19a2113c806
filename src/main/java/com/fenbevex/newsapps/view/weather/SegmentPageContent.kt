/*
 * Builds the weather tab's page lambda for the pager. Each page index is looked up in the segment
 * titles, and that title is matched against the weather segments' titles to pick the segment's
 * view. The caller owns every per-segment state and passes it in, so this code only routes the
 * states to their views. The Today page also gets a delegate that moves the shared pager.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.weather.WeatherSegments
import com.fenbevex.newsapps.view.weather.alerts.WeatherAlertsView
import com.fenbevex.newsapps.view.weather.closings.WeatherClosingsDelaysView
import com.fenbevex.newsapps.view.weather.current.WeatherCurrentView
import com.fenbevex.newsapps.view.weather.daily.WeatherDailyView
import com.fenbevex.newsapps.view.weather.hourly.WeatherHourlyView
import com.fenbevex.newsapps.view.weather.radar.WeatherRadarView
import com.fenbevex.newsapps.view.weather.today.WeatherTodayView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Ad tag of the weather tab's lists.
 */
private const val WEATHER_AD_TAG = "weather"

/**
 * The page of each segment of the weather tab, found by the segment's title at the page index.
 * Each scroll-to-top state belongs to one segment and is set by the tab when that segment is
 * reselected; [mapAddedState] tells whether the Today segment shows its radar preview.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun segmentPageContent(
    segmentTitles: List<String>,
    todayScrollToTopState: MutableState<Boolean>,
    mapAddedState: MutableState<Boolean>,
    showLoader: MutableState<Boolean>,
    restore: WeatherTabRestore,
    state: SegmentedWeatherViewState,
    activity: BaseActivity,
    viewModel: WeatherViewModel,
    dailyScrollToTopState: MutableState<Boolean>,
    hourlyScrollToTopState: MutableState<Boolean>,
    currentScrollToTopState: MutableState<Boolean>,
    closingsScrollToTopState: MutableState<Boolean>,
    weatherAlertsScrollToTopState: MutableState<Boolean>,
    landscape: Boolean,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
): @Composable PagerScope.(Int) -> Unit = { page ->
    when (segmentTitles[page]) {
        // A title that matches no segment falls through the when and leaves the page empty, and an
        // index outside the titles list throws.
        WeatherSegments.TODAY.tabTitle -> {
            // The Today segment's "view more" buttons move the pager to their segments.
            val delegate = remember(segmentTitles, pagerState) {
                SegmentScrollDelegate(coroutineScope, segmentTitles, pagerState)
            }
            WeatherTodayView(todayScrollToTopState, mapAddedState, showLoader, page, restore, viewModel, delegate)
        }
        // The Forecast and Radar pages take the shared view state instead of a scroll-to-top state
        // and the restore.
        WeatherSegments.FORECAST.tabTitle -> weatherForecastViewHolder.View(state)
        WeatherSegments.RADAR.tabTitle -> WeatherRadarView(state, viewModel, activity.configuration)
        WeatherSegments.DAILY.tabTitle -> WeatherDailyView(dailyScrollToTopState, page, restore, viewModel)
        WeatherSegments.HOURLY.tabTitle -> WeatherHourlyView(hourlyScrollToTopState, page, restore, viewModel)
        WeatherSegments.CURRENT.tabTitle -> WeatherCurrentView(currentScrollToTopState, page, restore, viewModel)
        // Closings takes no view model argument.
        WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle -> WeatherClosingsDelaysView(closingsScrollToTopState, page, restore)
        // Only the alerts page is given the orientation flag and the ad tag.
        WeatherSegments.WEATHERALERTS.tabTitle ->
            WeatherAlertsView(weatherAlertsScrollToTopState, landscape, WEATHER_AD_TAG, page, restore)
    }
}
