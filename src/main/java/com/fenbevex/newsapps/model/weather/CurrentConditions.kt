/*
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor. Gson
 * therefore starts from these values, and a key missing from the feed leaves its field an empty
 * string rather than null.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.SerializedName

/**
 * Observed conditions at the forecast location (table current_conditions). Values are the strings
 * the feed sends, without units; time is "yyyy-MM-dd HH:mm:ss" and icon is an icon URL.
 */
class CurrentConditions(
    var uid: Int = 0,
    var storeKey: String = "",
    // uid of the weather row this belongs to
    var weatherId: Int = 0,
    @SerializedName("visibility")
    var visibility: String = "",
    @SerializedName("pressure")
    var pressure: String = "",
    @SerializedName("apparentTemp")
    var apparentTemp: String = "",
    @SerializedName("windDir")
    var windDir: String = "",
    @SerializedName("wx")
    var wx: String = "",
    @SerializedName("windSpeed")
    var windSpeed: String = "",
    @SerializedName("moonPhase")
    var moonPhase: String = "",
    @SerializedName("temp")
    var temp: String = "",
    @SerializedName("cloudCover")
    var cloudCover: String = "",
    @SerializedName("humidity")
    var humidity: String = "",
    @SerializedName("dewp")
    var dewp: String = "",
    @SerializedName("sunset")
    var sunset: String = "",
    @SerializedName("sunrise")
    var sunrise: String = "",
    @SerializedName("time")
    var time: String = "",
    @SerializedName("icon")
    var icon: String = ""
) {
    /**
     * Only the keys and headline values are printed, so fields such as pressure and humidity stay
     * out of logs. Equality is not overridden.
     */
    override fun toString(): String =
        "CurrentConditions(uid=$uid, weatherId=$weatherId, temp=$temp, wx=$wx, time=$time, icon=$icon)"
}
