/*
 * Runs a news search against the store and publishes sorted results through LiveData, to a story
 * list or a video list depending on the current scope. Every search path ends in onSearchSuccess,
 * which calls sortBy. sortBy asks the SearchStore for the stored results in the current sort and
 * scope, then fills searchResults3 for stories or searchResults for videos. Query, scope, sort and
 * the per-scope fetched flags are shared state that those later steps read, so a query must be set
 * before sorting or opening a video item.
 */
package com.fenbevex.newsapps.viewmodel.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.store.search.SearchStore
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel : BaseViewModel() {

    internal var query: String? = null
    var loading = MutableLiveData<Boolean>()
    var refreshing = MutableLiveData<Boolean>()
    private var fetchedVideos = false
    private var fetchedStories = false
    private var searchUrl: String? = null

    val scrollToTop = MutableLiveData<Boolean>()

    var searchResults = MutableLiveData<NewsFeed>()
    var searchResults3 = MutableLiveData<NewsFeed3>()
    var searchScope = MutableLiveData(Scope.STORY_SEARCH)
    internal var scope = Scope.STORY_SEARCH

    var sort: Sort = Sort.RELEVANCE
        private set

    private val jobs = mutableListOf<Job>()

    fun refreshData() {
        query?.let {
            search(true, it, true)
        } ?: run {
            refreshing.value = false
        }
    }

    /**
     * The query is trimmed before any work, so "  floods " is stored and sent as "floods". With
     * fetch false there is no store lookup, and the results the store already holds are re-sorted,
     * as restore does. With fetch true and no refresh, the loading indicator shows and the stored
     * results are requested.
     */
    fun search(fetch: Boolean = true, query: String, refresh: Boolean = false) {
        this.query = query.trim()

        jobs.add(
            viewModelScope.launch {
                if (fetch && refresh) {
                    // A refresh goes to the network rather than the stored results.
                    store.fetchQuery(
                        scope,
                        this@SearchViewModel.query!!,
                        { onSearchSuccess() },
                        { onSearchError(it) }
                    )
                } else if (fetch) {
                    loading.postValue(true)
                    store.getQuery(
                        searchScope = scope,
                        query = this@SearchViewModel.query!!,
                        onSuccess = { onSearchSuccess() },
                        onError = { onSearchError(it) }
                    )
                } else {
                    onSearchSuccess()
                }
            }
        )
    }

    /**
     * Marks the current scope as fetched, which setScope later reads to choose getResults over a
     * new search. The sorted results arrive later, from the coroutine that sortBy launches.
     */
    internal fun onSearchSuccess() {
        sortBy(sort, false)
        loading.value = false
        refreshing.value = false
        if (scope == Scope.STORY_SEARCH) {
            fetchedStories = true
        } else {
            fetchedVideos = true
        }
    }

    internal fun onSearchError(throwable: Throwable) {
        Log.i("Error", throwable.toString())
        loading.value = false
        refreshing.value = false
    }

    private fun getResults(query: String) {
        loading.postValue(true)
        jobs.add(
            viewModelScope.launch {
                store.getQuery(
                    searchScope = scope,
                    query = query,
                    onSuccess = { onSearchSuccess() },
                    onError = { onSearchError(it) }
                )
            }
        )
    }

    fun setScope(scope: Scope, searchAfter: Boolean = true) {
        this.scope = scope
        searchScope.value = scope
        searchResults.value = NewsFeed()
        searchResults3.value = NewsFeed3()

        // Cancels every search launched so far before the new scope may start one.
        jobs.forEach { it.cancel() }

        query?.let { query ->
            if (searchAfter) {
                // Example: after a story search, switching to VIDEO_SEARCH finds fetchedVideos
                // false and goes through search(true, query, false). Switching back to stories
                // finds fetchedStories true and takes getResults.
                if ((scope == Scope.STORY_SEARCH && fetchedStories) || scope == Scope.VIDEO_SEARCH && fetchedVideos) {
                    getResults(query)
                } else {
                    search(true, query, false)
                }
            }
        }
    }

    /**
     * With no query, nothing is re-sorted and the sort is only kept for the next search. With a
     * query, the re-sorted results also raise scrollToTop.
     */
    fun setSort(sort: Sort) {
        this.sort = sort
        query?.let {
            sortBy(sort, true)
        }
    }

    private fun sortBy(
        sort: Sort,
        setSort: Boolean = false
    ) {
        // A search cleared while its results were on the way has nothing left to sort.
        val query = query ?: return
        viewModelScope.launch {
            (store as SearchStore).getSortedSearchResults(
                sort = sort,
                scope = scope,
                query = query,
                onSuccess = { results ->
                    // Stories feed the story list; videos are handed over as video items.
                    if (scope == Scope.STORY_SEARCH) {
                        searchResults3.value = results.newsFeed()
                    } else {
                        searchResults.value = results.newsFeed().toNewsFeed()
                    }
                    if (setSort) scrollToTop.value = true
                }
            )
        }
    }

    /**
     * With the query and both fetched flags forgotten, a later setScope starts no search and
     * refreshData only stops the refresh indicator.
     */
    fun clearSearch() {
        searchResults.value = NewsFeed()
        searchResults3.value = NewsFeed3()
        query = null

        searchUrl = null
        fetchedStories = false
        fetchedVideos = false
    }

    /**
     * Scope and sort are set first without searching. Then search with fetch false re-sorts the
     * store's results for the saved query. A blank query restores only scope and sort.
     */
    fun restore(query: String, scopeTitle: String, sortTitle: String) {
        setScope(Scope.fromTitle(scopeTitle), false)
        setSort(Sort.fromTitle(sortTitle))
        if (query.isNotBlank()) search(false, query)
    }

    /**
     * query must be set here, since it is asserted non-null; the current sort is passed along with
     * the item.
     */
    fun openVideoItem(activity: BaseActivity, videoNewsItem: NewsItem) {
        activity.openVideoItem(videoNewsItem, query!!, sort)
    }
}
