/*
 * Builds the aggregate NewsStore by resolving ten store providers and passing their values, with
 * the StoreModule instance, to the module's providesNewsStoreModule method. The constructor and
 * create only record the providers, and nothing is requested from them until get runs. The static
 * providesNewsStoreModule lets a caller that already holds the ten stores skip the providers but
 * keep the same null check. Several argument types, such as SectionsStore, SearchStore,
 * VideoShelvesStore, WeatherAlertsStore and WeatherStore, are the types the sibling factories in
 * this package produce.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.store.aggregate.NewsStore;
import com.fenbevex.newsapps.store.bookmarks.BookmarksStore;
import com.fenbevex.newsapps.store.news.feed.NewsFeedStore;
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store;
import com.fenbevex.newsapps.store.news.item3.NewsItem3Store;
import com.fenbevex.newsapps.store.search.SearchStore;
import com.fenbevex.newsapps.store.sections.SectionsStore;
import com.fenbevex.newsapps.store.video.shelves.VideoShelvesStore;
import com.fenbevex.newsapps.store.weather.WeatherStore;
import com.fenbevex.newsapps.store.weather.alerts.WeatherAlertsStore;
import com.fenbevex.newsapps.store.weather.closings.ClosingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get call runs the module method again, so whether two calls return the same NewsStore
 * depends on the module method and the providers, not on this class.
 */
public final class StoreModule_ProvidesNewsStoreModuleFactory implements Factory<NewsStore> {
  /**
   * Needed because providesNewsStoreModule is an instance method of the module, not a static one.
   */
  private final StoreModule module;

  /**
   * The providers below are stored, not resolved, so no store is touched until get is called.
   */
  private final Provider<SectionsStore> sectionsStoreProvider;

  private final Provider<NewsFeedStore> newsFeedStoreProvider;

  private final Provider<NewsFeed3Store> newsFeed3StoreProvider;

  private final Provider<NewsItem3Store> newsItem3StoreProvider;

  private final Provider<BookmarksStore> bookmarksStoreProvider;

  private final Provider<WeatherStore> weatherStoreProvider;

  private final Provider<WeatherAlertsStore> weatherAlertsStoreProvider;

  private final Provider<ClosingsStore> closingsStoreProvider;

  private final Provider<VideoShelvesStore> videoShelvesStoreProvider;

  private final Provider<SearchStore> searchStoreProvider;

  public StoreModule_ProvidesNewsStoreModuleFactory(StoreModule module,
      Provider<SectionsStore> sectionsStoreProvider, Provider<NewsFeedStore> newsFeedStoreProvider,
      Provider<NewsFeed3Store> newsFeed3StoreProvider,
      Provider<NewsItem3Store> newsItem3StoreProvider,
      Provider<BookmarksStore> bookmarksStoreProvider, Provider<WeatherStore> weatherStoreProvider,
      Provider<WeatherAlertsStore> weatherAlertsStoreProvider,
      Provider<ClosingsStore> closingsStoreProvider,
      Provider<VideoShelvesStore> videoShelvesStoreProvider,
      Provider<SearchStore> searchStoreProvider) {
    this.module = module;
    this.sectionsStoreProvider = sectionsStoreProvider;
    this.newsFeedStoreProvider = newsFeedStoreProvider;
    this.newsFeed3StoreProvider = newsFeed3StoreProvider;
    this.newsItem3StoreProvider = newsItem3StoreProvider;
    this.bookmarksStoreProvider = bookmarksStoreProvider;
    this.weatherStoreProvider = weatherStoreProvider;
    this.weatherAlertsStoreProvider = weatherAlertsStoreProvider;
    this.closingsStoreProvider = closingsStoreProvider;
    this.videoShelvesStoreProvider = videoShelvesStoreProvider;
    this.searchStoreProvider = searchStoreProvider;
  }

  @Override
  public NewsStore get() {
    // Java evaluates these arguments left to right, so sectionsStoreProvider is asked first and
    // searchStoreProvider last; if one throws, the later providers are never called and the module
    // method does not run.
    return providesNewsStoreModule(module, sectionsStoreProvider.get(), newsFeedStoreProvider.get(), newsFeed3StoreProvider.get(), newsItem3StoreProvider.get(), bookmarksStoreProvider.get(), weatherStoreProvider.get(), weatherAlertsStoreProvider.get(), closingsStoreProvider.get(), videoShelvesStoreProvider.get(), searchStoreProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order; it adds no checks or
   * caching.
   */
  public static StoreModule_ProvidesNewsStoreModuleFactory create(StoreModule module,
      Provider<SectionsStore> sectionsStoreProvider, Provider<NewsFeedStore> newsFeedStoreProvider,
      Provider<NewsFeed3Store> newsFeed3StoreProvider,
      Provider<NewsItem3Store> newsItem3StoreProvider,
      Provider<BookmarksStore> bookmarksStoreProvider, Provider<WeatherStore> weatherStoreProvider,
      Provider<WeatherAlertsStore> weatherAlertsStoreProvider,
      Provider<ClosingsStore> closingsStoreProvider,
      Provider<VideoShelvesStore> videoShelvesStoreProvider,
      Provider<SearchStore> searchStoreProvider) {
    return new StoreModule_ProvidesNewsStoreModuleFactory(module, sectionsStoreProvider, newsFeedStoreProvider, newsFeed3StoreProvider, newsItem3StoreProvider, bookmarksStoreProvider, weatherStoreProvider, weatherAlertsStoreProvider, closingsStoreProvider, videoShelvesStoreProvider, searchStoreProvider);
  }

  public static NewsStore providesNewsStoreModule(StoreModule instance,
      SectionsStore sectionsStore, NewsFeedStore newsFeedStore, NewsFeed3Store newsFeed3Store,
      NewsItem3Store newsItem3Store, BookmarksStore bookmarksStore, WeatherStore weatherStore,
      WeatherAlertsStore weatherAlertsStore, ClosingsStore closingsStore,
      VideoShelvesStore videoShelvesStore, SearchStore searchStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // neither get nor this method hands out a null NewsStore.
    return Preconditions.checkNotNullFromProvides(instance.providesNewsStoreModule(sectionsStore, newsFeedStore, newsFeed3Store, newsItem3Store, bookmarksStore, weatherStore, weatherAlertsStore, closingsStore, videoShelvesStore, searchStore));
  }
}
