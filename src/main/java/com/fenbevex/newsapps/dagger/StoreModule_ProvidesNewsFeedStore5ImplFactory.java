/*
 * Produces a NewsFeedKeyStore for NewsFeed from a String-keyed Store5 store of NewsFeed, the
 * NewsDatabase and a RetrofitGson, by delegating to StoreModule.providesNewsFeedStore5Impl. It
 * mirrors the NewsFeed3 variant but uses the older NewsFeed model. The factory keeps no instance,
 * so every get() re-resolves all three providers.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.store.RetrofitGson;
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesNewsFeedStore5ImplFactory
    implements Factory<NewsFeedKeyStore<NewsFeed>> {
  private final StoreModule module;

  /**
   * The underlying store is keyed by String and yields one NewsFeed for each key.
   */
  private final Provider<Store<String, NewsFeed>> storeProvider;

  private final Provider<NewsDatabase> dbProvider;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  public StoreModule_ProvidesNewsFeedStore5ImplFactory(
      StoreModule module,
      Provider<Store<String, NewsFeed>> storeProvider,
      Provider<NewsDatabase> dbProvider,
      Provider<RetrofitGson> retrofitGsonProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.dbProvider = dbProvider;
    this.retrofitGsonProvider = retrofitGsonProvider;
  }

  @Override
  public NewsFeedKeyStore<NewsFeed> get() {
    // The providers are resolved as store, database, then RetrofitGson. A failure in an earlier
    // provider skips the later ones.
    return providesNewsFeedStore5Impl(
        module, storeProvider.get(), dbProvider.get(), retrofitGsonProvider.get());
  }

  public static StoreModule_ProvidesNewsFeedStore5ImplFactory create(
      StoreModule module,
      Provider<Store<String, NewsFeed>> storeProvider,
      Provider<NewsDatabase> dbProvider,
      Provider<RetrofitGson> retrofitGsonProvider) {
    return new StoreModule_ProvidesNewsFeedStore5ImplFactory(
        module, storeProvider, dbProvider, retrofitGsonProvider);
  }

  /**
   * Proxies {@link StoreModule#providesNewsFeedStore5Impl}.
   */
  public static NewsFeedKeyStore<NewsFeed> providesNewsFeedStore5Impl(
      StoreModule instance,
      Store<String, NewsFeed> store,
      NewsDatabase db,
      RetrofitGson retrofitGson) {
    // A null result from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNewsFeedStore5Impl(store, db, retrofitGson));
  }
}
