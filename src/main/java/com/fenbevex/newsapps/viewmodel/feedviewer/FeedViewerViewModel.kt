/*
 * Holds the news feed as observable LiveData and fills it either from a feed URL or from the
 * user's bookmarks, with a loading flag around each fetch. Fetches go through the inherited store
 * inside viewModelScope and write their results from the success and failure callbacks, while the
 * non-refresh bookmark path reuses the current session's bookmarks without calling the store.
 */
package com.fenbevex.newsapps.viewmodel.feedviewer

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.launch

private const val LOG_TAG_FEED_DATA = "Feed data"

class FeedViewerViewModel : BaseViewModel() {
    var newsFeed : MutableLiveData<NewsFeed3> = MutableLiveData<NewsFeed3>()

    var loading : MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var refreshing : MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    fun fetchFeed(url: String) {
        // Loading goes true before the fetch is launched, and both callbacks set it false, so it
        // clears on success and failure alike.
        loading.postValue(true)
        viewModelScope.launch {
            store.fetchFeed3(
                url,
                {feed ->
                    Log.d(LOG_TAG_FEED_DATA, feed.toString())
                    newsFeed.value = feed

                    loading.value = false
                },
                {
                    // On failure newsFeed keeps its previous value; only the flag changes.
                    loading.value = false
                }
            )
        }
    }

    fun getBookmarks(refresh: Boolean = false) {
        // Both branches read from this same session.
        val userHubSession = userHubSessionRepository.getCurrentSession()

        if(refresh) {
            viewModelScope.launch {
                store.fetchBookmarks(
                    {
                        Log.d(LOG_TAG_FEED_DATA, it.toString())
                        // The session takes the server's list too, so toggling a bookmark here
                        // starts from what the server holds.
                        userHubSession.setBookmarks(it.toMutableList())
                        // Each bookmark is reduced to its newsItem, in the order the callback
                        // lists them.
                        newsFeed.value = NewsFeed3().apply { newsItems = it.map{it.newsItem}.toMutableList() }

                        loading.value = false
                    },
                    {
                        loading.value = false
                    }
                )
            }
        } else {
            // Build the feed from the bookmarks already held by the current session
            newsFeed.value = NewsFeed3().apply { newsItems = userHubSession.bookmarks.map{it.newsItem}.toMutableList() }

            // This path never sets loading true, but it still clears any earlier true value.
            loading.value = false
        }
    }
}
