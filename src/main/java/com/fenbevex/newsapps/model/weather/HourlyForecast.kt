/*
 * Gson builds one of these per entry of a response's hourlyForecast array, keeping the array's
 * order. The time format puts the largest unit first in fixed-width fields, so comparing two time
 * strings as text orders them in time.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.SerializedName

/**
 * One hour of the forecast (table hourly_forecasts). Values are the strings the feed sends,
 * without units; time is "yyyy-MM-dd HH:mm:ss" and icon is an icon URL.
 */
class HourlyForecast(
    var uid: Int = 0,
    var storeKey: String = "",
    // uid of the weather row this belongs to
    var weatherId: Int = 0,
    @SerializedName("skyCovPct")
    var skyCovPct: String = "",
    @SerializedName("pop")
    var pop: String = "",
    @SerializedName("wxCode")
    var wxCode: String = "",
    @SerializedName("windDirDegrees")
    var windDirDegrees: String = "",
    @SerializedName("day")
    var day: String = "",
    @SerializedName("windDir")
    var windDir: String = "",
    @SerializedName("wx")
    var wx: String = "",
    @SerializedName("windSpeed")
    var windSpeed: String = "",
    @SerializedName("temp")
    var temp: String = "",
    @SerializedName("dewp")
    var dewp: String = "",
    @SerializedName("dayNight")
    var dayNight: String = "",
    @SerializedName("sunrise")
    var sunrise: String = "",
    @SerializedName("time")
    var time: String = "",
    @SerializedName("sunset")
    var sunset: String = "",
    @SerializedName("icon")
    var icon: String = ""
) {
    /**
     * Only the keys, time, temp and wx are printed, which keeps a logged list of many hours short.
     * Equality stays identity.
     */
    override fun toString(): String =
        "HourlyForecast(uid=$uid, weatherId=$weatherId, time=$time, temp=$temp, wx=$wx)"
}
