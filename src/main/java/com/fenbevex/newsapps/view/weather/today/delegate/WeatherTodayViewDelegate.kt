/*
 * WeatherTodayView passes five of these, as bound references, to its cards as button actions.
 */
package com.fenbevex.newsapps.view.weather.today.delegate

/**
 * The "view more" actions of the Today segment, each opening the segment that shows more of it.
 */
interface WeatherTodayViewDelegate {
    fun onViewHourlyForecast()

    fun onViewForecast()

    fun onViewInteractiveRadar()

    fun onViewDailyForecast()

    fun onViewAllCurrentDetails()

    fun onViewClosings()

    fun onViewWeatherAlerts()
}
