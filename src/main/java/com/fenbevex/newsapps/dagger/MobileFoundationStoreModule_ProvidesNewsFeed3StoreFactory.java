/*
 * Builds a read-only store5 Store that maps String keys to a single NewsFeed3 rather than a list.
 * It takes RetrofitGson and NewsDatabase from providers and passes them to
 * MobileFoundationStoreModule.providesNewsFeed3Store, in the same pattern as the closings store
 * factory.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesNewsFeed3StoreFactory implements Factory<Store<String, NewsFeed3>> {
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  public MobileFoundationStoreModule_ProvidesNewsFeed3StoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public Store<String, NewsFeed3> get() {
    // Each call resolves RetrofitGson and then the database, and asks the module for a store built
    // from them.
    return providesNewsFeed3Store(module, retrofitGsonProvider.get(), dbProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesNewsFeed3StoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    return new MobileFoundationStoreModule_ProvidesNewsFeed3StoreFactory(module, retrofitGsonProvider, dbProvider);
  }

  /**
   * Lets a caller build the store from dependencies it already holds. A null store from the module
   * throws a NullPointerException instead of being returned.
   */
  public static Store<String, NewsFeed3> providesNewsFeed3Store(
      MobileFoundationStoreModule instance, RetrofitGson retrofitGson, NewsDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.providesNewsFeed3Store(retrofitGson, db));
  }
}
