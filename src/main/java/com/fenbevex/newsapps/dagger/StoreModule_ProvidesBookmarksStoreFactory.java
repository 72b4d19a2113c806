/*
 * Supplies a BookmarksStore by passing a Store5 MutableStore, keyed by String and holding lists of
 * Bookmark, together with the NetworkModule.BookmarksServiceUrls, to
 * StoreModule.providesBookmarksStore. Each get() resolves both providers and calls the module
 * again, keeping no state between calls.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.bookmark.Bookmark;
import com.fenbevex.newsapps.store.bookmarks.BookmarksStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.MutableStore;

public final class StoreModule_ProvidesBookmarksStoreFactory implements Factory<BookmarksStore> {
  private final StoreModule module;

  /**
   * The mutable store type lets the resulting BookmarksStore write bookmark lists as well as read
   * them, unlike the read-only Store used by the other store factories here.
   */
  private final Provider<MutableStore<String, List<Bookmark>>> storeProvider;

  private final Provider<NetworkModule.BookmarksServiceUrls> serviceUrlsProvider;

  public StoreModule_ProvidesBookmarksStoreFactory(
      StoreModule module,
      Provider<MutableStore<String, List<Bookmark>>> storeProvider,
      Provider<NetworkModule.BookmarksServiceUrls> serviceUrlsProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.serviceUrlsProvider = serviceUrlsProvider;
  }

  @Override
  public BookmarksStore get() {
    // The store is resolved before the service URLs.
    return providesBookmarksStore(module, storeProvider.get(), serviceUrlsProvider.get());
  }

  public static StoreModule_ProvidesBookmarksStoreFactory create(
      StoreModule module,
      Provider<MutableStore<String, List<Bookmark>>> storeProvider,
      Provider<NetworkModule.BookmarksServiceUrls> serviceUrlsProvider) {
    return new StoreModule_ProvidesBookmarksStoreFactory(module, storeProvider, serviceUrlsProvider);
  }

  /**
   * Proxies {@link StoreModule#providesBookmarksStore}.
   */
  public static BookmarksStore providesBookmarksStore(
      StoreModule instance,
      MutableStore<String, List<Bookmark>> store,
      NetworkModule.BookmarksServiceUrls serviceUrls) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesBookmarksStore(store, serviceUrls));
  }
}
