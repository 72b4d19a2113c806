/*
 * describes one news tab that Gson fills from item_type, title, link and target;
 * NewsTab$$Parcelable writes it field by field and rebuilds it through the @ParcelConstructor
 * constructor
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
class NewsTab @ParcelConstructor constructor(
        val uid: Int = 0,
        var sectionsId: Int = 0,

        @SerializedName("item_type")
        var itemType: String = "",

        @SerializedName("title")
        var title: String = "",

        @SerializedName("link")
        var link: String = "",

        @SerializedName("target")
        val target: String = ""

){
    //setters that return this, for method chaining
    fun withLink (link: String): NewsTab {
        // each with-method edits this tab in place, and since link, itemType and title feed
        // hashCode, a tab already held in a hash-based set or map stops matching its old bucket
        this.link = link
        return this
    }

    fun withItemType (itemType: String): NewsTab {
        this.itemType = itemType
        return this
    }

    fun withTitle (title: String): NewsTab {
        this.title = title
        return this
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + target.hashCode()
        return result
    }
}
