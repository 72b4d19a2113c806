/*
 * Builds a SectionsStore from a Store with String keys and Sections values and the configured
 * Urls, leaving construction to StoreModule.providesSectionsStore. Both inputs are resolved only
 * when get is called, never in the constructor or create.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.sections.v3.Sections;
import com.fenbevex.newsapps.store.sections.SectionsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesSectionsStoreFactory implements Factory<SectionsStore> {
  private final StoreModule module;

  private final Provider<Store<String, Sections>> storeProvider;

  private final Provider<Urls> urlsProvider;

  public StoreModule_ProvidesSectionsStoreFactory(StoreModule module,
      Provider<Store<String, Sections>> storeProvider, Provider<Urls> urlsProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.urlsProvider = urlsProvider;
  }

  @Override
  public SectionsStore get() {
    // The Store is resolved before the Urls, and each call asks both providers again.
    return providesSectionsStore(module, storeProvider.get(), urlsProvider.get());
  }

  public static StoreModule_ProvidesSectionsStoreFactory create(StoreModule module,
      Provider<Store<String, Sections>> storeProvider, Provider<Urls> urlsProvider) {
    return new StoreModule_ProvidesSectionsStoreFactory(module, storeProvider, urlsProvider);
  }

  public static SectionsStore providesSectionsStore(StoreModule instance,
      Store<String, Sections> store, Urls urls) {
    // Static path for callers that already hold the Store and Urls; it applies the same non-null
    // check as get.
    return Preconditions.checkNotNullFromProvides(instance.providesSectionsStore(store, urls));
  }
}
