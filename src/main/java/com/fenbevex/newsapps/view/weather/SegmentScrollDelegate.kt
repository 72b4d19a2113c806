/*
 * Turns each WeatherTodayViewDelegate request from the today view into a scrollToSegment call with
 * the matching WeatherSegments value. The coroutine scope, segment title list and PagerState are
 * captured once and passed on unchanged, so every handler scrolls the same pager. The handlers
 * differ only in the segment constant they pass, and none of them keeps any state between calls.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

import com.fenbevex.newsapps.model.weather.WeatherSegments
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

import kotlinx.coroutines.CoroutineScope

class SegmentScrollDelegate(
    private val scope: CoroutineScope,
    private val segmentTitles: List<String>,
    @OptIn(ExperimentalFoundationApi::class) private val pagerState: PagerState,
) : WeatherTodayViewDelegate {
    /**
     * Hourly forecast requests go to HOURLY. Closings map to CLOSINGS_AND_DELAYS and alerts to
     * WEATHERALERTS, so constant names don't always match method names.
     */
    override fun onViewHourlyForecast() {
        scrollToSegment(WeatherSegments.HOURLY, scope, segmentTitles, pagerState)
    }

    override fun onViewForecast() {
        scrollToSegment(WeatherSegments.FORECAST, scope, segmentTitles, pagerState)
    }

    override fun onViewInteractiveRadar() {
        scrollToSegment(WeatherSegments.RADAR, scope, segmentTitles, pagerState)
    }

    override fun onViewDailyForecast() {
        scrollToSegment(WeatherSegments.DAILY, scope, segmentTitles, pagerState)
    }

    override fun onViewAllCurrentDetails() {
        scrollToSegment(WeatherSegments.CURRENT, scope, segmentTitles, pagerState)
    }

    override fun onViewClosings() {
        scrollToSegment(WeatherSegments.CLOSINGS_AND_DELAYS, scope, segmentTitles, pagerState)
    }

    override fun onViewWeatherAlerts() {
        scrollToSegment(WeatherSegments.WEATHERALERTS, scope, segmentTitles, pagerState)
    }

}
