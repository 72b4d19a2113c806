/*
 * Builds a MutableStore that maps String keys to lists of Bookmark. It resolves four dependencies
 * from providers: RetrofitGson for network access, NewsDatabase for local storage, a
 * BookmarksUpdater and a UserhubSessionRepository. All four are passed to
 * MobileFoundationStoreModule.providesBookmarksStore. Unlike the closings and news feed factories,
 * this one returns the writable store5 MutableStore type and so needs the updater and session
 * repository as extra inputs.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.bookmark.Bookmark;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.store.RetrofitGson;
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.MutableStore;

public final class MobileFoundationStoreModule_ProvidesBookmarksStoreFactory implements Factory<MutableStore<String, List<Bookmark>>> {
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  private final Provider<BookmarksUpdater> updaterProvider;

  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  public MobileFoundationStoreModule_ProvidesBookmarksStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<BookmarksUpdater> updaterProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
    this.updaterProvider = updaterProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public MutableStore<String, List<Bookmark>> get() {
    // The providers are resolved in argument order: RetrofitGson, then the database, then the
    // updater, then the session repository. Every dependency is fetched again on each call, and
    // the module builds a new store from them each time.
    return providesBookmarksStore(module, retrofitGsonProvider.get(), dbProvider.get(), updaterProvider.get(), sessionRepositoryProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesBookmarksStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<BookmarksUpdater> updaterProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    return new MobileFoundationStoreModule_ProvidesBookmarksStoreFactory(module, retrofitGsonProvider, dbProvider, updaterProvider, sessionRepositoryProvider);
  }

  /**
   * A caller that already holds all four dependencies can build the store here and still gets the
   * NullPointerException if the module returns null.
   */
  public static MutableStore<String, List<Bookmark>> providesBookmarksStore(
      MobileFoundationStoreModule instance, RetrofitGson retrofitGson, NewsDatabase db,
      BookmarksUpdater updater, UserhubSessionRepository sessionRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesBookmarksStore(retrofitGson, db, updater, sessionRepository));
  }
}
