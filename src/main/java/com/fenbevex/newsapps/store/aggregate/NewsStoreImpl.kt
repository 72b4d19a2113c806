/*
 * Fulfils the combined NewsStore by forwarding every call to one of ten injected stores, one per
 * contract, and keeps no state of its own. Each method passes its arguments and callbacks through
 * untouched, so results, errors and ordering come entirely from the backing store. Whether an
 * error handler may be null differs by contract and is kept as declared, so changing behaviour
 * means changing or swapping an injected store rather than this class.
 */
package com.fenbevex.newsapps.store.aggregate

import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.model.search.v3.SearchResults
import com.fenbevex.newsapps.model.sections.v3.NewsTab
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.model.video.VideoShelf
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.store.bookmarks.BookmarksStore
import com.fenbevex.newsapps.store.news.feed.NewsFeedStore
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store
import com.fenbevex.newsapps.store.news.item3.NewsItem3Store
import com.fenbevex.newsapps.store.search.SearchStore
import com.fenbevex.newsapps.store.sections.SectionsStore
import com.fenbevex.newsapps.store.video.shelves.VideoShelvesStore
import com.fenbevex.newsapps.store.weather.WeatherStore
import com.fenbevex.newsapps.store.weather.alerts.WeatherAlertsStore
import com.fenbevex.newsapps.store.weather.closings.ClosingsStore
import com.fenbevex.newsapps.viewmodel.search.Scope

/**
 * Constructor parameters follow the order of the interfaces NewsStore extends; all are non-null,
 * so every one of the ten stores must be supplied.
 */
class NewsStoreImpl(
    private val sectionsStore: SectionsStore,
    private val newsFeedStore: NewsFeedStore,
    private val newsFeed3Store: NewsFeed3Store,
    private val newsItem3Store: NewsItem3Store,
    private val bookmarksStore: BookmarksStore,
    private val weatherStore: WeatherStore,
    private val weatherAlertsStore: WeatherAlertsStore,
    private val closingsStore: ClosingsStore,
    private val videoShelvesStore: VideoShelvesStore,
    private val searchStore: SearchStore
) : NewsStore {

    // region SectionsStore
    override suspend fun fetchSections(success: (Sections) -> Unit, error: (Throwable) -> Unit) {
        // For sections the error handler is non-null, unlike the feed contracts, so callers always
        // have to pass one.
        sectionsStore.fetchSections(success, error)
    }

    override suspend fun getSections(success: (Sections) -> Unit, error: (Throwable) -> Unit) {
        // Takes the same two callbacks as fetchSections; any difference between fetch and get
        // lives in sectionsStore.
        sectionsStore.getSections(success, error)
    }
    // endregion

    // region NewsFeedStore
    override suspend fun fetchFeed(url: String, success: (NewsFeed) -> Unit, error: ((Throwable) -> Unit)?)
    { newsFeedStore.fetchFeed(url, success, error) }

    /**
     * Error comes before success here, the reverse of fetchFeed, and the forwarded call keeps that
     * order; positional callers must swap the lambdas, while a trailing lambda binds to success.
     */
    override suspend fun getFeed(url: String, error: ((Throwable) -> Unit)?, success: (NewsFeed) -> Unit) {
        newsFeedStore.getFeed(url, error, success)
    }

    /**
     * What counts as the next page, and how it joins the existing feed, is decided by
     * newsFeedStore.
     */
    override suspend fun appendNextPage(url: String, success: (NewsFeed) -> Unit, error: ((Throwable) -> Unit)?)
    { newsFeedStore.appendNextPage(url, success, error) }

    /**
     * hasNext is overloaded: this version is chosen when the argument's static type is NewsFeed,
     * and the NewsFeed3 version below when it is NewsFeed3.
     */
    override fun hasNext(feed: NewsFeed): Boolean = newsFeedStore.hasNext(feed)
    // endregion

    // region NewsFeed3Store
    override suspend fun fetchFeed3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?)
    { newsFeed3Store.fetchFeed3(newsTab, success, error) }

    /**
     * This overload is keyed by a raw URL instead of a NewsTab; both overloads go to the same
     * newsFeed3Store.
     */
    override suspend fun fetchFeed3(url: String, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?) {
        newsFeed3Store.fetchFeed3(url, success, error)
    }

    /**
     * getFeed3 mirrors both fetchFeed3 overloads and keeps success before error.
     */
    override suspend fun getFeed3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?)
    { newsFeed3Store.getFeed3(newsTab, success, error) }

    override suspend fun getFeed3(url: String, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?)
    { newsFeed3Store.getFeed3(url, success, error) }

    /**
     * Paging a v3 feed has only this NewsTab form here; no URL overload of appendNextPage3 exists.
     */
    override suspend fun appendNextPage3(newsTab: NewsTab, success: (NewsFeed3) -> Unit, error: ((Throwable) -> Unit)?)
    { newsFeed3Store.appendNextPage3(newsTab, success, error) }

    /**
     * Overload resolution is static, so a value typed as NewsFeed3 always reaches newsFeed3Store,
     * never newsFeedStore.
     */
    override fun hasNext(feed: NewsFeed3): Boolean = newsFeed3Store.hasNext(feed)
    // endregion

    // region NewsItem3Store
    override suspend fun fetchDeepLinkItem(deepLinkUrl: String, success: (NewsItem3) -> Unit,
                                           error: ((Throwable) -> Unit)?) {
        // The deep-link URL is forwarded as given; no parsing or validation happens at this layer.
        newsItem3Store.fetchDeepLinkItem(deepLinkUrl, success, error)
    }

    override suspend fun getItem(id: String, success: (NewsItem3?) -> Unit, error: ((Throwable) -> Unit)?) {
        // Success takes a nullable NewsItem3, so a lookup can succeed without an item; callers
        // must handle null separately from the error path.
        newsItem3Store.getItem(id, success, error)
    }
    // endregion

    // region BookmarksStore
    override suspend fun fetchBookmarks(success: (List<Bookmark>) -> Unit, error: ((Throwable) -> Unit)?) {
        bookmarksStore.fetchBookmarks(success, error)
    }

    /**
     * The expression body returns whatever bookmarksStore.clearBookmarks returns and takes no
     * callbacks, so any exception it throws reaches the calling coroutine directly.
     */
    override suspend fun clearBookmarks() = bookmarksStore.clearBookmarks()
    // endregion

    // region WeatherStore
    override suspend fun fetchWeather(success: (WeatherLocation, Weather) -> Unit, error: (Throwable) -> Unit) {
        // Success receives location and weather as two arguments, so both come from the same
        // delegated call.
        weatherStore.fetchWeather(success, error)
    }

    override suspend fun getWeather(success: (WeatherLocation, Weather) -> Unit, error: (Throwable) -> Unit) {
        weatherStore.getWeather(success, error)
    }
    // endregion

    // region WeatherAlertsStore
    override suspend fun fetchWeatherAlerts(success: (List<WeatherAlert>) -> Unit, error: (Throwable) -> Unit) {
        // Alerts, like weather, require a non-null error handler.
        weatherAlertsStore.fetchWeatherAlerts(success, error)
    }

    override suspend fun getWeatherAlerts(success: (List<WeatherAlert>) -> Unit, error: (Throwable) -> Unit) {
        weatherAlertsStore.getWeatherAlerts(success, error)
    }
    // endregion

    // region ClosingsStore
    override suspend fun fetchClosings(success: (List<OrganizationClosing>) -> Unit, error: (Throwable) -> Unit) {
        // Closings also require a non-null error handler and deliver a list; whether it can be
        // empty is left to closingsStore.
        closingsStore.fetchClosings(success, error)
    }

    override suspend fun getClosings(success: (List<OrganizationClosing>) -> Unit, error: (Throwable) -> Unit) {
        closingsStore.getClosings(success, error)
    }
    // endregion

    // region VideoShelvesStore
    override suspend fun fetchVideoShelves(success: (List<VideoShelf>) -> Unit, error: (Throwable) -> Unit) {
        // Video shelves follow the same non-null error contract as weather, alerts and closings.
        videoShelvesStore.fetchVideoShelves(success, error)
    }

    override suspend fun getVideoShelves(success: (List<VideoShelf>) -> Unit, error: (Throwable) -> Unit) {
        videoShelvesStore.getVideoShelves(success, error)
    }
    // endregion

    // region SearchStore
    override suspend fun fetchQuery(scope: Scope, query: String,
                                    success: (SearchResults) -> Unit, error: ((Throwable) -> Unit)?) {
        // The Scope and query are passed on unchanged; an empty or blank query is not filtered out
        // here.
        searchStore.fetchQuery(scope, query, success, error)
    }

    override suspend fun getQuery(scope: Scope, query: String,
                                  success: (SearchResults) -> Unit, error: ((Throwable) -> Unit)?) {
        searchStore.getQuery(scope, query, success, error)
    }

    override suspend fun getSortedSearchResults(sort: Sort, scope: Scope, query: String,
                                                success: (SearchResults) -> Unit, error: ((Throwable) -> Unit)?) {
        // Sort is added ahead of the fetchQuery arguments; the sorting itself is done by
        // searchStore, and this layer only relays.
        searchStore.getSortedSearchResults(sort, scope, query, success, error)
    }
    // endregion
}
