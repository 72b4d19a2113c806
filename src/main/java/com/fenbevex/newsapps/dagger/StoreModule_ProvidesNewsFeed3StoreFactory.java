/*
 * Wraps a NewsFeedKeyStore of NewsFeed3 into a NewsFeed3Store by calling
 * StoreModule.providesNewsFeed3Store. Each get() takes a key store from the provider and calls the
 * module again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.news.v3.NewsFeed3;
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore;
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesNewsFeed3StoreFactory implements Factory<NewsFeed3Store> {
  private final StoreModule module;

  /**
   * This provider supplies the same NewsFeedKeyStore type that the Store5Impl factory for
   * NewsFeed3 returns.
   */
  private final Provider<NewsFeedKeyStore<NewsFeed3>> keyStoreProvider;

  public StoreModule_ProvidesNewsFeed3StoreFactory(
      StoreModule module, Provider<NewsFeedKeyStore<NewsFeed3>> keyStoreProvider) {
    this.module = module;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public NewsFeed3Store get() {
    return providesNewsFeed3Store(module, keyStoreProvider.get());
  }

  public static StoreModule_ProvidesNewsFeed3StoreFactory create(
      StoreModule module, Provider<NewsFeedKeyStore<NewsFeed3>> keyStoreProvider) {
    return new StoreModule_ProvidesNewsFeed3StoreFactory(module, keyStoreProvider);
  }

  /**
   * Proxies {@link StoreModule#providesNewsFeed3Store}.
   */
  public static NewsFeed3Store providesNewsFeed3Store(
      StoreModule instance, NewsFeedKeyStore<NewsFeed3> keyStore) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesNewsFeed3Store(keyStore));
  }
}
