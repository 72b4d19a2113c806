/*
 * Describes a promo image parsed from JSON, with its url, type and sizes, and is registered with
 * Parceler for parcelling.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class PromoImage @ParcelConstructor constructor(
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("type")
        var type: String? = "",
        @SerializedName("sizes")
        var sizes: ImageSizes = ImageSizes()
) {
    constructor() : this(null, "", ImageSizes())


    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Only url and type feed the hash, and sizes is left out; a null url or type contributes 0.
     */
    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
}
