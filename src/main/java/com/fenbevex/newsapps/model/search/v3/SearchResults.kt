/*
 * Holds one page of search results from JSON, namely a next cursor and a list of NewsItem3, plus a
 * uid and storeKey with no JSON key, and can turn the page into a NewsFeed3.
 */
package com.fenbevex.newsapps.model.search.v3

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3

import java.util.LinkedList

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN) data class SearchResults @ParcelConstructor constructor(
        var uid: Int = 0,
        var storeKey: String = "",
        @SerializedName("next")
        var next: String? = null,

        @SerializedName("results")
        var newsItems: List<NewsItem3> = LinkedList()
) {

    constructor() : this(0, "", null, LinkedList())

    fun newsFeed(): NewsFeed3 {
        val nf = NewsFeed3()
        nf.newsItems = newsItems
        // next is copied only when there are items, so an empty page yields a feed whose next
        // stays as NewsFeed3() set it, and the item list is shared rather than copied.
        if (!newsItems.isEmpty()) {
            nf.next = next
        }
        return nf
    }

    // Equality is by identity; the hash only covers next and newsItems.
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int {
        return (next?.hashCode() ?: 0) * 31 + newsItems.hashCode()
    }
}
