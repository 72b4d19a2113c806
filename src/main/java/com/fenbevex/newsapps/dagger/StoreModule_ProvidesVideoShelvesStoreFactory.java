/*
 * Supplies a VideoShelvesStore made by StoreModule.providesVideoShelvesStore from a Store whose
 * values are lists of VideoShelf and from the configured Urls. It follows the same lazy pattern as
 * the other store factories: the providers are kept at construction and resolved inside get.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.video.VideoShelf;
import com.fenbevex.newsapps.store.video.shelves.VideoShelvesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesVideoShelvesStoreFactory implements Factory<VideoShelvesStore> {
  private final StoreModule module;

  /**
   * Each String key maps to a whole List of VideoShelf rather than to a single shelf.
   */
  private final Provider<Store<String, List<VideoShelf>>> storeProvider;

  private final Provider<Urls> urlsProvider;

  public StoreModule_ProvidesVideoShelvesStoreFactory(StoreModule module,
      Provider<Store<String, List<VideoShelf>>> storeProvider, Provider<Urls> urlsProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.urlsProvider = urlsProvider;
  }

  @Override
  public VideoShelvesStore get() {
    // Both providers are resolved again on each call, the store first and the Urls second.
    return providesVideoShelvesStore(module, storeProvider.get(), urlsProvider.get());
  }

  public static StoreModule_ProvidesVideoShelvesStoreFactory create(StoreModule module,
      Provider<Store<String, List<VideoShelf>>> storeProvider, Provider<Urls> urlsProvider) {
    return new StoreModule_ProvidesVideoShelvesStoreFactory(module, storeProvider, urlsProvider);
  }

  public static VideoShelvesStore providesVideoShelvesStore(StoreModule instance,
      Store<String, List<VideoShelf>> store, Urls urls) {
    // Throws a NullPointerException if the module returns null, so the result of get is never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesVideoShelvesStore(store, urls));
  }
}
