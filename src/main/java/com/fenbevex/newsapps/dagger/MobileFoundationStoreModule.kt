/*
 * Builds the app's cached data stores with Dagger, one per content type, each pairing a network
 * fetcher made from the shared RetrofitGson instance with a source of truth backed by a
 * NewsDatabase DAO. Store5 writes each fetched value into that source of truth and serves readers
 * from it, so the DAO functions decide what is cached under each String key. Some fetchers add
 * request headers from AuthTokens or the user session, and some unwrap a "data" member before
 * parsing. The bookmarks store alone is mutable and sends local edits back through an updater.
 */
package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.db.NewsDatabase
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.model.configuration.v3.AuthTokens
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.search.v3.SearchResults
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.model.video.VideoShelf
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.store.RetrofitGson
import com.fenbevex.newsapps.store.converter.bookmarks.BookmarksConverter
import com.fenbevex.newsapps.store.fetcher.from
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MutableStore
import org.mobilenativefoundation.store.store5.MutableStoreBuilder
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

@Module
class MobileFoundationStoreModule {

    @Provides
    @Singleton
    fun providesSectionsStore(retrofitGson: RetrofitGson, db: NewsDatabase): Store<String, Sections> {
        // No headers or unwrapping lambda is passed here. The fetcher's defaults decide how the
        // request is made and which JSON is parsed into Sections.
        return StoreBuilder.from(
            fetcher = Fetcher.from<String, Sections>(retrofitGson),
            sourceOfTruth = SourceOfTruth.of(
                reader = db.sectionsDao()::read,
                writer = db.sectionsDao()::write,
                delete = db.sectionsDao()::delete,
                deleteAll = db.sectionsDao()::deleteAll
            )
        ).build()
    }

    @Provides
    @Singleton
    fun providesNewsFeedStore(retrofitGson: RetrofitGson, db: NewsDatabase): Store<String, NewsFeed> {
        // Wired the same way as the sections store. The older NewsFeed model keeps its own DAO,
        // separate from the version-3 feed.
        return StoreBuilder.from(
            fetcher = Fetcher.from<String, NewsFeed>(retrofitGson),
            sourceOfTruth = SourceOfTruth.of(
                reader = db.newsFeedDao()::read,
                writer = db.newsFeedDao()::write,
                delete = db.newsFeedDao()::delete,
                deleteAll = db.newsFeedDao()::deleteAll
            )
        ).build()
    }

    @Provides
    @Singleton
    fun providesNewsFeed3Store(retrofitGson: RetrofitGson, db: NewsDatabase): Store<String, NewsFeed3> {
        // The version-3 feed is stored through newsFeed3Dao. The search store further down also
        // uses that DAO, but through different functions.
        return StoreBuilder.from(
            fetcher = Fetcher.from<String, NewsFeed3>(retrofitGson),
            sourceOfTruth = SourceOfTruth.of(
                reader = db.newsFeed3Dao()::read,
                writer = db.newsFeed3Dao()::write,
                delete = db.newsFeed3Dao()::delete,
                deleteAll = db.newsFeed3Dao()::deleteAll
            )
        ).build()
    }

    @Provides
    @Singleton
    fun providesNewsItem3Store(
        retrofitGson: RetrofitGson,
        db: NewsDatabase,
        authTokens: AuthTokens
    ): Store<String, NewsItem3> {
        // The headers lambda is handed over unevaluated, so the fetcher can read the tokens when
        // it runs rather than when this store is built. toNetworkJson keeps only the response's
        // "data" member. With Gson, asJsonObject throws if the body is not a JSON object, and get
        // returns null when "data" is absent.
        return StoreBuilder.from(
            fetcher = Fetcher.from<String, NewsItem3>(
                retrofitGson,
                headers = { authTokens.headers() },
                toNetworkJson = { json -> json.asJsonObject.get("data") }
            ),
            sourceOfTruth = SourceOfTruth.of(
                reader = db.newsItem3Dao()::read,
                writer = db.newsItem3Dao()::write,
                delete = db.newsItem3Dao()::delete,
                deleteAll = db.newsItem3Dao()::deleteAll
            )
        ).build()
    }

    /**
     * Only this provider returns a MutableStore, which lets callers write bookmarks as well as
     * read them.
     */
    @Provides
    @Singleton
    fun providesBookmarksStore(
        retrofitGson: RetrofitGson,
        db: NewsDatabase,
        updater: BookmarksUpdater,
        sessionRepository: UserhubSessionRepository,
    ): MutableStore<String, List<Bookmark>> {
        // Requests carry the user session's auth headers instead of the AuthTokens headers used by
        // the other authenticated stores. BookmarksConverter translates between the network,
        // database and output shapes that Store5 keeps separate for mutable stores. The
        // BookmarksUpdater is what Store5 calls to push local writes to the server.
        return MutableStoreBuilder.from(
            fetcher = Fetcher.from<String, List<Bookmark>>(
                retrofitGson,
                headers = { sessionRepository.authHeaders() }
            ),
            sourceOfTruth = SourceOfTruth.of(
                reader = db.bookmarksDao()::read,
                writer = db.bookmarksDao()::write,
                delete = db.bookmarksDao()::delete,
                deleteAll = db.bookmarksDao()::deleteAll
            ),
            converter = BookmarksConverter()
        ).build(
            updater = updater,
            bookkeeper = null
        )
    }

    @Provides
    @Singleton
    fun providesWeatherStore(retrofitGson: RetrofitGson, db: NewsDatabase): Store<String, Weather> {
        // Wired plainly like the sections store, with no headers and no unwrapping of the
        // response.
        return StoreBuilder.from(
            fetcher = Fetcher.from<String, Weather>(retrofitGson),
            sourceOfTruth = SourceOfTruth.of(
                reader = db.weatherDao()::read,
                writer = db.weatherDao()::write,
                delete = db.weatherDao()::delete,
                deleteAll = db.weatherDao()::deleteAll
            )
        ).build()
    }

    @Provides
    @Singleton
    fun providesWeatherAlertsStore(
        retrofitGson: RetrofitGson,
        db: NewsDatabase,
        authTokens: AuthTokens
    ): Store<String, List<WeatherAlert>> {
        // Alerts use both options: AuthTokens headers, and unwrapping of the "data" member before
        // the list is parsed.
        return StoreBuilder.from(
            fetcher = Fetcher.from<String, List<WeatherAlert>>(
                retrofitGson,
                headers = { authTokens.headers() },
                toNetworkJson = { json -> json.asJsonObject.get("data") }
            ),
            sourceOfTruth = SourceOfTruth.of(
                reader = db.weatherAlertsDao()::read,
                writer = db.weatherAlertsDao()::write,
                delete = db.weatherAlertsDao()::delete,
                deleteAll = db.weatherAlertsDao()::deleteAll
            )
        ).build()
    }

    @Provides
    @Singleton
    fun providesClosingsStore(
        retrofitGson: RetrofitGson,
        db: NewsDatabase
    ): Store<String, List<OrganizationClosing>> {
        // The arguments here are positional: the fetcher comes first, then the source of truth. No
        // headers are passed, but the "data" member is still unwrapped before parsing.
        return StoreBuilder.from(
            Fetcher.from<String, List<OrganizationClosing>>(
                retrofitGson,
                toNetworkJson = { json -> json.asJsonObject.get("data") }
            ),
            SourceOfTruth.of(
                reader = db.closingsDao()::read,
                writer = db.closingsDao()::write,
                delete = db.closingsDao()::delete,
                deleteAll = db.closingsDao()::deleteAll
            )
        ).build()
    }

    @Provides
    @Singleton
    fun providesVideoShelvesStore(retrofitGson: RetrofitGson, db: NewsDatabase): Store<String, List<VideoShelf>> {
        // Same shape as the closings store, with video shelves cached through their own DAO.
        return StoreBuilder.from(
            Fetcher.from<String, List<VideoShelf>>(
                retrofitGson,
                toNetworkJson = { json -> json.asJsonObject.get("data") }
            ),
            SourceOfTruth.of(
                reader = db.videoShelvesDao()::read,
                writer = db.videoShelvesDao()::write,
                delete = db.videoShelvesDao()::delete,
                deleteAll = db.videoShelvesDao()::deleteAll
            )
        ).build()
    }

    @Provides
    @Singleton
    fun providesSearchStore(
        retrofitGson: RetrofitGson,
        db: NewsDatabase,
        authTokens: AuthTokens
    ): Store<String, SearchResults> {
        // Search results share newsFeed3Dao with the version-3 feed store but use readSearch,
        // writeSearch, deleteSearch and deleteAllSearch. The two stores therefore call different
        // DAO functions on the same DAO.
        return StoreBuilder.from(
            Fetcher.from<String, SearchResults>(
                retrofitGson,
                headers = { authTokens.headers() },
                toNetworkJson = { json -> json.asJsonObject.get("data") }
            ),
            SourceOfTruth.of(
                reader = db.newsFeed3Dao()::readSearch,
                writer = db.newsFeed3Dao()::writeSearch,
                delete = db.newsFeed3Dao()::deleteSearch,
                deleteAll = db.newsFeed3Dao()::deleteAllSearch
            )
        ).build()
    }
}
