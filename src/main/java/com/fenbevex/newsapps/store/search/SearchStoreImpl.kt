/*
 * Runs searches through a Store5 store keyed by a service URL built from the scope type and query.
 * It also serves sorted results from the database's newsFeed3 DAO under that same URL. fetchQuery
 * and getQuery differ only in calling the fetch or get extension. getSortedSearchResults collects
 * DAO emissions on Dispatchers.IO and hands each one to success on the caller's context, so
 * success may run more than once.
 */
package com.fenbevex.newsapps.store.search

import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.db.NewsDatabase
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.model.search.v3.SearchResults
import com.fenbevex.newsapps.store.extensions.fetch
import com.fenbevex.newsapps.store.extensions.get
import com.fenbevex.newsapps.viewmodel.search.Scope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.Store
import kotlin.coroutines.coroutineContext

class SearchStoreImpl(
    private val store: Store<String, SearchResults>,
    private val db: NewsDatabase,
    private val serviceUrls: NetworkModule.SearchServiceUrls
) : SearchStore {
    override suspend fun fetchQuery(scope: Scope, query: String, success: (SearchResults) -> Unit, error: ((Throwable) -> Unit)?) {
        store.fetch(serviceUrls.get(scope.type, query), success, error)
    }

    override suspend fun getQuery(scope: Scope, query: String, success: (SearchResults) -> Unit, error: ((Throwable) -> Unit)?) {
        // Uses the same key as fetchQuery, so both touch the same store entry.
        store.get(serviceUrls.get(scope.type, query), false, success = success, error = error)
    }


    override suspend fun getSortedSearchResults(
        sort: Sort,
        scope: Scope,
        query: String,
        success: (SearchResults) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        try {
            // Captured before switching to IO so that success later runs on the caller's context
            // rather than an IO thread.
            val context = coroutineContext
            withContext(Dispatchers.IO) {
                db.newsFeed3Dao()
                    .getSorted(serviceUrls.get(scope.type, query), sort)
                    .collect { feed ->
                        // Deliver results back on the caller's context
                        withContext(context) {
                            // Only next and newsItems are copied, so any other SearchResults
                            // fields take their defaults.
                            success(SearchResults(next = feed.next, newsItems = feed.newsItems))
                        }
                    }
            }

        } catch (t: Throwable) {
            // Failures from the DAO, the context switches, or success all land here.
            error?.invoke(t)
        }

    }
}
