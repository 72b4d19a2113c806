/*
 * Adapts NewsFeedKeyStore<NewsFeed> to NewsFeedStore. It holds no state of its own, so caching,
 * threading and error handling all come from the key store.
 */
package com.fenbevex.newsapps.store.news.feed

import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore

/**
 * Passes every call to the key store, with the feed URL as key.
 */
class NewsFeedStoreImpl(
    private val keyStore: NewsFeedKeyStore<NewsFeed>
) : NewsFeedStore {

    override suspend fun fetchFeed(url: String, success: (NewsFeed) -> Unit, error: ((Throwable) -> Unit)?) {
        // The nullable error goes straight through, so a null here means the key store reports
        // failures to nobody.
        keyStore.fetch(url, success, error)
    }

    /**
     * Serves the stored feed, going to the network only when nothing is stored under the URL.
     */
    override suspend fun getFeed(url: String, error: ((Throwable) -> Unit)?, success: (NewsFeed) -> Unit) {
        // skipMemory keeps its default of false, so the store's memory cache may answer before the
        // database.
        keyStore.get(url, refresh = false, success = success, error = error)
    }

    override suspend fun appendNextPage(url: String, success: (NewsFeed) -> Unit, error: ((Throwable) -> Unit)?) {
        keyStore.appendNext(url, success, error)
    }

    override fun hasNext(feed: NewsFeed) = keyStore.hasNext(feed)
}
