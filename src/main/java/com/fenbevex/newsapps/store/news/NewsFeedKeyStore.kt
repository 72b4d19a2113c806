/*
 * Declares the generic feed store that NewsFeedStoreImpl delegates to. Every success and error
 * callback is nullable, so a caller can load or append a feed without being told of the result.
 */
package com.fenbevex.newsapps.store.news

/**
 * A paged feed stored under its URL as key. appendNext loads the page after the stored one and
 * adds its new items to the stored feed.
 */
interface NewsFeedKeyStore<Feed> {
    suspend fun fetch(key: String, success: ((feed: Feed) -> Unit)?, error: ((Throwable) -> Unit)?)

    /**
     * skipMemory reads past the store's memory cache to what the database holds.
     */
    suspend fun get(
        key: String,
        refresh: Boolean,
        skipMemory: Boolean = false,
        success: ((feed: Feed) -> Unit)?,
        error: ((Throwable) -> Unit)?
    )

    suspend fun appendNext(key: String, success: ((feed: Feed) -> Unit)?, error: ((Throwable) -> Unit)?)

    fun hasNext(newsFeed: Feed): Boolean
}
