/*
 * Gson builds a list of these from a response's dailyForecast array, one per entry and in the
 * array's order. Kotlin's no-argument constructor from the defaults means missing keys read as
 * empty strings.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.SerializedName

/**
 * One day of the forecast (table daily_forecasts). Values are the strings the feed sends, without
 * units; date is "yyyy-MM-dd" and icon is an icon URL.
 */
class DailyForecast(
    var uid: Int = 0,
    var storeKey: String = "",
    // uid of the weather row this belongs to
    var weatherId: Int = 0,
    @SerializedName("windSpeed")
    var windSpeed: String = "",
    @SerializedName("dayOfWeek")
    var dayOfWeek: String = "",
    @SerializedName("textDescription")
    var textDescription: String = "",
    @SerializedName("pop")
    var pop: String = "",
    @SerializedName("windDir")
    var windDir: String = "",
    @SerializedName("high")
    var high: String = "",
    @SerializedName("date")
    var date: String = "",
    @SerializedName("sunset")
    var sunset: String = "",
    @SerializedName("low")
    var low: String = "",
    @SerializedName("windDirWords")
    var windDirWords: String = "",
    @SerializedName("wxCode")
    var wxCode: String = "",
    @SerializedName("day")
    var day: String = "",
    @SerializedName("sunrise")
    var sunrise: String = "",
    @SerializedName("wx")
    var wx: String = "",
    @SerializedName("icon")
    var icon: String = ""
) {
    /**
     * Prints the date, dayOfWeek, high, low and wx. These are the feed's strings, so compared as
     * text a high of "9" would sort after "10"; they need parsing before any comparison.
     */
    override fun toString(): String =
        "DailyForecast(uid=$uid, weatherId=$weatherId, date=$date, dayOfWeek=$dayOfWeek, high=$high, low=$low, wx=$wx)"
}
