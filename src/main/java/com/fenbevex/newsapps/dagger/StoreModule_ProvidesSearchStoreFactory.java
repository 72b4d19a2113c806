/*
 * Produces a SearchStore from a Store with String keys and SearchResults values, a NewsDatabase
 * and the search service URLs, and hands all three to StoreModule.providesSearchStore. The
 * providers are only stored at construction, and get resolves all three on every call before the
 * result is null-checked.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.search.v3.SearchResults;
import com.fenbevex.newsapps.store.search.SearchStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesSearchStoreFactory implements Factory<SearchStore> {
  private final StoreModule module;

  private final Provider<Store<String, SearchResults>> storeProvider;

  private final Provider<NewsDatabase> dbProvider;

  private final Provider<NetworkModule.SearchServiceUrls> serviceUrlsProvider;

  public StoreModule_ProvidesSearchStoreFactory(StoreModule module,
      Provider<Store<String, SearchResults>> storeProvider, Provider<NewsDatabase> dbProvider,
      Provider<NetworkModule.SearchServiceUrls> serviceUrlsProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.dbProvider = dbProvider;
    this.serviceUrlsProvider = serviceUrlsProvider;
  }

  @Override
  public SearchStore get() {
    // The providers are asked in the order store, database, URLs, so a failure in an earlier one
    // means the later ones are never called.
    return providesSearchStore(module, storeProvider.get(), dbProvider.get(), serviceUrlsProvider.get());
  }

  public static StoreModule_ProvidesSearchStoreFactory create(StoreModule module,
      Provider<Store<String, SearchResults>> storeProvider, Provider<NewsDatabase> dbProvider,
      Provider<NetworkModule.SearchServiceUrls> serviceUrlsProvider) {
    return new StoreModule_ProvidesSearchStoreFactory(module, storeProvider, dbProvider, serviceUrlsProvider);
  }

  public static SearchStore providesSearchStore(StoreModule instance,
      Store<String, SearchResults> store, NewsDatabase db,
      NetworkModule.SearchServiceUrls serviceUrls) {
    // A null return from the module method becomes a NullPointerException here, so a null
    // SearchStore never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchStore(store, db, serviceUrls));
  }
}
