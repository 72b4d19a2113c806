/*
 * Pairs a promo image with a title, parsed from JSON and registered with Parceler.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class PromoTable @ParcelConstructor constructor(
        @SerializedName("image")
        var ptImage: PromoImage = PromoImage(),
        @SerializedName("title")
        var title: String? = ""
) {
    constructor() : this(PromoImage(), "")

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * The hash depends on the image alone, so title does not affect it.
     */
    override fun hashCode(): Int {
        return ptImage.hashCode()
    }
}
