/*
 * Gson reads location and results from the forecast JSON. The three read-only views forward into
 * results, so callers reach the forecasts and the current conditions without going through
 * WeatherResults.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.v3.NewsFeed3

/**
 * One forecast response for a location. Stored as one row of table weather (location flattened
 * into it, results by id); the forecasts and current conditions have their own tables.
 */
class Weather(
    var uid: Int = 0,
    var storeKey: String = "",
    @SerializedName("location")
    var location: WeatherResultsLocation = WeatherResultsLocation(),
    @SerializedName("results")
    var results: WeatherResults = WeatherResults()
) {
    /**
     * The weather story feed, attached by the weather store after loading; it is not part of the
     * forecast JSON or the stored row.
     */
    @Transient
    var stories: NewsFeed3 = NewsFeed3()

    /**
     * These views are computed on every read from the current results, so assigning a new results
     * object changes what they return; nothing is copied.
     */
    val currentConditions: CurrentConditions
        get() = results.currentConditions

    val hourlyForecast: List<HourlyForecast>
        get() = results.hourlyForecast

    val dailyForecast: List<DailyForecast>
        get() = results.dailyForecast

    /**
     * stories is left out, so a logged Weather shows only what the forecast JSON and the stored
     * row hold.
     */
    override fun toString(): String =
        "Weather(uid=$uid, storeKey=$storeKey, location=$location, results=$results)"
}
