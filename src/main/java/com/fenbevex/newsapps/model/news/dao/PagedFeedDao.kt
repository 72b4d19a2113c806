package com.fenbevex.newsapps.model.news.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.Byline
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3

/**
 * Writes shared by the two paged feed DAOs, so the key store can append a next page to either
 * kind of feed: items are inserted one by one under the feed's key, then the feed row's next URL
 * is moved on.
 */
abstract class PagedFeedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(newsItem: NewsItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(newsItem: NewsItem3)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(leadItem: LeadItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(byline: Byline)

    /**
     * Moves the next page URL of the NewsFeed stored under the key; null marks the last page.
     */
    @Query("UPDATE NewsFeedEntity SET next = :next WHERE storeKey = :key")
    abstract suspend fun dbUpdateNextUrl(key: String, next: String?)

    /**
     * Moves the next page URL of the NewsFeed3 stored under the key; null marks the last page.
     */
    @Query("UPDATE newsfeed3 SET next = :next WHERE storeKey = :key")
    abstract suspend fun dbUpdateNextUrl3(key: String, next: String?)
}
