/*
 * Builds the home screen's list of news tabs and loads each tab's feed through `store`, publishing
 * the results as LiveData. `getNews` asks for sections, and on success two fixed feed tabs are put
 * in front of the returned ones. The list is then reordered by the saved home-screen preference
 * and posted to `segmentNewsTabs3`, which later segment calls search by title. After that, waiting
 * URL overrides are applied, each tab's stories are requested, and one LiveData per title is put
 * in `segmentData3`. Segment requests do nothing until `sectionsDownloaded` is true.
 */
package com.fenbevex.newsapps.viewmodel.news

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.sections.v3.CarouselItem
import com.fenbevex.newsapps.model.sections.v3.NewsTab
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Locale

const val MOST_RECENT_TITLE = "Most Recent"
const val COMBO_FEED_TITLE = "Top News"
private const val LOCAL_TITLE = "Local News"
private const val SPORTS_TITLE = "Sports"
private const val NATIONAL_TITLE = "National"

private const val SEGMENT_TITLES_LOG_MSG_FORMAT = "Segment titles %s"
private const val LOG_TAG_DATA = "Top Stories data"
private const val LOG_TAG_SEGMENT_DATA = "Segment feed data"
private const val LOG_TAG_DATA_LOADING = "Data loading"

class NewsViewModel: BaseViewModel() {

    // MARK: UI state

    var segmentNewsItems = MutableLiveData<List<NewsItem>>()

    /**
     * Ordered tab list; only `applyTabOrderPreference` posts it, and it stays null until the first
     * sections success or reorder.
     */
    var segmentNewsTabs3 = MutableLiveData<List<NewsTab>>()
    var loading = MutableLiveData<Boolean>()
    var refreshing = MutableLiveData<Boolean>()
    /**
     * Gate for `getSegmentStories`: it stays false until a sections request succeeds, so earlier
     * segment calls return at once.
     */
    var sectionsDownloaded = MutableLiveData(false)


    // MARK: New with api3

    val segmentData3: HashMap<String, MutableLiveData<NewsFeed3>> = hashMapOf()

    /**
     * Makes the backup shelf get posted on the first sections failure only.
     */
    private var onceShelfError = false
    private var onceNewsFromEmpty = false

    //Data for the Main Feature Pager
    var featuredCarouselItems: List<CarouselItem> = LinkedList()
        private set

    // Tab urls that arrive before the tabs are loaded
    private val pendingTabUrls = mutableMapOf<String, String>()

    var saveState = SaveState()

    // Saved pager and scroll state of the news screen
    class SaveState {
        var pagerState: PagerState? = null
        var listStates: Array<LazyListState>? = null
        var gridStates: Array<LazyGridState>? = null
    }

    // END New properties for api3

    val error = MutableLiveData<Exception>()

    /**
     * Receives failures from `moreSegmentStories` only; first-page failures just clear a progress
     * flag.
     */
    var autoLoadError = MutableLiveData<Throwable?>()

    // MARK: API 3 functions

    fun getNews(fetch: Boolean = true) {
        // With fetch the sections are requested again and `refreshing` is raised; without it
        // `getSections` is used and `refreshing` is not raised, though success still sets it
        // false.
        viewModelScope.launch {
            if (fetch) {
                refreshing.value = true
                store.fetchSections(
                    { sections ->
                        onSectionsSuccess(sections)
                    },
                    { onSectionsError() }
                )
            } else {
                store.getSections(
                    { sections ->
                        onSectionsSuccess(sections, fetch = false)
                    },
                    { onSectionsError() }
                )
            }
        }
    }

    internal fun onSectionsSuccess(sections: Sections, fetch: Boolean = true) {
        sectionsDownloaded.value = true
        Log.d(LOG_TAG_DATA, "$sections")

        // A LinkedList because `applyTabOrderPreference` removes and inserts at the front; the
        // result starts as [Top News, Most Recent, then sections.newsTabs].
        val tabs = LinkedList<NewsTab>()
        tabs.add(NewsTab()
            .withTitle(COMBO_FEED_TITLE)
            .withItemType("feed")
            .withLink(urls.news))
        tabs.add(NewsTab()
            .withTitle(MOST_RECENT_TITLE)
            .withItemType("feed")
            .withLink(urls.mostRecent))
        tabs.addAll(sections.newsTabs)

        // Update order of fetched newsTabs list, then continue with downstream operations
        applyTabOrderPreference(tabs) {
            //Update feed urls with any sources in pendingTabUrls
            pendingTabUrls.forEach { (title, link) ->
                updateSegmentFeedLink(title, link)
            }

            featuredCarouselItems = sections.carousel

            // Titles come from the reordered list, so requests go out in tab order.
            val titles = getSegmentTitles(tabs)
            titles.forEach { title ->
                getSegmentStories(title, fetch = fetch, silent = true)
            }

            Log.i(LOG_TAG_DATA_LOADING, String.format(SEGMENT_TITLES_LOG_MSG_FORMAT, titles))
            setupSegmentLiveData(tabs)

            refreshing.value = false
        }
    }

    internal fun onSectionsError() {
        // First failure posts the five fixed titles as feed items; later failures only clear
        // `refreshing`.
        if (!onceShelfError) {
            val backupTitles = listOf(
                    COMBO_FEED_TITLE,
                    MOST_RECENT_TITLE,
                    LOCAL_TITLE,
                    NATIONAL_TITLE,
                    SPORTS_TITLE)
            val backupShelfModels = ArrayList<NewsItem>()
            backupTitles.forEach { title ->
                backupShelfModels.add(NewsItem()
                        .withTitle(title)
                        .withItemType("feed"))
            }

            segmentNewsItems.value = backupShelfModels

            refreshing.value = false
            onceNewsFromEmpty = false
            onceShelfError = true
        } else {
            onceNewsFromEmpty = false
            refreshing.value = false
        }
    }

    fun getSegmentStories(segmentTitle: String, fetch: Boolean = true, manualRefresh: Boolean = false, silent: Boolean = false) {
        // Also does nothing if no tab in `segmentNewsTabs3` has this title.
        if (sectionsDownloaded.value != true) {
            return
        }

        newsTabForSegmentTitle(segmentTitle)
            ?.let { tab ->
                viewModelScope.launch {
                    if (fetch) {
                        // `manualRefresh` wins over `silent`; a silent, non-manual call raises
                        // neither flag, and the callbacks then set `loading` false anyway.
                        when {
                            manualRefresh -> refreshing.value = true
                            !silent -> loading.value = true
                        }
                        store.fetchFeed3(
                            tab,
                            { feed ->
                                onSegmentStoriesSuccess(segmentTitle, feed, manualRefresh)
                            },
                            { onSegmentStoriesError(manualRefresh) }
                        )
                    } else {
                        store.getFeed3(
                            tab,
                            { feed ->
                                onSegmentStoriesSuccess(segmentTitle, feed, manualRefresh)
                            },
                            { onSegmentStoriesError(manualRefresh) }
                        )
                    }
                }
            }
    }

    internal fun onSegmentStoriesSuccess(title: String, newsFeed: NewsFeed3, manualRefresh: Boolean) {
        Log.d(LOG_TAG_SEGMENT_DATA, "$newsFeed")
        // The `!!` throws if `setupSegmentLiveData` has not created an entry for this title.
        segmentData3[title]!!.value = newsFeed
        onceNewsFromEmpty = false
        (when { manualRefresh -> refreshing else -> loading }).value = false
    }

    /**
     * Clears the same flag the success path clears, chosen by `manualRefresh`.
     */
    internal fun onSegmentStoriesError(manualRefresh: Boolean) {
        onceNewsFromEmpty = false
        (when { manualRefresh -> refreshing else -> loading }).value = false
    }

    // Appends the next page of a segment's feed
    fun moreSegmentStories(segmentTitle: String) {
        newsTabForSegmentTitle(segmentTitle)
            ?.let { tab ->
                viewModelScope.launch {
                    store.appendNextPage3(
                        tab,
                        { feed ->
                            Log.d(LOG_TAG_SEGMENT_DATA, "$feed")
                            // Unlike the first-page path, an unknown title is ignored here rather
                            // than throwing.
                            segmentData3[segmentTitle]?.value = feed
                        },
                        { autoLoadError.value = it }
                    )
                }
            }
    }

    /**
     * Update `link` of the feed tabs with the given `title`, or keep it until the tabs are loaded
     */
    fun updateSegmentFeedLink(segmentTitle: String, url: String) {
        // Once tabs are loaded, every feed tab with this title has its link changed in place and
        // the list is not posted again. Before that, the URL waits in `pendingTabUrls`, where a
        // later call for the same title overwrites the earlier one.
        segmentNewsTabs3.value
            ?.let { tabs ->
                tabs.forEach { tab ->
                    if (tab.title == segmentTitle && tab.itemType == "feed") {
                        tab.link = url
                    }
                }
            }
            ?: run {
                pendingTabUrls[segmentTitle] = url
            }
    }

    fun hasNext(segmentTitle: String?): Boolean {
        return segmentTitle?.let { title ->
            val segmentFeed = segmentData3[title]?.value
            // False for a null title, an unknown title, or a segment whose first page has not
            // arrived.
            segmentFeed?.let { store.hasNext(it) } ?: false
        } ?: false
    }

    /**
     * Return list of the titles of the given tabs.
     */
    private fun getSegmentTitles(newsTabs: List<NewsTab>): List<String> {
        val titles = LinkedList<String>()
        newsTabs.forEach { tab ->
            titles.add(tab.title)
        }
        return titles
    }

    private fun newsTabForSegmentTitle(title: String): NewsTab? {
        return segmentNewsTabs3.value
            ?.find { it.title == title }
    }

    /**
     * Setup segments [MutableLiveData] tied to segment titles.
     */

    private fun setupSegmentLiveData(newsTabs: List<NewsTab>) {
        // Creates a fresh instance for each title on every sections success, replacing any earlier
        // one for that title.
        newsTabs.forEach { tab -> segmentData3[tab.title] = MutableLiveData() }
    }

    fun updateTabOrderFromPreference(preference: String) {
        // Reorders the current `segmentNewsTabs3` with the given value instead of reading the
        // stored preference.
        applyTabOrderPreference(null, preference)
    }

    private fun applyTabOrderPreference(newsTabs: MutableList<NewsTab>?, preferenceCallback: (String) -> Unit) {
        // Reads key "home_screen_default", defaulting to Top News; the value is used for the
        // reorder and then passed to the callback.
        val preference = prefsRepository.getStringPreference("home_screen_default", COMBO_FEED_TITLE)

        applyTabOrderPreference(newsTabs, preference)
        preferenceCallback(preference)
    }

    private fun applyTabOrderPreference(newsTabs: MutableList<NewsTab>? = null, preference: String) {
        // when tab order pref changes, the corresponding NewsViewModel.segmentNewsTabs3 list must be re-ordered
        // `preference` is either "Most Recent" or treated as "Top News"

        val tabs: MutableList<NewsTab> = newsTabs ?: (segmentNewsTabs3.value?.toMutableList() ?: mutableListOf())
        // Fewer than two tabs are left as they are but still posted.
        if (tabs.size >= 2) {
            if (preference == MOST_RECENT_TITLE) {
                // verify newsTabs is in the correct order
                if (tabs.first().title.lowercase(Locale.ROOT) ==
                    COMBO_FEED_TITLE.lowercase(Locale.ROOT)
                ) {
                    // Only the first title is checked, and the second is taken to be the other
                    // fixed tab. For example, [Top News, Most Recent, Local] with preference Most
                    // Recent: both are removed to leave [Local], Top News is inserted at 0, then
                    // Most Recent at 0, giving [Most Recent, Top News, Local].
                    val topNewsModel: NewsTab = tabs.removeFirst()
                    val mostRecentModel: NewsTab = tabs.removeFirst() // (order matters)
                    tabs.add(0, topNewsModel)
                    tabs.add(0, mostRecentModel)
                }
            } else {
                // Any preference other than "Most Recent" takes this branch and puts Top News
                // first the same way.
                if (tabs.first().title.lowercase(Locale.ROOT) ==
                    MOST_RECENT_TITLE.lowercase(Locale.ROOT)
                ) {
                    val mostRecentModel: NewsTab = tabs.removeFirst()
                    val topNewsModel: NewsTab = tabs.removeFirst()  // (order matters)
                    tabs.add(0, mostRecentModel)
                    tabs.add(0, topNewsModel)
                }
            }
        }
        // Posted even when nothing moved; when a list was passed in, this is that same object.
        segmentNewsTabs3.value = tabs
    } // applyTabOrderPref

}
