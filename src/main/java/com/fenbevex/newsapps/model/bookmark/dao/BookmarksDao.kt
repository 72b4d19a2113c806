package com.fenbevex.newsapps.model.bookmark.dao

import androidx.room.Dao
import androidx.room.OnConflictStrategy
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.Byline
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Dao
abstract class BookmarksDao {

    /**
     * LEFT JOIN keeps a bookmark whose news item row is gone, so the newsItem columns come back
     * null for it; DISTINCT drops duplicate rows the join could produce.
     */
    @androidx.room.Query("""
        SELECT DISTINCT
        bookmark.newsItemId AS "newsItem.id",
        newsItem.dateCreated AS "newsItem.dateCreated",
        newsItem.imageURL AS "newsItem.imageURL",
        newsItem.storyTitle AS "newsItem.storyTitle",
        newsItem.url AS "newsItem.url",
        newsItem.slideshow AS "newsItem.slideshow",
        bookmark.dateCreated AS "dateCreated"
            FROM ${Bookmark.tableName} AS bookmark
            LEFT JOIN ${NewsItem3.table} AS newsItem ON (bookmark.newsItemId = newsItem.id)
            WHERE bookmark.storeKey = :key
        """)
    @RewriteQueriesToDropUnusedColumns
    abstract suspend fun dbGet(key: String): List<Bookmark>

    @androidx.room.Query("SELECT * FROM ${LeadItem.table} WHERE storeKey = :key AND newsItemId = :newsItemId")
    abstract suspend fun dbGetLeadItems(key: String, newsItemId: String) : List<LeadItem>

    @androidx.room.Query("SELECT * FROM ${Byline.table} WHERE storeKey = :key AND newsItemId = :newsItemId")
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

    // Replaces everything stored under the key with the given bookmarks
    suspend fun insert(key: String, data: List<Bookmark>) {
        // Clearing first makes this a replace: bookmarks absent from data vanish instead of
        // lingering under the key. The delete does not touch news item rows, which rely on REPLACE
        // to be overwritten.
        delete(key)
        data.forEach {
            // storeKey is set before the news item is written so its row is tagged with this key.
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
        dbDelete(key)
        dbDeleteLeadItems(key)
        dbDeleteBylines(key)
    }

    @androidx.room.Query("DELETE FROM ${LeadItem.table} WHERE storeKey = :key")
    abstract suspend fun dbDeleteLeadItems(key: String)

    @androidx.room.Query("DELETE FROM ${Byline.table} WHERE storeKey = :key")
    abstract suspend fun dbDeleteBylines(key: String)

    /**
     * Not suspending, unlike its siblings, so it runs on the caller's thread.
     */
    @androidx.room.Query("DELETE FROM ${NewsItem3.table}")
    abstract fun dbDeleteAll()

    @androidx.room.Query("DELETE FROM ${LeadItem.table}")
    abstract suspend fun dbDeleteAllLeadItems()

    @androidx.room.Query("DELETE FROM ${Byline.table}")
    abstract suspend fun dbDeleteAllBylines()

    suspend fun deleteAll() {
        // Bookmark rows are not cleared here; only news items, lead items and bylines are, for
        // every key.
        dbDeleteAll()
        dbDeleteAllLeadItems()
        dbDeleteAllBylines()
    }
}
