/*
 * Declares two single-item lookups through callbacks. A deep link yields a non-null item, while an
 * id lookup may succeed with null; failure callbacks are optional in both.
 */
package com.fenbevex.newsapps.store.news.item3

import com.fenbevex.newsapps.model.news.v3.NewsItem3

/**
 * Single v3 items: fetched from the item service for a deep link, or read from the database by id.
 */
interface NewsItem3Store {
    suspend fun fetchDeepLinkItem(
        deepLinkUrl: String,
        doOnSuccess: (NewsItem3) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null
    )

    /**
     * The item is null when no stored item has the id, as id or as cmsId.
     */
    suspend fun getItem(id: String, success: (NewsItem3?) -> Unit, error: ((Throwable) -> Unit)? = null)
}
