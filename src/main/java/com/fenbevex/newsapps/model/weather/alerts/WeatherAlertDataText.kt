package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

//data model class to hold info for data response object

@Parcel(Parcel.Serialization.BEAN)
data class WeatherAlertDataText @ParcelConstructor constructor(

    var id: Int = 0,

    var alertId: Int = 0,

    @SerializedName("description") var desc: String = ""

)
