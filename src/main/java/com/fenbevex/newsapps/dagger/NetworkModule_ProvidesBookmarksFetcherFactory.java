/*
 * Supplies a RetrofitGsonFetcher for GetBookmarksResponse by giving a RetrofitGson and a
 * UserhubSessionRepository to NetworkModule.providesBookmarksFetcher. The constructor or create
 * stores the module and two providers. Each get pulls a value from both providers and calls the
 * static providesBookmarksFetcher, which rejects a null fetcher.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.store.RetrofitGson;
import com.fenbevex.newsapps.store.fetcher.RetrofitGsonFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesBookmarksFetcherFactory implements Factory<RetrofitGsonFetcher<GetBookmarksResponse>> {
  private final NetworkModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  /**
   * The session repository is held as a provider, so it is looked up only when get runs, not when
   * this factory is built.
   */
  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  public NetworkModule_ProvidesBookmarksFetcherFactory(NetworkModule module,
      Provider<RetrofitGson> retrofitGsonProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public RetrofitGsonFetcher<GetBookmarksResponse> get() {
    // Arguments are evaluated left to right, so RetrofitGson is obtained before the session
    // repository. Nothing is cached here, so every get queries both providers and calls the module
    // again.
    return providesBookmarksFetcher(module, retrofitGsonProvider.get(), sessionRepositoryProvider.get());
  }

  public static NetworkModule_ProvidesBookmarksFetcherFactory create(NetworkModule module,
      Provider<RetrofitGson> retrofitGsonProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    return new NetworkModule_ProvidesBookmarksFetcherFactory(module, retrofitGsonProvider, sessionRepositoryProvider);
  }

  public static RetrofitGsonFetcher<GetBookmarksResponse> providesBookmarksFetcher(
      NetworkModule instance, RetrofitGson retrofitGson,
      UserhubSessionRepository userhubSessionRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // always get a fetcher object.
    return Preconditions.checkNotNullFromProvides(instance.providesBookmarksFetcher(retrofitGson, userhubSessionRepository));
  }
}
