/*
 * Holds one page of a version-3 news feed parsed from JSON, with the paged items and next link
 * kept by PagedFeed, and is registered with Parceler in bean mode so it can travel in Android
 * parcels. Its helpers wrap a given item list in a new feed, turn this feed into the older
 * NewsFeed shape, and fetch an item by index.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.PagedFeed
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class NewsFeed3 @ParcelConstructor constructor(
    var uid: Int = 0,
    @SerializedName("id")
    var id: Int = 0,
    var storeKey: String = "",
    @SerializedName("slug")
    var slug: String = "",
    @SerializedName("url")
    var url: String = "",
    @SerializedName("prev")
    var prev: String? = null,
    @SerializedName("live_videos")
    var liveVideos: List<NewsItem> = ArrayList(),
    @SerializedName("breaking")
    var breakingItems: List<NewsItem3> = ArrayList(),
    @SerializedName("ranked")
    var rankedItems: List<NewsItem3> = ArrayList()
): PagedFeed<NewsItem3>() {
    /**
     * Passes the same empty values as the parameter defaults, giving a no-argument way to build an
     * empty feed.
     */
    constructor():this(0, 0, "", "",
    "", null, ArrayList(), ArrayList(), ArrayList())

    /**
     * Builds a fresh empty feed, so none of this feed's fields such as id, slug or next carry
     * over; only the items are set.
     */
    fun feedWithItems(items: List<NewsItem3>): NewsFeed3 {
        val feed = NewsFeed3()
        feed.newsItems = items
        return feed
    }

    fun toNewsFeed(): NewsFeed {
        val feed = NewsFeed()
        newsItems.forEach {
            feed.newsItems.add(it.toNewsItemForVideo())
            feed.next = next
        }
        return feed
    }

    /**
     * Returns null when position is at or past the end; for example, position 3 on a 3-item list
     * gives null.
     */
    fun getNewsItemAtPosition(position: Int): NewsItem3? {
        return when (position < newsItems.size) {
            true -> newsItems[position]
            false -> null
        }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + slug.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (prev?.hashCode() ?: 0)
        result = 31 * result + (next?.hashCode() ?: 0)
        result = 31 * result + newsItems.hashCode()
        return result
    }
}
