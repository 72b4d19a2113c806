/*
 * Builds the state of a swipeable article pager and handles bookmarking and analytics for the
 * pages. updateState picks one source of articles, in a fixed priority: a feed already supplied,
 * then a deep link fetched from the store, then a store key whose stored feed falls back to a
 * network fetch. Whichever source answers, the articles are wrapped in a ViewState, which filters
 * and orders them, takes a snapshot of the bookmark ids and finds the starting page. A bookmark
 * tapped while logged out is parked in bookmarkItem and replayed by onStart once the session has a
 * token. ViewState reads startingId when it is built, so setStartingID must be called before the
 * setter that builds the state.
 */
package com.fenbevex.newsapps.viewmodel.article

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.parsely.parselyandroid.ParselyTracker
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.PromoTable
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.launch

class ArticleListViewModel : BaseViewModel() {

    /**
     * Required by fetchStories, which dereferences it with !!; it is used only when neither
     * newsFeed nor deeplinkUrl is set.
     */
    private var storeKey: String? = null
    /**
     * When non-null, it takes priority over both deeplinkUrl and storeKey in updateState.
     */
    private var newsFeed: NewsFeed3? = null
    private var startingTitle = ""
    /**
     * Read by each ViewState's init when it is built; changing it later does not move an existing
     * state's startingPosition.
     */
    private var startingId = ""
    /**
     * Assigning this directly, rather than through setDeepLinkUrl, does not rebuild the state.
     */
    var deeplinkUrl: String? = null
    /**
     * Holds at most one bookmark made while logged out; onStart consumes it and always clears it.
     */
    private var bookmarkItem: BookmarkItem? = null
    /**
     * Stays true until the first movedToItem, so the page shown on open is not logged as a swipe.
     */
    private var onceLog = true
    private var itemBeingRead: NewsItem3? = null
    /**
     * Remains -1 until movedToItem first runs.
     */
    private var startTime: Long = -1

    /**
     * The Compose state is overwritten with whether the session's bookmarks contain the item's
     * cmsId.
     */
    data class BookmarkItem(val item: NewsItem3, val state: MutableState<Boolean>)

    var currentState = MutableLiveData<ViewState>()
    var articlePageNotFound = MutableLiveData<Boolean>()
    var loginForLink = MutableLiveData<String>()
    var error = MutableLiveData<Exception>()
    var bookmarkEvent = MutableLiveData<Pair<NewsItem3, Boolean>>()
    /**
     * Starts false; each fetch path sets it true and clears it again in every callback.
     */
    var loading = MutableLiveData(false)
    var webviewUrl = MutableLiveData<String>()

    /**
     * This rebuilds the state, but a feed or deep link set earlier still wins over the key.
     */
    fun setStoreKey(storeKey: String) {
        this.storeKey = storeKey
        updateState()
    }

    fun setDeepLinkUrl(deeplinkUrl: String) {
        this.deeplinkUrl = deeplinkUrl
        updateState()
    }

    fun setFeed(feed: NewsFeed3) {
        newsFeed = feed
        updateState()
    }

    fun setStartingTitle(title: String) {
        startingTitle = title
    }

    fun setStartingID(id: String) {
        startingId = id
    }

    fun isDeepLinkStory() = deeplinkUrl != null

    /**
     * The bookmark id snapshot is taken once, when this runs, and the async callbacks reuse it.
     * Later bookmark changes reach a state only through applyCurrentItemBookmark.
     */
    private fun updateState() {
        val session = userHubSessionRepository.currentSession
        val bookmarks = session.bookmarks
        val bookmarkIdsSet = bookmarks.map { it.newsItem.cmsId }.toSet()

        // This path is synchronous and never touches loading.
        if (newsFeed != null) {
            val configuration = configuration
            currentState.value =
                ViewState(configuration, bookmarkIdsSet, newsFeed!!, true)
        } else if (deeplinkUrl != null) {
            // The loading flag is cleared when the deep link item is shown, on failure, and when
            // it falls back to the web view.
            viewModelScope.launch {
                // loading is posted, which queues the update, whereas currentState is set directly
                // inside the callbacks.
                loading.postValue(true)
                // On failure a placeholder item is shown instead: it has cmsId "not_found", type
                // "story", title "Not Found" and the original link. That type and title let it
                // pass ViewState's filter, so the pager still has one page.
                store.fetchDeepLinkItem(deeplinkUrl!!,
                    doOnSuccess = {
                        if (it.cmsId.isNotEmpty()) {
                            // ViewState keeps a newsItems entry only if its type is "story" and it
                            // has a promo title, so a returned item of another type gives an empty
                            // article list.
                            val single = NewsFeed3()
                            single.newsItems.add(it)
                            currentState.value =
                                ViewState(configuration, bookmarkIdsSet, single, true)
                            loading.postValue(false)
                            single.newsItems.firstOrNull()
                                ?.let { feedItem -> analytics.log(Analytic.ARTICLE_OPEN_FROM_PUSH, feedItem) }
                            // This returns from the success lambda only, so the page is not
                            // reported missing once the item is shown.
                            return@fetchDeepLinkItem
                        }
                        // No story behind the link: the activity opens the link in the web view.
                        loading.postValue(false)
                        articlePageNotFound.value = true
                    },
                    onFailure = {
                        val single = NewsFeed3()
                        single.newsItems.add(
                            NewsItem3(
                                cmsId = "not_found",
                                type = "story",
                                promoTable = PromoTable(title = "Not Found"),
                                link = deeplinkUrl!!
                            )
                        )
                        currentState.value =
                            ViewState(configuration, bookmarkIdsSet, single, true)
                        loading.postValue(false)
                        single.newsItems.firstOrNull()
                            ?.let { feedItem -> analytics.log(Analytic.ARTICLE_OPEN_FROM_PUSH, feedItem) }
                    }
                )
            }
        } else if (storeKey != null) {
            // Tries getFeed3 first. An empty result or an error falls back to fetchStories with
            // the same bookmark snapshot.
            viewModelScope.launch {
                loading.postValue(true)
                store.getFeed3(storeKey!!, {
                    loading.postValue(false)
                    if (it.newsItems.isNotEmpty()) {
                        currentState.value = ViewState(configuration, bookmarkIdsSet, it, true)
                    } else {
                        fetchStories(bookmarkIdsSet)
                    }
                }, {
                    loading.postValue(false)
                    fetchStories(bookmarkIdsSet)
                })
            }
        }
    }

    /**
     * This requires storeKey to be set, or the !! throws. A failure or an empty result only
     * shows a generic error.
     */
    fun fetchStories(bookmarkIds: Set<String>) {
        viewModelScope.launch {
            store.fetchFeed3(storeKey!!,
                success = {
                    if (it.newsItems.isNotEmpty()) {
                        currentState.value = ViewState(configuration, bookmarkIds, it, true)
                    } else {
                        NewsApplication.get().showError("Unable to load stories")
                    }
                },
                error = { NewsApplication.get().showError("Unable to load stories") }
            )
        }
    }

    /**
     * A non-empty token is taken to mean the user is now logged in.
     */
    fun onStart(activity: BaseActivity) {
        if (bookmarkItem != null && userhubManager.currentSession.token.isNotEmpty()) {
            // If an item was bookmarked while logged out, bookmark it now that the user is logged
            // in, unless the session has it already.
            val pending = bookmarkItem!!
            // This syncs the Compose state from the session first, so the bookmark action runs
            // only if the session lacks the item.
            applyCurrentItemBookmark(pending)
            if (!pending.state.value) {
                setBookmarkHidden(pending.item, pending.state, activity)
            }
        }
        // This runs even when no token exists yet, so a parked bookmark is dropped if the user
        // comes back still logged out.
        bookmarkItem = null
    }

    /**
     * For example, opening on page 3 and then swiping to page 4 gives two calls: the first is
     * skipped, and only page 4 is logged as a swipe.
     */
    fun movedToItem(item: NewsItem3) {
        if (!onceLog) {
            Log.i("Analytics", "Log open from pager swipe.")
            analytics.log(Analytic.ARTICLE_OPEN_FROM_PAGER_SWIPE, item)
        } else {
            onceLog = false;
        }
        itemBeingRead = item
        // This marks when reading of the item now in itemBeingRead began.
        startTime = System.currentTimeMillis()
    }

    fun trackParsleyPageview(item: NewsItem3) {
        // The page URL is the station URL with the item path appended; the three remaining
        // arguments are passed as null.
        ParselyTracker.sharedInstance().trackPageview(
            configuration.stationDetails.url + item.path,
            null,
            null,
            null
        )
    }

    /**
     * Uses the same URL as trackParsleyPageview, so engagement is tied to the tracked page;
     * stopParsleyEngagement ends it.
     */
    fun startParsleyEngagement(item: NewsItem3) {
        ParselyTracker.sharedInstance().startEngagement(
            configuration.stationDetails.url + item.path,
            null
        )
    }

    fun stopParsleyEngagement() {
        ParselyTracker.sharedInstance().stopEngagement()
    }

    /**
     * Both bookmark and unbookmark go through here; which way the bookmark changes is left to the
     * action. A null item does nothing.
     */
    private fun setBookmarkHidden(
        item: NewsItem3?,
        bookmarkState: MutableState<Boolean>,
        activity: BaseActivity
    ) {
        if (item == null) {
            return
        }
        val userhubSession = userhubManager.currentSession
        // The link is used only to ask for login when there is no token.
        val link = item.itemLink()

        // We don't have a token yet, so we'll temporarily presave the item
        // that was saved while logging in. We'll take the action later.
        if (userhubSession.token.isEmpty()) {
            // A second bookmark tap while logged out replaces the first parked item.
            bookmarkItem = BookmarkItem(item, bookmarkState)
            loginForLink.value = link
            return
        }

        // The callback ignores success and hideMessage and always re-reads the session's bookmarks
        // to set the Compose state.
        val action =
            NewsItemActionFactory.BookmarkAction { success: Boolean, hideMessage: Boolean ->
                applyCurrentItemBookmark(
                    BookmarkItem(item, bookmarkState)
                )
            }
        NewsItemActionFactory(item, activity).invokeAction(action)
    }

    fun bookmark(
        newsItem: NewsItem3,
        bookmarkState: MutableState<Boolean>,
        log: Boolean = true,
        activity: BaseActivity
    ) {
        setBookmarkHidden(newsItem, bookmarkState, activity)
        // This is logged even when the bookmark itself is only parked until login.
        if (log) {
            analytics.log(Analytic.BOOKMARK, newsItem)
        }
    }

    fun unbookmark(
        newsItem: NewsItem3,
        bookmarkState: MutableState<Boolean>,
        activity: BaseActivity
    ) {
        setBookmarkHidden(newsItem, bookmarkState, activity)
    }

    /**
     * Only the Compose state is updated for the UI. The ViewState's bookmarks are replaced in
     * place, without setting a new value, so currentState observers are not notified.
     */
    private fun applyCurrentItemBookmark(bookmarkItem: BookmarkItem) {
        val session = userHubSessionRepository.currentSession
        val bookmarks = session.bookmarks
        val bookmarkIdsSet = bookmarks.map { it.newsItem.cmsId }.toSet()
        // If no state has been built yet, the safe call skips this step and only the item's state
        // is set.
        currentState.value?.bookmarks = bookmarkIdsSet.toMutableSet()

        bookmarkItem.state.value = bookmarkIdsSet.contains(bookmarkItem.item.cmsId)
    }

    /**
     * Every LiveData is swapped for a fresh instance, with loading reset to false.
     */
    override fun onCleared() {
        currentState = MutableLiveData()
        articlePageNotFound = MutableLiveData()
        loginForLink = MutableLiveData()
        error = MutableLiveData()
        bookmarkEvent = MutableLiveData()
        loading = MutableLiveData(false)
        webviewUrl = MutableLiveData()
        super.onCleared()
    }

    /**
     * As an inner class it reads the view model's startingId in init.
     */
    inner class ViewState(
        private val configuration: NewsConfiguration,
        bookmarkIdsSet: Set<String>,
        private val feed: NewsFeed3,
        private val isShowingAds: Boolean
    ) {

        /**
         * equals compares this set, and applyCurrentItemBookmark may replace it after
         * construction.
         */
        var bookmarks: MutableSet<String> = HashSet()

        /**
         * This is fixed at false, so isPaywallEnabled always returns false.
         */
        private val isPaywallEnabled = false
        private val articleList: MutableList<NewsItem3> = ArrayList()
        private var startingPosition = 0

        /**
         * Breaking items come first and are not filtered. Ranked items, then newsItems, are added
         * only if they are stories with a title and their id is not among the breaking ids.
         * Duplicates between ranked items and newsItems are not removed. For example, breaking
         * [A], ranked [A, B] and newsItems [B, C as a video] give [A, B, B].
         */
        init {
            bookmarks.addAll(bookmarkIdsSet)

            val list: MutableList<NewsItem3> = ArrayList()

            val breakingIds = mutableListOf<String>()
            breakingIds.addAll(feed.breakingItems.map { it.id })
            list.addAll(feed.breakingItems)

            val ranked = feed.rankedItems.filter {
                it.type.equals("story", ignoreCase = true) &&
                        !it.promoTable.title.isNullOrEmpty() &&
                        !breakingIds.contains(it.id)
            }
            list.addAll(ranked)

            val excluded = feed.newsItems.filter {
                it.type.equals("story", ignoreCase = true) &&
                        !it.promoTable.title.isNullOrEmpty() &&
                        !breakingIds.contains(it.id)
            }
            list.addAll(excluded)

            // startingPosition is the last index whose id matches startingId, or 0 if none matches
            // or startingId is empty. With [A, B, B] and startingId B it is 2.
            for (index in list.indices) {
                val item: NewsItem3 = list[index]
                val hasStartingID = startingId.isNotEmpty()
                val hasMatchingID = hasStartingID && item.id == startingId

                articleList.add(item)

                if (hasMatchingID) {
                    startingPosition = index
                }
            }
        }

        fun getConfiguration() = configuration

        fun getFeed() = feed

        fun isShowingAds() = isShowingAds

        fun isPaywallEnabled() = isPaywallEnabled

        fun getArticleList(): List<NewsItem3> {
            return articleList
        }

        fun startingPosition(): Int {
            return startingPosition
        }

        /**
         * Items are matched by id, and matched items are compared with equals. Any insert, remove,
         * move or change that the diff dispatches makes this return true.
         */
        fun areArticlesDifferent(newList: List<NewsItem3>): Boolean {
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize() = articleList.size

                override fun getNewListSize() = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    articleList[oldItemPosition].id == newList[newItemPosition].id

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    articleList[oldItemPosition] == newList[newItemPosition]
            }
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            val callback = DifferenceCallback()
            diffResult.dispatchUpdatesTo(callback)
            return callback.changed
        }

        /**
         * Two states are equal when their ads flag and bookmark sets match and the diff finds no
         * change between their article lists. Configuration, feed and starting position are not
         * compared.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }

            if (other !is ViewState) {
                return false
            }

            val state = other
            val newList = state.articleList
            return (isShowingAds == state.isShowingAds && bookmarks == state.bookmarks
                    && !areArticlesDifferent(newList))
        }

        override fun hashCode(): Int {
            var result = configuration.hashCode()
            result = 31 * result + isShowingAds.hashCode()
            result = 31 * result + feed.hashCode()
            result = 31 * result + isPaywallEnabled.hashCode()
            result = 31 * result + bookmarks.hashCode()
            result = 31 * result + articleList.hashCode()
            result = 31 * result + startingPosition
            return result
        }

        // Records whether any list update was dispatched.
        private inner class DifferenceCallback : ListUpdateCallback {
            /**
             * This stays false when the diff dispatches nothing, which happens when both lists
             * have the same ids in the same order with equal contents.
             */
            var changed = false
            override fun onInserted(position: Int, count: Int) {
                changed = true
            }

            override fun onRemoved(position: Int, count: Int) {
                changed = true
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                changed = true
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                changed = true
            }
        }
    }
}
