/*
 * Declares search operations that take a Scope and the query text and report through callbacks,
 * with errors optional.
 */
package com.fenbevex.newsapps.store.search

import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.model.search.v3.SearchResults
import com.fenbevex.newsapps.viewmodel.search.Scope

/**
 * Story and video search. Results are stored under the query's URL, so getSortedSearchResults
 * re-reads the last results of a query in another order without a new request.
 */
interface SearchStore {
    suspend fun fetchQuery(
        scope: Scope,
        query: String,
        success: (SearchResults) -> Unit,
        error: ((Throwable) -> Unit)? = null
    )

    suspend fun getQuery(
        searchScope: Scope,
        query: String,
        onSuccess: (SearchResults) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    )

    /**
     * scope and query must match an earlier request, since together they form the URL that the
     * results to reorder are stored under.
     */
    suspend fun getSortedSearchResults(
        sort: Sort,
        scope: Scope,
        query: String,
        onSuccess: (SearchResults) -> Unit,
        error: ((Throwable) -> Unit)? = null
    )
}
