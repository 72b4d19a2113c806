/*
 * Holds two image URLs that Gson reads from the keys named in SerializedName; Parceler's bean
 * serialization builds it through the annotated constructor.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class ImageSizes @ParcelConstructor constructor (
        @SerializedName("960x540")
        var phoneThumbnailUrl: String? = null,
        @SerializedName("1920x1080")
        var phoneLargeThumbnailUrl: String? = null) {

    /**
     * The no-argument form sets phoneThumbnailUrl to an empty string and leaves
     * phoneLargeThumbnailUrl null.
     */
    constructor() : this("")

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = phoneThumbnailUrl?.hashCode() ?: 0
        result = 31 * result + (phoneThumbnailUrl?.hashCode() ?: 0)
        return result
    }
}
