/*
 * Serves single news items in two ways. Deep links go through a Store5 store keyed by the search
 * service's item URL for that link. getItem reads the local DAO by id.
 */
package com.fenbevex.newsapps.store.news.item3

import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.news.dao.NewsItem3Dao
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.store.extensions.fetch
import org.mobilenativefoundation.store.store5.Store

class NewsItem3StoreImpl(
    private val store: Store<String, NewsItem3>,
    private val serviceUrls: NetworkModule.SearchServiceUrls,
    private val dao: NewsItem3Dao
) : NewsItem3Store {
  override suspend fun fetchDeepLinkItem(deepLinkUrl: String, success: (NewsItem3) -> Unit, error: ((Throwable) -> Unit)?) {
    store.fetch(serviceUrls.getItem(deepLinkUrl), success, error)
  }

  override suspend fun getItem(id: String, success: (NewsItem3?) -> Unit, error: ((Throwable) -> Unit)?) {
    try {
      // success may receive null, as its type allows. Any throw from the DAO or from success
      // itself is routed to error instead.
      dao.getById(id).also {
        success(it)
      }
    } catch (t: Throwable) {
      error?.invoke(t)
    }
  }
}
