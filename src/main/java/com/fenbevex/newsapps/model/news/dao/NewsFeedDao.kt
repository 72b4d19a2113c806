package com.fenbevex.newsapps.model.news.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

@Dao
abstract class NewsFeedDao : PagedFeedDao() {

    fun get(key: String): Flow<NewsFeed> {
        return flow {
            val feedEntities: List<NewsFeed> = dbGet(key)
            // With no row for the key, an empty NewsFeed is emitted rather than nothing, so
            // collectors always get exactly one value.
            if (feedEntities.isEmpty()) {
                emit(NewsFeed())
                return@flow
            }

            // Load items
            val feed = feedEntities.first()
            // Items are stored apart from the feed row and joined back by storeKey; only the first
            // matching feed gets them.
            feed.newsItems = dbGetNewsItems(key)
            emit(feed)
        }
    }

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network instead of serving an empty feed.
     */
    fun read(key: String): Flow<NewsFeed?> = flow {
        if (dbGet(key).isEmpty()) emit(null) else emitAll(get(key))
    }

    /**
     * Source-of-truth writer for the store: replaces whatever is stored under the key.
     */
    suspend fun write(key: String, newsFeed: NewsFeed) {
        insert(key, newsFeed)
    }

    suspend fun insert(key: String, newsFeed: NewsFeed) {
        // Clearing the key first means a re-insert replaces the whole cached feed, so items
        // missing from the new feed don't linger under the same key.
        delete(key)

        // Insert the feed
        newsFeed.storeKey = key
        dbInsert(newsFeed)

        // Insert the news items
        newsFeed.newsItems.forEach {
            // Each item is tagged with the key so dbGetNewsItems and dbDeleteNewsItems can find
            // it.
            it.storeKey = key
            dbInsert(it)
        }
    }

    suspend fun delete(key: String) {
        dbDelete(key)
        dbDeleteNewsItems(key)
    }

    suspend fun deleteAll() {
        dbDeleteAll()
        dbDeleteAllNewsItems()
    }

    @Query("SELECT * FROM NewsFeedEntity WHERE storeKey IS :key")
    abstract suspend fun dbGet(key: String): List<NewsFeed>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(newsFeed: NewsFeed)

    @Query("DELETE FROM NewsFeedEntity WHERE storeKey IS :key")
    abstract suspend fun dbDelete(key: String)

    @Query("DELETE FROM NewsFeedEntity")
    abstract suspend fun dbDeleteAll()

    @Query("SELECT * FROM NewsItem WHERE storeKey IS :key")
    abstract suspend fun dbGetNewsItems(key: String): List<NewsItem>

    @Query("DELETE FROM NewsItem WHERE storeKey IS :key")
    abstract suspend fun dbDeleteNewsItems(key: String)

    @Query("DELETE FROM NewsItem")
    abstract suspend fun dbDeleteAllNewsItems()
}
