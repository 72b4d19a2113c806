package com.fenbevex.newsapps.model.news.dao

import android.util.Log

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.Byline
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.model.search.v3.SearchResults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Slug given to the feed row of stored search results, which tells them apart from the feeds
 * stored in the same tables.
 */
private const val SEARCH_RESULTS_SLUG = "search-results"

// region NewsFeed3 DAO
@Dao
abstract class NewsFeed3Dao : PagedFeedDao()
{
    /**
     * This emits one value and completes rather than observing the tables, so later inserts are
     * not pushed to collectors. An unknown key yields an empty NewsFeed3 rather than no emission.
     */
    fun get(key: String): Flow<NewsFeed3> = flow {
        var dbItems = dbGet(key)

        if (dbItems.isEmpty())
        {
            emit(NewsFeed3())
        }
        else
        {
            var item = dbItems.first()

            // The same feedItemType codes that insert assigns select the lists back out: 0 for
            // news, 1 for breaking, 2 for ranked.
            item.newsItems = getNewsItems3(key, 0)
            // Live videos live in the NewsItem table under the same storeKey, so they are read
            // with a separate query.
            item.liveVideos = dbGetNewsItems(key)
            item.breakingItems = getNewsItems3(key, 1)
            item.rankedItems = getNewsItems3(key, 2)

            emit(item)
        }
    }

    fun getSorted(key: String, sort: Sort): Flow<NewsFeed3> = flow {
        var dbItems = dbGet(key)

        if (dbItems.isEmpty())
        {
            emit(NewsFeed3())
        }
        else
        {
            var item = dbItems.first()

            // Only the main news list honours the requested sort; breaking and ranked items keep
            // the default query order.
            item.newsItems = getNewsItems3(key, 0, sort)
            item.liveVideos = dbGetNewsItems(key)   // Load up live broadcasts as well
            item.breakingItems = getNewsItems3(key, 1)
            item.rankedItems = getNewsItems3(key, 2)

            emit(item)
        }
    }

    /**
     * Search results are stored as a NewsFeed3 under the same key space, so a search key and a
     * feed key must not collide or one will overwrite the other.
     */
    fun getSearchResults(key: String): Flow<SearchResults> = flow {
        var dbItems = dbGet(key)

        if (dbItems.isEmpty())
        {
            emit(SearchResults())
        }
        else
        {
            var item = dbItems.first()

            // Search results are loaded as a mimic NewsFeed3 and converted during the get operation
            item.newsItems = getNewsItems3(key, 0)

            emit(SearchResults(
                next = item.next,
                newsItems = item.newsItems
            ))
        }
    }

    /**
     * Source-of-truth reader for the feed store: null while nothing is stored under the key, so
     * the store goes to the network instead of serving an empty feed.
     */
    fun read(key: String): Flow<NewsFeed3?> = flow {
        if (dbGet(key).isEmpty()) emit(null) else emitAll(get(key))
    }

    /**
     * Source-of-truth reader for the search store, with the same null for an unknown key.
     */
    fun readSearch(key: String): Flow<SearchResults?> = flow {
        if (dbGet(key).isEmpty()) emit(null) else emitAll(getSearchResults(key))
    }

    // region Insert
    suspend fun write(key: String, feed: NewsFeed3) {
        insert(key, feed)
    }

    suspend fun writeSearch(key: String, searchResults: SearchResults) {
        insertSearchResults(key, searchResults)
    }

    suspend fun insert(key: String, feed: NewsFeed3)
    {
        // Delete the item to replace
        delete(key)

        // Insert news feed with new key
        feed.storeKey = key
        // The old rows for this key are removed first so REPLACE only resolves conflicts within
        // the new data and stale child rows do not linger.
        dbInsert(feed)

        // Tag each item with its feed type (0 = news, 1 = breaking, 2 = ranked)
        var newsItems = ArrayList<NewsItem3>()
        // Items are tagged before insertion because the read side filters by feedItemType; an
        // untagged item would never be read back.
        feed.newsItems.forEach {
            it.feedItemType = 0
            newsItems.add(it)
        }
        feed.breakingItems.forEach {
            it.feedItemType = 1
            newsItems.add(it)
        }
        feed.rankedItems.forEach {
            it.feedItemType = 2
            newsItems.add(it)
        }

        // Insert items with new key
        newsItems.forEach { newsItem ->
            newsItem.storeKey = key
            // A failed item insert is only logged
            try { dbInsert(newsItem) }
            catch (ex: Exception) { Log.i("News Feed 3 Dao", "Error inserting item (key = $key): ${ex.message}")}
            // Lead items and bylines are inserted even when the news item insert above failed, so
            // they can reference an id that has no stored row.
            newsItem.leadItems.forEach { it.storeKey = key; it.newsItemId = newsItem.id; dbInsert(it) }
            newsItem.byline.forEach { it.storeKey = key; it.newsItemId = newsItem.id; dbInsert(it) }
        }

        // Insert the current live videos into this table
        feed.liveVideos.forEach { newsItem ->
            newsItem.storeKey = key
            dbInsert(newsItem)
        }
    }

    /**
     * Search results carry only next and newsItems, so breaking, ranked and live lists are stored
     * empty for this key.
     */
    suspend fun insertSearchResults(key: String, searchResults: SearchResults)
    {
        // Convert the search result into a news feed 3 item and feed that through
        // the process of insertion.
        var feedItem = NewsFeed3()
        feedItem.next = searchResults.next
        feedItem.newsItems = searchResults.newsItems
        // Marks the row as search results, so deleteAllSearch leaves the stored feeds alone.
        feedItem.slug = SEARCH_RESULTS_SLUG

        // Use the same insert function after conversion of data
        insert(key, feedItem)
    }
    // endregion

    // region Delete
    suspend fun delete(key: String)
    {
        // Every child table is cleared by key as well, since nothing here cascades from the feed
        // row.
        dbDelete(key)
        dbDeleteNewsItems(key)
        dbDeleteNewsItems3(key)
        dbDeleteLeadItems(key)
        dbDeleteBylines(key)
    }

    suspend fun deleteSearch(key: String)
    {
        delete(key)
    }

    /**
     * Clears every stored search result and only those; feeds stored in the same tables stay.
     */
    suspend fun deleteAllSearch()
    {
        dbGetKeysWithSlug(SEARCH_RESULTS_SLUG).forEach { delete(it) }
    }

    suspend fun deleteAll()
    {
        dbDeleteAll()
        dbDeleteAllNewsItems()
        dbDeleteAllNewsItems3()
        dbDeleteAllLeadItems()
        dbDeleteAllBylines()
    }
    // endregion

    internal suspend fun getNewsItems3(key: String, type: Int, sort: Sort = Sort.RELEVANCE): List<NewsItem3>
    {
        // RELEVANCE and any other sort fall through to the unordered query, which returns rows in
        // the database's own order.
        var items = when(sort)
        {
            Sort.NEWEST -> { dbGetNewsItems3Newest(key, type) }
            Sort.OLDEST -> { dbGetNewsItems3Oldest(key, type) }
            else -> { dbGetNewsItems3(key, type) }
        }

        // Add lead items and bylines
        items.forEach {
            // Children are looked up by both key and item id because the same item id can appear
            // under several feed keys.
            var leadItems = dbGetLeadItems(key, it.id)
            var bylines = dbGetBylines(key, it.id)

            it.leadItems = leadItems
            it.byline = bylines
        }

        return items
    }

    @Query("SELECT * FROM newsfeed3 WHERE storeKey = :key")
    abstract suspend fun dbGet(key: String): List<NewsFeed3>

    @Query("SELECT storeKey FROM newsfeed3 WHERE slug = :slug")
    abstract suspend fun dbGetKeysWithSlug(slug: String): List<String>

    @Query("SELECT * FROM NewsItem WHERE storeKey = :key")
    abstract suspend fun dbGetNewsItems(key: String): List<NewsItem>

    @Query("SELECT * FROM news_items_3 WHERE storeKey = :key AND feedItemType = :type")
    abstract suspend fun dbGetNewsItems3(key: String, type: Int): List<NewsItem3>

    @Query("SELECT * FROM news_items_3 WHERE storeKey = :key AND feedItemType = :type ORDER BY published DESC")
    abstract suspend fun dbGetNewsItems3Newest(key: String, type: Int): List<NewsItem3>

    @Query("SELECT * FROM news_items_3 WHERE storeKey = :key AND feedItemType = :type ORDER BY published ASC")
    abstract suspend fun dbGetNewsItems3Oldest(key: String, type: Int): List<NewsItem3>

    @Query("SELECT * FROM lead_items WHERE storeKey = :key AND newsItemId = :newsItemId")
    abstract suspend fun dbGetLeadItems(key: String, newsItemId: String): List<LeadItem>

    @Query("SELECT * FROM bylines WHERE storeKey = :key AND newsItemId = :newsItemId")
    abstract suspend fun dbGetBylines(key: String, newsItemId: String): List<Byline>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(newsFeed: NewsFeed3)

    @Query("DELETE FROM newsfeed3 WHERE storeKey = :key")
    abstract suspend fun dbDelete(key: String)

    @Query("DELETE FROM newsfeed3")
    abstract suspend fun dbDeleteAll()

    @Query("DELETE FROM NewsItem WHERE storeKey = :key")
    abstract suspend fun dbDeleteNewsItems(key: String)

    @Query("DELETE FROM NewsItem")
    abstract suspend fun dbDeleteAllNewsItems()

    @Query("DELETE FROM news_items_3 WHERE storeKey = :key")
    abstract suspend fun dbDeleteNewsItems3(key: String)

    @Query("DELETE FROM news_items_3")
    abstract suspend fun dbDeleteAllNewsItems3()

    @Query("DELETE FROM lead_items WHERE storeKey = :key")
    abstract suspend fun dbDeleteLeadItems(key: String)

    @Query("DELETE FROM lead_items")
    abstract suspend fun dbDeleteAllLeadItems()

    @Query("DELETE FROM bylines WHERE storeKey = :key")
    abstract suspend fun dbDeleteBylines(key: String)

    @Query("DELETE FROM bylines")
    abstract suspend fun dbDeleteAllBylines()
}
// endregion
