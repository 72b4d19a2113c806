/*
 * Holds the forecast lists, the current conditions and the location model that Weather points to.
 * The defaults give empty lists and blank conditions, so a Weather built without JSON still has
 * results to read.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.SerializedName

/**
 * The forecast part of a weather response. Only resultsUid is stored with the weather row; the
 * lists and the current conditions are stored in their own tables and attached on load.
 */
class WeatherResults(
    var resultsUid: Int = 0,
    @SerializedName("hourlyForecast")
    var hourlyForecast: List<HourlyForecast> = ArrayList(),
    @SerializedName("dailyForecast")
    var dailyForecast: List<DailyForecast> = ArrayList(),
    @SerializedName("currentConditions")
    var currentConditions: CurrentConditions = CurrentConditions()
) {
    /**
     * Prints both full lists through their own toString, so one log line grows with every hour and
     * day in the response.
     */
    override fun toString(): String =
        "WeatherResults(resultsUid=$resultsUid, hourlyForecast=$hourlyForecast, dailyForecast=$dailyForecast, currentConditions=$currentConditions)"
}

/**
 * The place a weather response is for, with the JSON keys of WeatherResultsLocation.kt. Latitude
 * and longitude are kept as the strings the feed sends. Each field may be missing, so all are
 * nullable.
 */
class WeatherResultsLocation(
    var locationUid: Int = 0,
    @SerializedName("lat")
    var lat: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("long")
    var long: String? = null,
    @SerializedName("zip")
    var zip: String? = null
) {
    /**
     * Every location field is printed, and a null one appears as the text "null".
     */
    override fun toString(): String =
        "WeatherResultsLocation(locationUid=$locationUid, lat=$lat, city=$city, state=$state, long=$long, zip=$zip)"
}
