/*
 * Builds a Store that maps String keys to NewsFeed values by giving a RetrofitGson and a
 * NewsDatabase to MobileFoundationStoreModule.providesNewsFeedStore. The constructor or create
 * stores the module and two providers. Later, get pulls current instances from both providers and
 * sends them through the static providesNewsFeedStore, which rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesNewsFeedStoreFactory implements Factory<Store<String, NewsFeed>> {
  /**
   * The module whose providesNewsFeedStore method builds the store; the same instance is used on
   * every get.
   */
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  public MobileFoundationStoreModule_ProvidesNewsFeedStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public Store<String, NewsFeed> get() {
    // Nothing is cached here, so each call asks both providers again and calls the module again.
    // Java evaluates arguments left to right, so the RetrofitGson provider is queried before the
    // database provider.
    return providesNewsFeedStore(module, retrofitGsonProvider.get(), dbProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesNewsFeedStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    return new MobileFoundationStoreModule_ProvidesNewsFeedStoreFactory(module, retrofitGsonProvider, dbProvider);
  }

  public static Store<String, NewsFeed> providesNewsFeedStore(MobileFoundationStoreModule instance,
      RetrofitGson retrofitGson, NewsDatabase newsDatabase) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never gets a null Store.
    return Preconditions.checkNotNullFromProvides(instance.providesNewsFeedStore(retrofitGson, newsDatabase));
  }
}
