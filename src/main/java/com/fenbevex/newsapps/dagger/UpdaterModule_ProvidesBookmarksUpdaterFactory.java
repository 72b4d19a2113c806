/*
 * Provides a BookmarksUpdater through UpdaterModule, built from a RetrofitGsonRetrofitService and
 * the UserhubSessionRepository. It is the only factory in this package backed by UpdaterModule.
 * The session repository it uses is the type that UserHubModule's session factory produces. get
 * resolves the service before the repository and passes both to the module.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService;
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdaterModule_ProvidesBookmarksUpdaterFactory implements Factory<BookmarksUpdater> {
  private final UpdaterModule module;

  private final Provider<RetrofitGsonRetrofitService> serviceProvider;

  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  public UpdaterModule_ProvidesBookmarksUpdaterFactory(UpdaterModule module,
      Provider<RetrofitGsonRetrofitService> serviceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public BookmarksUpdater get() {
    // Both providers are asked again on each call, so this factory holds no updater between calls.
    return providesBookmarksUpdater(module, serviceProvider.get(), sessionRepositoryProvider.get());
  }

  public static UpdaterModule_ProvidesBookmarksUpdaterFactory create(UpdaterModule module,
      Provider<RetrofitGsonRetrofitService> serviceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    return new UpdaterModule_ProvidesBookmarksUpdaterFactory(module, serviceProvider, sessionRepositoryProvider);
  }

  public static BookmarksUpdater providesBookmarksUpdater(UpdaterModule instance,
      RetrofitGsonRetrofitService service, UserhubSessionRepository sessionRepository) {
    // A null from the module method is turned into a NullPointerException, so callers always
    // receive an updater.
    return Preconditions.checkNotNullFromProvides(instance.providesBookmarksUpdater(service, sessionRepository));
  }
}
