/*
 * Dagger module that assembles the app's data stores by wrapping Store5 Store and MutableStore
 * instances, NewsDatabase DAOs and URL settings into feature stores, then bundling ten of them
 * into one NewsStore facade. Only NewsStore and the two NewsFeedKeyStore bindings are @Singleton.
 * The feature stores are unscoped, so Dagger builds a new wrapper for every injection point.
 * Shared state therefore lives in the scoped key stores and in whatever Store instances the graph
 * supplies. Feed data moves from a key store (Store, DAO and page fetcher) through NewsFeedStore
 * or NewsFeed3Store up to NewsStore.
 */
package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.db.NewsDatabase
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.search.v3.SearchResults
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.model.video.VideoShelf
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.store.RetrofitGson
import com.fenbevex.newsapps.store.aggregate.NewsStore
import com.fenbevex.newsapps.store.aggregate.NewsStoreImpl
import com.fenbevex.newsapps.store.bookmarks.BookmarksStore
import com.fenbevex.newsapps.store.bookmarks.BookmarksStoreImpl
import com.fenbevex.newsapps.store.fetcher.RetrofitGsonFetcher
import com.fenbevex.newsapps.store.fetcher.from
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore
import com.fenbevex.newsapps.store.news.NewsFeedKeyStoreImpl
import com.fenbevex.newsapps.store.news.feed.NewsFeedStore
import com.fenbevex.newsapps.store.news.feed.NewsFeedStoreImpl
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3StoreImpl
import com.fenbevex.newsapps.store.news.item3.NewsItem3Store
import com.fenbevex.newsapps.store.news.item3.NewsItem3StoreImpl
import com.fenbevex.newsapps.store.search.SearchStore
import com.fenbevex.newsapps.store.search.SearchStoreImpl
import com.fenbevex.newsapps.store.sections.SectionsStore
import com.fenbevex.newsapps.store.sections.SectionsStoreImpl
import com.fenbevex.newsapps.store.video.shelves.VideoShelvesStore
import com.fenbevex.newsapps.store.video.shelves.VideoShelvesStoreImpl
import com.fenbevex.newsapps.store.weather.WeatherStore
import com.fenbevex.newsapps.store.weather.WeatherStoreImpl
import com.fenbevex.newsapps.store.weather.alerts.WeatherAlertsStore
import com.fenbevex.newsapps.store.weather.alerts.WeatherAlertsStoreImpl
import com.fenbevex.newsapps.store.weather.closings.ClosingsStore
import com.fenbevex.newsapps.store.weather.closings.ClosingsStoreImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.mobilenativefoundation.store.store5.MutableStore
import org.mobilenativefoundation.store.store5.Store

@Module
class StoreModule {

    /**
     * Because the feature stores passed in are unscoped, this singleton keeps its own instances.
     * For example, its NewsFeed3Store is a different object from the one given to WeatherStore,
     * but both wrap the same singleton NewsFeedKeyStore<NewsFeed3>.
     */
    @Provides
    @Singleton
    fun providesNewsStoreModule(
        sectionsStore: SectionsStore,
        newsFeedStore: NewsFeedStore,
        newsFeed3Store: NewsFeed3Store,
        newsItem3Store: NewsItem3Store,
        bookmarksStore: BookmarksStore,
        weatherStore: WeatherStore,
        weatherAlertsStore: WeatherAlertsStore,
        closingsStore: ClosingsStore,
        videoShelvesStore: VideoShelvesStore,
        searchStore: SearchStore
    ): NewsStore = NewsStoreImpl(
        sectionsStore,
        newsFeedStore,
        newsFeed3Store,
        newsItem3Store,
        bookmarksStore,
        weatherStore,
        weatherAlertsStore,
        closingsStore,
        videoShelvesStore,
        searchStore
    )

    /**
     * Dagger tells this binding apart from the next one only by the type argument,
     * NewsFeedKeyStore<NewsFeed> versus NewsFeedKeyStore<NewsFeed3>. Each pairs its Store with the
     * matching DAO and with a fetcher created for the same type, so changing one without the
     * others would mix the two feed formats.
     */
    @Provides
    @Singleton
    fun providesNewsFeedStore5Impl(
        store: Store<String, NewsFeed>,
        db: NewsDatabase,
        retrofitGson: RetrofitGson
    ): NewsFeedKeyStore<NewsFeed> = NewsFeedKeyStoreImpl(
        store = store,
        dao = db.newsFeedDao(),
        pageFetcher = RetrofitGsonFetcher.from<NewsFeed>(retrofitGson)
    )

    /**
     * The singleton scope lets every unscoped NewsFeed3Store wrapper share this one key store and
     * its DAO.
     */
    @Provides
    @Singleton
    fun providesNewsFeed3Store5Impl(
        store: Store<String, NewsFeed3>,
        db: NewsDatabase,
        retrofitGson: RetrofitGson
    ): NewsFeedKeyStore<NewsFeed3> = NewsFeedKeyStoreImpl(
        store = store,
        dao = db.newsFeed3Dao(),
        pageFetcher = RetrofitGsonFetcher.from<NewsFeed3>(retrofitGson)
    )

    /**
     * Unscoped: each injection gets a new SectionsStoreImpl around the Store<String, Sections>
     * binding and the configured Urls.
     */
    @Provides
    fun providesSectionsStore(
        store: Store<String, Sections>,
        urls: Urls
    ): SectionsStore = SectionsStoreImpl(store, urls)

    @Provides
    fun providesNewsFeedStore(keyStore: NewsFeedKeyStore<NewsFeed>): NewsFeedStore = NewsFeedStoreImpl(keyStore)

    @Provides
    fun providesNewsFeed3Store(keyStore: NewsFeedKeyStore<NewsFeed3>): NewsFeed3Store = NewsFeed3StoreImpl(keyStore)

    /**
     * Gets only the item DAO, not the whole database, and uses the same SearchServiceUrls type
     * that SearchStore below receives.
     */
    @Provides
    fun providesNewsItem3Store(
        store: Store<String, NewsItem3>,
        searchServiceUrls: NetworkModule.SearchServiceUrls,
        db: NewsDatabase
    ): NewsItem3Store = NewsItem3StoreImpl(store, searchServiceUrls, db.newsItem3Dao())

    /**
     * Bookmarks is the only feature here backed by a MutableStore, which supports writes, while
     * the others wrap read-only Store bindings.
     */
    @Provides
    fun providesBookmarksStore(
        store: MutableStore<String, List<Bookmark>>,
        serviceUrls: NetworkModule.BookmarksServiceUrls
    ): BookmarksStore = BookmarksStoreImpl(store, serviceUrls)

    /**
     * Weather is built on top of the v3 feed store and the location repository, so it depends on
     * NewsFeedKeyStore<NewsFeed3> being available in the graph.
     */
    @Provides
    fun providesWeatherStore(
        store: Store<String, Weather>,
        newsFeed3Store: NewsFeed3Store,
        serviceUrls: NetworkModule.WeatherServiceUrls,
        locationRepository: LocationRepository
    ): WeatherStore = WeatherStoreImpl(store, newsFeed3Store, serviceUrls, locationRepository)

    /**
     * Alert lists are keyed by String and resolved against the weather alerts URLs from
     * NetworkModule.
     */
    @Provides
    fun providesWeatherAlertsStore(
        store: Store<String, List<WeatherAlert>>,
        serviceUrls: NetworkModule.WeatherAlertsServiceUrls
    ): WeatherAlertsStore = WeatherAlertsStoreImpl(store, serviceUrls)

    /**
     * Closings are kept as a list of OrganizationClosing per String key.
     */
    @Provides
    fun providesClosingsStore(
        store: Store<String, List<OrganizationClosing>>,
        serviceUrls: NetworkModule.ClosingsServiceUrls
    ): ClosingsStore = ClosingsStoreImpl(store, serviceUrls)

    /**
     * Video shelves share the general Urls binding with SectionsStore rather than using a
     * NetworkModule URL type.
     */
    @Provides
    fun providesVideoShelvesStore(
        store: Store<String, List<VideoShelf>>,
        urls: Urls
    ): VideoShelvesStore = VideoShelvesStoreImpl(store, urls)

    /**
     * Unlike NewsItem3Store, this receives the whole NewsDatabase rather than a single DAO.
     */
    @Provides
    fun providesSearchStore(
        store: Store<String, SearchResults>,
        db: NewsDatabase,
        serviceUrls: NetworkModule.SearchServiceUrls
    ): SearchStore = SearchStoreImpl(store, db, serviceUrls)
}
