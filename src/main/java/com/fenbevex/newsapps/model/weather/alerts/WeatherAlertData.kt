/*
 * Holds an alert's id, ordered text entries and area name, filled from JSON by Gson and carried
 * through Parceler's bean serialization.
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.SerializedName

import java.util.LinkedList

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class WeatherAlertData @ParcelConstructor constructor(

        var adId: Int = 0,
        @SerializedName("texts")
        var texts: MutableList<WeatherAlertDataText> = LinkedList(),
        @SerializedName("area_name")
        var areaName: String = "") {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is WeatherAlertData -> false
        adId != other.adId -> false
        // List equality compares elements in order, so the same texts in a different order are
        // unequal.
        texts != other.texts -> false
        areaName != other.areaName -> false
        else -> true
    }

    /**
     * Uses the same three fields as equals, keeping hashes of equal objects the same.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + texts.hashCode()
        result = 31 * result + areaName.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherAlertData(adId=$adId, texts=$texts, areaName=$areaName)"
    }
}
