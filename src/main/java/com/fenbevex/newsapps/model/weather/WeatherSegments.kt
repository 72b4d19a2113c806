/*
 * Declaration order sets each page's ordinal, from TODAY at 0 to WEATHERALERTS at 7. tabTitle
 * holds the exact text, spaces and ampersand included.
 */
package com.fenbevex.newsapps.model.weather

/**
 * The pages of the weather tab, in their usual order. tabTitle is the text on the page's tab and
 * is also how the pager, deep links and scroll-to-segment find a page.
 */
enum class WeatherSegments(val tabTitle: String) {
    TODAY("Today"),
    FORECAST("Forecast"),
    RADAR("Radar"),
    DAILY("Daily"),
    HOURLY("Hourly"),
    CURRENT("Current"),
    CLOSINGS_AND_DELAYS("Closings & Delays"),
    WEATHERALERTS("Weather Alerts")
}
