/*
 * Builds a ClosingsStore from a read-only Store5 Store, keyed by String and holding lists of
 * OrganizationClosing, plus the NetworkModule.ClosingsServiceUrls, by delegating to
 * StoreModule.providesClosingsStore. The factory caches nothing, so repeated get() calls
 * re-resolve both providers and call the module each time.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.closings.OrganizationClosing;
import com.fenbevex.newsapps.store.weather.closings.ClosingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class StoreModule_ProvidesClosingsStoreFactory implements Factory<ClosingsStore> {
  private final StoreModule module;

  /**
   * This is a plain Store rather than a MutableStore, so the store handed to the module only
   * supports reads through the Store interface.
   */
  private final Provider<Store<String, List<OrganizationClosing>>> storeProvider;

  private final Provider<NetworkModule.ClosingsServiceUrls> serviceUrlsProvider;

  public StoreModule_ProvidesClosingsStoreFactory(
      StoreModule module,
      Provider<Store<String, List<OrganizationClosing>>> storeProvider,
      Provider<NetworkModule.ClosingsServiceUrls> serviceUrlsProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.serviceUrlsProvider = serviceUrlsProvider;
  }

  @Override
  public ClosingsStore get() {
    // The store provider is resolved first, then the URL provider.
    return providesClosingsStore(module, storeProvider.get(), serviceUrlsProvider.get());
  }

  public static StoreModule_ProvidesClosingsStoreFactory create(
      StoreModule module,
      Provider<Store<String, List<OrganizationClosing>>> storeProvider,
      Provider<NetworkModule.ClosingsServiceUrls> serviceUrlsProvider) {
    return new StoreModule_ProvidesClosingsStoreFactory(module, storeProvider, serviceUrlsProvider);
  }

  /**
   * Proxies {@link StoreModule#providesClosingsStore}.
   */
  public static ClosingsStore providesClosingsStore(
      StoreModule instance,
      Store<String, List<OrganizationClosing>> store,
      NetworkModule.ClosingsServiceUrls serviceUrls) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesClosingsStore(store, serviceUrls));
  }
}
