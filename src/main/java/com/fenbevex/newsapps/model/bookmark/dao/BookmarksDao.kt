package com.fenbevex.newsapps.model.bookmark.dao

import androidx.room.Dao
import androidx.room.OnConflictStrategy
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.Byline
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Dao
abstract class BookmarksDao {

    /**
     * LEFT JOIN keeps a bookmark whose news item row is gone, so the newsItem columns come back
     * null for it; the join takes only the newest item row stored for the bookmark under its key,
     * so a bookmark never comes back twice. Bookmarks keep the order they were stored in.
     */
    @androidx.room.Query("""
        SELECT DISTINCT
        bookmark.storeKey AS "storeKey",
        bookmark.newsItemId AS "newsItemId",
        bookmark.dateCreated AS "dateCreated",
        newsItem.uid AS "newsItem.uid",
        newsItem.id AS "newsItem.id",
        newsItem.storeKey AS "newsItem.storeKey",
        newsItem.feedItemType AS "newsItem.feedItemType",
        newsItem.cmsId AS "newsItem.cmsId",
        newsItem.type AS "newsItem.type",
        newsItem.published AS "newsItem.published",
        newsItem.updated AS "newsItem.updated",
        newsItem.title AS "newsItem.title",
        newsItem.dateline AS "newsItem.dateline",
        newsItem.duration AS "newsItem.duration",
        newsItem.formatDuration AS "newsItem.formatDuration",
        newsItem.body AS "newsItem.body",
        newsItem.link AS "newsItem.link",
        newsItem.copyright AS "newsItem.copyright",
        newsItem.path AS "newsItem.path",
        newsItem.videoTitle AS "newsItem.videoTitle",
        newsItem.videoImageUrl AS "newsItem.videoImageUrl",
        newsItem.videoM3u8Url AS "newsItem.videoM3u8Url",
        newsItem.videoMp4Url AS "newsItem.videoMp4Url",
        newsItem.imageUrl AS "newsItem.imageUrl",
        newsItem.showAds AS "newsItem.showAds",
        newsItem.showFullscreenButton AS "newsItem.showFullscreenButton",
        newsItem.promo_title AS "newsItem.promo_title",
        newsItem.promo_image_url AS "newsItem.promo_image_url",
        newsItem.promo_image_type AS "newsItem.promo_image_type",
        newsItem.phoneThumbnailUrl AS "newsItem.phoneThumbnailUrl",
        newsItem.phoneLargeThumbnailUrl AS "newsItem.phoneLargeThumbnailUrl",
        newsItem.seoId AS "newsItem.seoId",
        newsItem.seo_title AS "newsItem.seo_title",
        newsItem.seo_desc AS "newsItem.seo_desc",
        newsItem.canonicalLink AS "newsItem.canonicalLink"
            FROM ${Bookmark.tableName} AS bookmark
            LEFT JOIN ${NewsItem3.table} AS newsItem ON (newsItem.uid = (
                SELECT MAX(item.uid) FROM ${NewsItem3.table} AS item
                WHERE item.id = bookmark.newsItemId AND item.storeKey = bookmark.storeKey))
            WHERE bookmark.storeKey = :key
            ORDER BY bookmark.rowid
        """)
    @RewriteQueriesToDropUnusedColumns
    abstract suspend fun dbGet(key: String): List<Bookmark>

    @androidx.room.Query("SELECT * FROM lead_items WHERE storeKey = :key AND newsItemId = :newsItemId")
    abstract suspend fun dbGetLeadItems(key: String, newsItemId: String) : List<LeadItem>

    @androidx.room.Query("SELECT * FROM bylines WHERE storeKey = :key AND newsItemId = :newsItemId")
    abstract suspend fun dbGetBylines(key: String, newsItemId: String) : List<Byline>

    @androidx.room.Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(leadItem: LeadItem)

    @androidx.room.Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(byline: Byline)

    @androidx.room.Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(newsItem: NewsItem3)

    @androidx.room.Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(bookmark: Bookmark)

    /**
     * Lead items and bylines are loaded one query per bookmark and per child table, so n bookmarks
     * cost 1 + 2n queries; the list is emitted once, not observed for changes.
     */
    fun get(key: String): Flow<List<Bookmark>> = flow {
        val bookmarks = dbGet(key)

        bookmarks.forEach { it.newsItem.leadItems = (dbGetLeadItems(key, it.newsItem.id)) }
        bookmarks.forEach { it.newsItem.byline = (dbGetBylines(key, it.newsItem.id)) }
        emit(bookmarks)
    }

    /**
     * Keys written since the process started. An empty list under one of them is a stored "no
     * bookmarks" answer; under any other key it means nothing has been stored yet.
     */
    private val storedKeys: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network.
     */
    fun read(key: String): Flow<List<Bookmark>?> = get(key).map { bookmarks ->
        if (bookmarks.isEmpty() && !storedKeys.contains(key)) null else bookmarks
    }

    /**
     * Source-of-truth writer for the store: replaces the bookmarks stored under the key.
     */
    suspend fun write(key: String, data: List<Bookmark>) {
        insert(key, data)
        storedKeys.add(key)
    }

    // Replaces everything stored under the key with the given bookmarks
    suspend fun insert(key: String, data: List<Bookmark>) {
        // Clearing first makes this a replace: bookmarks absent from data vanish instead of
        // lingering under the key, and so do their news item rows.
        delete(key)
        data.forEach {
            // The bookmark row and its news item row are both tagged with this key, which dbGet
            // reads them back by.
            it.storeKey = key
            it.newsItem.storeKey = key
            dbInsert(it)
            dbInsert(it.newsItem)
            // Each lead item is stamped with its parent's id and key so dbGetLeadItems, which
            // filters on both, can find it again.
            it.newsItem.leadItems.forEach { leadItem ->
                leadItem.newsItemId = it.newsItem.id
                leadItem.storeKey = key
                dbInsert(leadItem)
            }
            it.newsItem.byline.forEach { byline ->
                byline.newsItemId = it.newsItem.id
                byline.storeKey = key
                dbInsert(byline)
            }
        }
    }

    @androidx.room.Query("DELETE FROM ${Bookmark.tableName} WHERE storeKey = :key")
    abstract suspend fun dbDelete(key: String)

    suspend fun delete(key: String) {
        storedKeys.remove(key)
        dbDelete(key)
        dbDeleteNewsItems(key)
        dbDeleteLeadItems(key)
        dbDeleteBylines(key)
    }

    // News item rows are keyed by uid only, so REPLACE never overwrites them; they are cleared by
    // key here instead.
    @androidx.room.Query("DELETE FROM ${NewsItem3.table} WHERE storeKey = :key")
    abstract suspend fun dbDeleteNewsItems(key: String)

    @androidx.room.Query("DELETE FROM lead_items WHERE storeKey = :key")
    abstract suspend fun dbDeleteLeadItems(key: String)

    @androidx.room.Query("DELETE FROM bylines WHERE storeKey = :key")
    abstract suspend fun dbDeleteBylines(key: String)

    @androidx.room.Query("DELETE FROM ${NewsItem3.table}")
    abstract suspend fun dbDeleteAll()

    @androidx.room.Query("DELETE FROM lead_items")
    abstract suspend fun dbDeleteAllLeadItems()

    @androidx.room.Query("DELETE FROM bylines")
    abstract suspend fun dbDeleteAllBylines()

    @androidx.room.Query("DELETE FROM ${Bookmark.tableName}")
    abstract suspend fun dbDeleteAllBookmarks()

    suspend fun deleteAll() {
        // Bookmark rows, news items, lead items and bylines are all cleared here, for every key.
        dbDeleteAllBookmarks()
        dbDeleteAll()
        dbDeleteAllLeadItems()
        dbDeleteAllBylines()
    }
}
