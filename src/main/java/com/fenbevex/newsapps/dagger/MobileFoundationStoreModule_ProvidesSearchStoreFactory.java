/*
 * Builds a Store that maps String keys to SearchResults by giving a RetrofitGson, a NewsDatabase
 * and AuthTokens to MobileFoundationStoreModule.providesSearchStore. The constructor or create
 * holds the module and three providers. Each get reads all three providers and calls the static
 * providesSearchStore, which wraps the module call in a null check.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.configuration.v3.AuthTokens;
import com.fenbevex.newsapps.model.search.v3.SearchResults;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesSearchStoreFactory implements Factory<Store<String, SearchResults>> {
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  /**
   * The tokens are held as a provider, so their value is read only when get runs, not when this
   * factory is created.
   */
  private final Provider<AuthTokens> authTokensProvider;

  public MobileFoundationStoreModule_ProvidesSearchStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<AuthTokens> authTokensProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
    this.authTokensProvider = authTokensProvider;
  }

  @Override
  public Store<String, SearchResults> get() {
    // No result is kept between calls, so every get queries the RetrofitGson, database and token
    // providers again, in that order, and calls the module again.
    return providesSearchStore(module, retrofitGsonProvider.get(), dbProvider.get(), authTokensProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesSearchStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<AuthTokens> authTokensProvider) {
    return new MobileFoundationStoreModule_ProvidesSearchStoreFactory(module, retrofitGsonProvider, dbProvider, authTokensProvider);
  }

  public static Store<String, SearchResults> providesSearchStore(
      MobileFoundationStoreModule instance, RetrofitGson retrofitGson, NewsDatabase newsDatabase,
      AuthTokens authTokens) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException
    // instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchStore(retrofitGson, newsDatabase, authTokens));
  }
}
