/*
 * Turns a NewsFeedKeyStore of NewsFeed into a NewsFeedStore through
 * StoreModule.providesNewsFeedStore. Each get() resolves the key store from its provider and calls
 * the module again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.store.news.NewsFeedKeyStore;
import com.fenbevex.newsapps.store.news.feed.NewsFeedStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvidesNewsFeedStoreFactory implements Factory<NewsFeedStore> {
  private final StoreModule module;

  /**
   * This provider supplies the same type that the NewsFeed Store5Impl factory produces.
   */
  private final Provider<NewsFeedKeyStore<NewsFeed>> keyStoreProvider;

  public StoreModule_ProvidesNewsFeedStoreFactory(
      StoreModule module, Provider<NewsFeedKeyStore<NewsFeed>> keyStoreProvider) {
    this.module = module;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public NewsFeedStore get() {
    return providesNewsFeedStore(module, keyStoreProvider.get());
  }

  public static StoreModule_ProvidesNewsFeedStoreFactory create(
      StoreModule module, Provider<NewsFeedKeyStore<NewsFeed>> keyStoreProvider) {
    return new StoreModule_ProvidesNewsFeedStoreFactory(module, keyStoreProvider);
  }

  /**
   * Proxies {@link StoreModule#providesNewsFeedStore}.
   */
  public static NewsFeedStore providesNewsFeedStore(
      StoreModule instance, NewsFeedKeyStore<NewsFeed> keyStore) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesNewsFeedStore(keyStore));
  }
}
