/*
 * Adapts NewsTab requests to a NewsFeedKeyStore keyed by the tab's link. Each tab-based method
 * first checks that itemType equals "feed". If it does not, the method reports an Exception and
 * returns without reaching the key store. The URL overloads skip that check and pass the string
 * straight through.
 */
package com.fenbevex.newsapps.store.news.feed3

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.sections.v3.NewsTab
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore

class NewsFeed3StoreImpl(
    private val keyStore: NewsFeedKeyStore<NewsFeed3>
) : NewsFeed3Store {

  override suspend fun fetchFeed3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?) {
    // When error is null, a non-feed tab is dropped silently and neither callback runs.
    if (newsTab.itemType != "feed") {
      error?.invoke(Exception("NewsTab needs to be feed type."))
      return
    }

    keyStore.fetch(newsTab.link, success, error)
  }

  override suspend fun fetchFeed3(url: String, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?) {
    keyStore.fetch(url, success, error)
  }

  override suspend fun appendNextPage3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?) {
    if (newsTab.itemType != "feed") {
      error?.invoke(Exception("NewsTab needs to be feed type."))
      return
    }

    // The tab's link is the key, so appending targets the same entry that fetchFeed3 filled for
    // this tab.
    keyStore.appendNext(newsTab.link, success, error)
  }

  /**
   * Paging decisions are left wholly to the key store.
   */
  override fun hasNext(feed: NewsFeed3) = keyStore.hasNext(feed)

  override suspend fun getFeed3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?) {
    if (newsTab.itemType != "feed") {
      error?.invoke(Exception("NewsTab needs to be feed type."))
      return
    }

    // Named arguments are needed because refresh sits between the key and the callbacks.
    keyStore.get(newsTab.link, refresh = true, success = success, error = error)
  }

  override suspend fun getFeed3(url: String, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?) {
    keyStore.get(url, refresh = true, success = success, error = error)
  }
}
