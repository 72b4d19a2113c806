/*
 * Builds a Store that maps String keys to NewsItem3 values by giving a RetrofitGson, a
 * NewsDatabase and AuthTokens to MobileFoundationStoreModule.providesNewsItem3Store. The
 * constructor or create keeps the module and three providers. When get is called, it reads each
 * provider and sends the values through the static providesNewsItem3Store, which rejects a null
 * store.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.configuration.v3.AuthTokens;
import com.fenbevex.newsapps.model.news.v3.NewsItem3;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesNewsItem3StoreFactory implements Factory<Store<String, NewsItem3>> {
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  /**
   * The AuthTokens source is kept as a provider, not a value, so tokens are looked up only when
   * get runs, not when this object is built.
   */
  private final Provider<AuthTokens> authTokensProvider;

  public MobileFoundationStoreModule_ProvidesNewsItem3StoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<AuthTokens> authTokensProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
    this.authTokensProvider = authTokensProvider;
  }

  @Override
  public Store<String, NewsItem3> get() {
    // All three providers are queried on every call, left to right: RetrofitGson, then database,
    // then tokens. This class caches nothing, so each call reaches the module again.
    return providesNewsItem3Store(module, retrofitGsonProvider.get(), dbProvider.get(), authTokensProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesNewsItem3StoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<AuthTokens> authTokensProvider) {
    return new MobileFoundationStoreModule_ProvidesNewsItem3StoreFactory(module, retrofitGsonProvider, dbProvider, authTokensProvider);
  }

  public static Store<String, NewsItem3> providesNewsItem3Store(
      MobileFoundationStoreModule instance, RetrofitGson retrofitGson, NewsDatabase newsDatabase,
      AuthTokens authTokens) {
    // Throws NullPointerException if the module returns null, so a null Store never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesNewsItem3Store(retrofitGson, newsDatabase, authTokens));
  }
}
