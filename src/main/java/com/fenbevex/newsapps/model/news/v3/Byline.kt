/*
 * Holds one author credit for a news item. Gson fills the annotated properties from their JSON
 * keys, and Parceler's bean serialization builds instances through the annotated constructor,
 * which the parcel reader in BylineParcelable calls with every property.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Byline @ParcelConstructor constructor(
        var uid: Int = 0,
        var newsItemId: String = "",
        var storeKey: String = "",
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("link")
        val link: String? = "",
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("email")
        val email: String? = "",
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("affiliation")
        val affiliation: String? = ""
) {
    /**
     * Returns a copy with only name replaced, so anyone holding the original still sees the old
     * name.
     */
    fun withName(name: String) = copy(name = name)

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Combines only link, name, email, title and affiliation with the usual 31 multiplier, and
        // a null counts as 0; uid, newsItemId, storeKey and id never change the hash.
        var result = link?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (affiliation?.hashCode() ?: 0)
        return result
    }
}
