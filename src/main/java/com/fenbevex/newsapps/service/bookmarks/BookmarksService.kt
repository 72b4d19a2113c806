package com.fenbevex.newsapps.service.bookmarks

import com.fenbevex.newsapps.model.news.v3.NewsItem3

/**
 * Sends the signed-in user's bookmark changes to the server.
 */
interface BookmarksService {
    /**
     * Adds ([bookmarked] true) or removes the item's bookmark on the server, after the local
     * session has already been changed; returns at once.
     */
    fun sync(item: NewsItem3, bookmarked: Boolean)

    /**
     * Posts the item's bookmark; a first failure is retried once, a second one refreshes the
     * session's token and posts again.
     */
    suspend fun addBookmark(item: NewsItem3, isRetry: Boolean)
}
