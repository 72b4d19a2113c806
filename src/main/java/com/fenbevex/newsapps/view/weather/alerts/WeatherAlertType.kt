package com.fenbevex.newsapps.view.weather.alerts

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert

/**
 * Marks the place of one alert's row in the mixed list of weather alert rows.
 */
class WeatherAlertType(val weatherAlert: WeatherAlert)
