/*
 * Weather alert model filled from JSON through Gson field names and passed between Android
 * components through Parceler's bean serialization. The with- methods mutate the nested area and
 * data objects in place and return the same alert for chaining.
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class WeatherAlert @ParcelConstructor constructor(
        @SerializedName("id")
        var id: Int = 0,
        var storeKey: String = "",
        @SerializedName("subscribable_area")
        var subscribableArea: WeatherAlertSubscribableArea = WeatherAlertSubscribableArea(),
        @SerializedName("title")
        var title: String = "",
        @SerializedName("fenbevex_issued_dt")
        var issued: String = "",
        @SerializedName("fenbevex_expired_dt")
        var expires: String = "",
        @SerializedName("data")
        var data: WeatherAlertData = WeatherAlertData()) {

    /**
     * Sets the title on the nested subscribable area, not this alert's own title field.
     */
    fun withTitle(title: String): WeatherAlert {
        subscribableArea.saTitle = title
        return this
    }

    fun withAreaName(areaName: String): WeatherAlert {
        data.areaName = areaName
        return this
    }

    fun withDescription(desc: String): WeatherAlert {
        // Appends a text entry whose two numeric fields are zero; repeated calls add more entries
        // rather than replacing one.
        data.texts.add(WeatherAlertDataText(0, 0, desc))
        return this
    }

    /**
     * Hashes only title, issued and expires; equal alerts agree on these, so the hash stays
     * consistent with equals, which compares all seven fields.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + issued.hashCode()
        result = 31 * result + expires.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is WeatherAlert -> false
        id != other.id -> false
        storeKey != other.storeKey -> false
        subscribableArea != other.subscribableArea -> false
        title != other.title -> false
        issued != other.issued -> false
        expires != other.expires -> false
        data != other.data -> false
        else -> true
    }

    override fun toString(): String {
        return "WeatherAlert(id=$id, storeKey=$storeKey, subscribableArea=$subscribableArea, title=$title, issued=$issued, expires=$expires, data=$data)"
    }
}
