/*
 * Holds one subscribable alert area: an id, plus slug and title that Gson reads from the JSON keys
 * "slug" and "title".
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class WeatherAlertSubscribableArea @ParcelConstructor constructor(
        var saId: Int = 0,
        @SerializedName("slug") var slug: String = "",
        @SerializedName("title") var saTitle: String = ""
)
