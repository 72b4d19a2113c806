/*
 * Builds a Store that maps String keys to a List of VideoShelf by giving a RetrofitGson and a
 * NewsDatabase to MobileFoundationStoreModule.providesVideoShelvesStore. The constructor or create
 * keeps the module and two providers. Each get reads both providers and sends the values through
 * the static providesVideoShelvesStore, which checks the result for null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.video.VideoShelf;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesVideoShelvesStoreFactory implements Factory<Store<String, List<VideoShelf>>> {
  /**
   * The module whose providesVideoShelvesStore method builds the store; the same instance serves
   * every get.
   */
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  public MobileFoundationStoreModule_ProvidesVideoShelvesStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public Store<String, List<VideoShelf>> get() {
    // This class keeps no result, so each call asks the RetrofitGson provider and then the
    // database provider again, and reaches the module again.
    return providesVideoShelvesStore(module, retrofitGsonProvider.get(), dbProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesVideoShelvesStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    return new MobileFoundationStoreModule_ProvidesVideoShelvesStoreFactory(module, retrofitGsonProvider, dbProvider);
  }

  public static Store<String, List<VideoShelf>> providesVideoShelvesStore(
      MobileFoundationStoreModule instance, RetrofitGson retrofitGson, NewsDatabase newsDatabase) {
    // The null check applies to the Store itself, not to any list it later emits. A null Store
    // from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesVideoShelvesStore(retrofitGson, newsDatabase));
  }
}
