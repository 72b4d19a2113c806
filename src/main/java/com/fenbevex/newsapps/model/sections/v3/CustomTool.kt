/*
 * holds one tool entry that Gson fills from the keys named in @SerializedName and that
 * CustomTool$$Parcelable writes and rebuilds through the @ParcelConstructor constructor
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
class CustomTool @ParcelConstructor constructor (
        val uid: Int = 0,
        var sectionsId: Int = 0,

        @SerializedName("item_type")
        val itemType: String = "",

        @SerializedName("target")
        val target: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("link")
        val link: String = ""
){
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // hashes the four strings with a multiply-by-31 step; uid and sectionsId do not take part
        var result = itemType.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + link.hashCode()
        return result
    }
}
