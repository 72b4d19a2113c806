/*
 * Declares a callback-based contract for loading paged news feeds, either from a NewsTab or from a
 * raw URL. Results go to success, and failures go to the optional error callback.
 */
package com.fenbevex.newsapps.store.news.feed3

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.sections.v3.NewsTab

interface NewsFeed3Store {
  suspend fun fetchFeed3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)? = null)
  suspend fun fetchFeed3(url: String, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)? = null)
  suspend fun appendNextPage3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)? = null)
  fun hasNext(feed: NewsFeed3): Boolean
  /**
   * The implementation shown passes refresh = true to its key store here, while fetchFeed3 calls
   * the key store's fetch.
   */
  suspend fun getFeed3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)? = null)
  suspend fun getFeed3(url: String, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)? = null)
}
