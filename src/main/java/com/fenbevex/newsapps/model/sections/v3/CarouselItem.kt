/*
 * holds one carousel entry that Gson fills from the JSON keys named in @SerializedName, and that
 * CarouselItem$$Parcelable writes field by field and rebuilds through the @ParcelConstructor
 * constructor
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
class CarouselItem @ParcelConstructor constructor (
        val uid: Int = 0,
        var sectionsId: Int = 0,

        @SerializedName("item_type")
        val itemType: String = "",

        @SerializedName("target")
        val target: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("link")
        val link: String = "",

        @SerializedName("image")
        val image: String = ""
){
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // mixes the five strings with the usual multiply-by-31 step and leaves uid and sectionsId
        // out, so items differing only in those ids hash alike
        var result = itemType.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }
}
