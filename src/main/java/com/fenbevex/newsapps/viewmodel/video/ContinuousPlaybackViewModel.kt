/*
 * Turns a chosen video source into a ContinuousPlayViewState and posts it on viewState for
 * continuous playback. Callers supply the source through one setter: a ready feed or single item,
 * an item3 id, a search query with a sort title, or a feed store key. Each of these setters reruns
 * updateState, which loads from the base store cast to the matching store type. The view state
 * keeps only video items and finds the start index from startingUrl and startingItem, read when it
 * is built, so those must be set before the source setter.
 */
package com.fenbevex.newsapps.viewmodel.video

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.store.news.feed.NewsFeedStore
import com.fenbevex.newsapps.store.news.item3.NewsItem3Store
import com.fenbevex.newsapps.store.search.SearchStore
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.fenbevex.newsapps.viewmodel.search.Scope
import kotlinx.coroutines.launch

class ContinuousPlaybackViewModel : BaseViewModel() {

    private var sortBy: String? = null
    private var query: String? = null
    private var itemId: Double? = null
    private var item3Id: String? = null
    private var storeKey: String? = null
    private var videoFeed: NewsFeed? = null
    private var startingUrl: String? = null
    var startingItem: NewsItem? = null
        private set

    var viewState = MutableLiveData<ContinuousPlayViewState>()

    /**
     * Built once per load; updateState always passes false for isLoopingEnabled and takes
     * adCadence from the video ad cadence setting.
     */
    inner class ContinuousPlayViewState(newsFeed: NewsFeed, val adCadence: Int, val isLoopingEnabled: Boolean) {
        var videos: MutableList<NewsItem> = mutableListOf()
        var startingPosition = 0

        init {
            val newsItems: MutableList<NewsItem> = mutableListOf()

            // Keep only video and live video items
            val videoItems = newsFeed.newsItems.filter {
                (it.itemType != null && (it.itemType!!.equals("video", true)
                        || it.itemType!!.equals("live-video", true)))
                        ||
                (it.type != null && (it.type!!.equals("video", true)
                        || it.type!!.equals("live_video", true)))
            }

            newsItems.addAll(videoItems)

            // startingPosition is an index into the filtered list; the first match wins and it
            // stays 0 if nothing matches. Example: a feed of an article, videoA and videoB, with
            // startingUrl equal to videoB's stream URL, gives videos of videoA and videoB and a
            // startingPosition of 1.
            var found = false
            newsItems.forEachIndexed { index, item ->
                videos.add(item)
                // The URL comparison ignores case and is tried before object equality with
                // startingItem.
                if (startingUrl != null && startingUrl.equals(item.streamUrl, true) && !found) {
                    startingPosition = index
                    found = true
                } else if (item == startingItem && !found) {
                    startingPosition = index
                    found = true
                }
            }
        }

        fun fullAdUnitID(): String {
            return configuration.fullAdUnitId
        }

        fun baseUrl(): String {
            return configuration.stationDetails.url
        }
    }

    fun setSingleNewsItem(item: NewsItem) {
        this.videoFeed = NewsFeed().feedWithItems(mutableListOf(item))
        updateState()
    }

    fun setFeed(videoFeed: NewsFeed) {
        this.videoFeed = videoFeed
        updateState()
    }

    fun setStoreKey(storeKey: String) {
        this.storeKey = storeKey
        updateState()
    }

    fun setQuery(query: String, sortBy: String) {
        this.query = query
        this.sortBy = sortBy
        updateState()
    }

    fun setItemId(itemId: Double) {
        this.itemId = itemId
        updateState()
    }

    fun setItem3Id(itemId: String) {
        this.item3Id = itemId
        updateState()
    }

    /**
     * Does not rebuild the view state, so it only affects states built afterwards.
     */
    fun setStartingUrl(startingUrl: String? = null) {
        this.startingUrl = startingUrl
    }

    /**
     * Also replaces startingUrl with the item's stream URL, clearing it when the item or its URL
     * is null.
     */
    fun setStartingItem(startingItem: NewsItem? = null) {
        this.startingItem = startingItem
        this.startingUrl = this.startingItem?.streamUrl
    }

    /**
     * Clears the state so observers see null; the stored sources remain, so the next setter call
     * rebuilds from them.
     */
    fun reset() {
        viewState.value = null
    }

    /**
     * Only the first source present is used, in this order: feed, item3 id, query with sort, store
     * key. If none is set, nothing is posted.
     */
    private fun updateState() {
        val adCadence = configuration.adInfo.videoAdCadence
        if (videoFeed != null) {
            this.viewState.value = ContinuousPlayViewState(videoFeed!!, adCadence, false)
        } else if (item3Id != null) {
            Log.i("Video Playback", "Id is $item3Id.")
            viewModelScope.launch {
                // Each branch needs the base store to be the matching store type, or the cast
                // throws ClassCastException.
                val store = this@ContinuousPlaybackViewModel.store as NewsItem3Store
                store.getItem(item3Id!!, { item ->
                    val videoFeed = leadVideoNewsFeed(item?.leadItems)
                    this@ContinuousPlaybackViewModel.viewState.value =
                        ContinuousPlayViewState(videoFeed, adCadence, false)
                })
            }
        } else if (query != null && sortBy != null) {
            Log.i("Video Playback", "Query is $query, sort by is $sortBy.")
            viewModelScope.launch {
                val store = this@ContinuousPlaybackViewModel.store as SearchStore
                store.getSortedSearchResults(sortForTitle(this@ContinuousPlaybackViewModel.sortBy!!),
                    Scope.VIDEO_SEARCH, query!!, {
                        val feed = NewsFeed()
                        // Search results are converted to news items before the same video filter
                        // runs in the view state.
                        feed.newsItems = it.newsItems.map { searchResultItem ->
                            searchResultItem.toNewsItemForVideo()
                        }.toMutableList()
                        this@ContinuousPlaybackViewModel.viewState.value =
                            ContinuousPlayViewState(feed, adCadence, false)
                    })
            }
        } else if (storeKey != null) {
            Log.i("Video Playback", "Store key is $storeKey.")
            viewModelScope.launch {
                val store = this@ContinuousPlaybackViewModel.store as NewsFeedStore
                store.getFeed(storeKey!!) {
                    Log.i("Video Playback", "First title of news feed is ${it.newsItems.firstOrNull()?.title}")
                    this@ContinuousPlaybackViewModel.viewState.value =
                        ContinuousPlayViewState(it, adCadence, false)
                }
            }
        }
    }

    /**
     * Converts lead items without filtering; the view state drops non-video entries later.
     */
    fun leadVideoNewsFeed(leadItems: List<LeadItem>?): NewsFeed {
        val feed = NewsFeed()
        leadItems?.forEach { leadItem ->
            feed.newsItems.add(leadItem.toNewsItem())
        }
        return feed
    }

    /**
     * Maps a sort title back to a Sort value; any title matching neither NEWEST nor OLDEST falls
     * back to RELEVANCE.
     */
    private fun sortForTitle(title: String): Sort {
        return when (title) {
            Sort.NEWEST.title -> Sort.NEWEST
            Sort.OLDEST.title -> Sort.OLDEST
            else -> {
                Sort.RELEVANCE
            }
        }
    }
}
