/*
 * Builds a NewsItem3Store by passing a String-keyed Store5 store of NewsItem3, the
 * NetworkModule.SearchServiceUrls and the NewsDatabase to StoreModule.providesNewsItem3Store. It
 * is the only store factory shown here that needs both the search URLs and the database. Each
 * get() re-resolves all three providers, since the factory holds no instance of its own.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.news.v3.NewsItem3;
import com.fenbevex.newsapps.store.news.item3.NewsItem3Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesNewsItem3StoreFactory implements Factory<NewsItem3Store> {
  private final StoreModule module;

  /**
   * The store is keyed by String and yields a single NewsItem3 for each key.
   */
  private final Provider<Store<String, NewsItem3>> storeProvider;

  private final Provider<NetworkModule.SearchServiceUrls> searchServiceUrlsProvider;

  private final Provider<NewsDatabase> dbProvider;

  public StoreModule_ProvidesNewsItem3StoreFactory(
      StoreModule module,
      Provider<Store<String, NewsItem3>> storeProvider,
      Provider<NetworkModule.SearchServiceUrls> searchServiceUrlsProvider,
      Provider<NewsDatabase> dbProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.searchServiceUrlsProvider = searchServiceUrlsProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public NewsItem3Store get() {
    // The providers are resolved in the order store, search URLs, database, which matches the
    // module method's parameter order.
    return providesNewsItem3Store(
        module, storeProvider.get(), searchServiceUrlsProvider.get(), dbProvider.get());
  }

  public static StoreModule_ProvidesNewsItem3StoreFactory create(
      StoreModule module,
      Provider<Store<String, NewsItem3>> storeProvider,
      Provider<NetworkModule.SearchServiceUrls> searchServiceUrlsProvider,
      Provider<NewsDatabase> dbProvider) {
    return new StoreModule_ProvidesNewsItem3StoreFactory(
        module, storeProvider, searchServiceUrlsProvider, dbProvider);
  }

  /**
   * Proxies {@link StoreModule#providesNewsItem3Store}.
   */
  public static NewsItem3Store providesNewsItem3Store(
      StoreModule instance,
      Store<String, NewsItem3> store,
      NetworkModule.SearchServiceUrls searchServiceUrls,
      NewsDatabase db) {
    // The module's result is checked here, and a null return raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNewsItem3Store(store, searchServiceUrls, db));
  }
}
