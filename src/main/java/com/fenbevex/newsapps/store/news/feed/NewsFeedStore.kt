/*
 * Declares the feed operations that NewsFeedStoreImpl forwards to a NewsFeedKeyStore, with error
 * optional in every call that takes one.
 */
package com.fenbevex.newsapps.store.news.feed

import com.fenbevex.newsapps.model.news.NewsFeed

/**
 * Feeds of the older NewsFeed model, keyed by URL. getFeed takes success last, so a trailing
 * lambda is the success callback.
 */
interface NewsFeedStore {
    suspend fun fetchFeed(url: String, success: (NewsFeed) -> Unit, error: ((Throwable) -> Unit)? = null)
    suspend fun getFeed(url: String, error: ((Throwable) -> Unit)? = null, success: (NewsFeed) -> Unit)
    /**
     * Takes the same URL used with fetchFeed or getFeed, since the stored feed it extends is keyed
     * by that URL.
     */
    suspend fun appendNextPage(url: String, success: (NewsFeed) -> Unit, error: ((Throwable) -> Unit)? = null)

    /**
     * Reports whether another page can be appended to this feed.
     */
    fun hasNext(feed: NewsFeed): Boolean
}
