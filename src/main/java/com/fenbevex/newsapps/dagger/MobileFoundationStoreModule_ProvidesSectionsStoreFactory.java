/*
 * Builds a Store that maps String keys to Sections by giving a RetrofitGson and a NewsDatabase to
 * MobileFoundationStoreModule.providesSectionsStore. The constructor or create captures the module
 * and two providers. Each get pulls values from both providers and sends them through the static
 * providesSectionsStore, which refuses a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.sections.v3.Sections;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesSectionsStoreFactory implements Factory<Store<String, Sections>> {
  /**
   * The module that builds the store; it is shared by every get call on this object.
   */
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  public MobileFoundationStoreModule_ProvidesSectionsStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public Store<String, Sections> get() {
    // Both providers are queried on each call, RetrofitGson first and then the database, because
    // Java evaluates arguments left to right; nothing is cached here.
    return providesSectionsStore(module, retrofitGsonProvider.get(), dbProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesSectionsStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    return new MobileFoundationStoreModule_ProvidesSectionsStoreFactory(module, retrofitGsonProvider, dbProvider);
  }

  public static Store<String, Sections> providesSectionsStore(MobileFoundationStoreModule instance,
      RetrofitGson retrofitGson, NewsDatabase newsDatabase) {
    // Throws NullPointerException if the module hands back null, so callers never receive a null
    // Store.
    return Preconditions.checkNotNullFromProvides(instance.providesSectionsStore(retrofitGson, newsDatabase));
  }
}
