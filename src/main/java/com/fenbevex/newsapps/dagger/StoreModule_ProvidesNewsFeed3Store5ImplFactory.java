/*
 * Produces a NewsFeedKeyStore for NewsFeed3 by giving StoreModule.providesNewsFeed3Store5Impl a
 * String-keyed Store5 store of NewsFeed3, the NewsDatabase and a RetrofitGson. The produced type
 * is the same one that the NewsFeed3Store factory in this package asks its provider for. Each
 * get() resolves all three providers and calls the module again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.store.RetrofitGson;
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesNewsFeed3Store5ImplFactory
    implements Factory<NewsFeedKeyStore<NewsFeed3>> {
  private final StoreModule module;

  /**
   * The underlying store is keyed by String, one key per feed, and yields a single NewsFeed3 for
   * each key.
   */
  private final Provider<Store<String, NewsFeed3>> storeProvider;

  private final Provider<NewsDatabase> dbProvider;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  public StoreModule_ProvidesNewsFeed3Store5ImplFactory(
      StoreModule module,
      Provider<Store<String, NewsFeed3>> storeProvider,
      Provider<NewsDatabase> dbProvider,
      Provider<RetrofitGson> retrofitGsonProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.dbProvider = dbProvider;
    this.retrofitGsonProvider = retrofitGsonProvider;
  }

  @Override
  public NewsFeedKeyStore<NewsFeed3> get() {
    // The providers are resolved in the order store, database, RetrofitGson, matching the module
    // method's parameters.
    return providesNewsFeed3Store5Impl(
        module, storeProvider.get(), dbProvider.get(), retrofitGsonProvider.get());
  }

  public static StoreModule_ProvidesNewsFeed3Store5ImplFactory create(
      StoreModule module,
      Provider<Store<String, NewsFeed3>> storeProvider,
      Provider<NewsDatabase> dbProvider,
      Provider<RetrofitGson> retrofitGsonProvider) {
    return new StoreModule_ProvidesNewsFeed3Store5ImplFactory(
        module, storeProvider, dbProvider, retrofitGsonProvider);
  }

  /**
   * Proxies {@link StoreModule#providesNewsFeed3Store5Impl}.
   */
  public static NewsFeedKeyStore<NewsFeed3> providesNewsFeed3Store5Impl(
      StoreModule instance,
      Store<String, NewsFeed3> store,
      NewsDatabase db,
      RetrofitGson retrofitGson) {
    // A null result from the module becomes a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNewsFeed3Store5Impl(store, db, retrofitGson));
  }
}
