/*
 * Builds a read-only store5 Store that maps String keys to lists of OrganizationClosing. It uses
 * the same two dependencies as the news feed store factory, RetrofitGson and NewsDatabase, and
 * hands them to MobileFoundationStoreModule.providesClosingsStore.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.closings.OrganizationClosing;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesClosingsStoreFactory implements Factory<Store<String, List<OrganizationClosing>>> {
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  public MobileFoundationStoreModule_ProvidesClosingsStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public Store<String, List<OrganizationClosing>> get() {
    // RetrofitGson is resolved before the database, and both are fetched anew on each call. The
    // factory holds no store itself, so each call yields whatever the module builds from them.
    return providesClosingsStore(module, retrofitGsonProvider.get(), dbProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesClosingsStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    return new MobileFoundationStoreModule_ProvidesClosingsStoreFactory(module, retrofitGsonProvider, dbProvider);
  }

  /**
   * Turns a null store from the module into a NullPointerException so no consumer receives null.
   */
  public static Store<String, List<OrganizationClosing>> providesClosingsStore(
      MobileFoundationStoreModule instance, RetrofitGson retrofitGson, NewsDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.providesClosingsStore(retrofitGson, db));
  }
}
