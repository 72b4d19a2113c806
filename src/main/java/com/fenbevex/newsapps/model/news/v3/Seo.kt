/*
 * Holds the title, description and canonical link that Gson reads from JSON keys, plus a numeric
 * seoId that has no JSON key; Parceler's bean mode builds it through the annotated constructor.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN) data class Seo @ParcelConstructor constructor(
        var seoId : Int = 0,
        @SerializedName("title") var title : String? = "",
        @SerializedName("description") var desc : String? = "",
        @SerializedName("canonical_link") var canonicalLink : String? = ""
) {

    constructor() : this(0,"","","")

    // Equality is by identity; the hash only covers the content fields, not seoId.
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int {
        // A null field hashes as 0, and each step multiplies by 31 before adding, so title ends up
        // weighted by 961, desc by 31 and canonicalLink by 1.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (canonicalLink?.hashCode() ?: 0)
        return result
    }
}
