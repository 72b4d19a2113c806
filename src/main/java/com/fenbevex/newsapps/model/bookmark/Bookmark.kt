/*
 * Bookmark model used both for JSON, through Gson's SerializedName names, and for the bookmarks
 * table. JSON carries the whole news item inline, while the table row keeps only the key, the item
 * id and the creation time.
 */
package com.fenbevex.newsapps.model.bookmark

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.v3.NewsItem3

/**
 * A story the user bookmarked. Stored in table [tableName], joined to its news item row through
 * newsItemId.
 */
class Bookmark(item: NewsItem3 = NewsItem3()) {

    /**
     * Empty until set; the DAO reads and deletes bookmark rows by this key.
     */
    var storeKey: String = ""

    @SerializedName("item")
    var newsItem: NewsItem3 = item

    /**
     * Id of the bookmarked news item row; when none was set it is the item's own id, so a
     * bookmark built from an item (or parsed with only its item) still joins to it.
     */
    @SerializedName("news_item_id")
    var newsItemId: String = item.id
        get() = field.ifEmpty { newsItem.id }

    /**
     * Creation time in milliseconds since the epoch; a bookmark made on the device is stamped
     * with the current time.
     */
    @SerializedName("date_created")
    var dateCreated: Long = System.currentTimeMillis()

    /**
     * Prints the item's cmsId rather than the whole item.
     */
    override fun toString(): String =
        "Bookmark(storeKey=$storeKey, newsItemId=$newsItemId, dateCreated=$dateCreated, cmsId=${newsItem.cmsId})"

    companion object {
        /**
         * Name of the table the DAO's bookmark SQL reads and writes.
         */
        const val tableName = "bookmarks"
    }
}
