/*
 * Produces a BookmarksService by combining NetworkModule.BookmarksServiceUrls, a BookmarksUpdater,
 * an IUserhubManager, a NewsStore and a UserhubSessionRepository in
 * ServiceModule.providesBookmarksService. Each dependency has its own provider held in a final
 * field. get() resolves all five and passes them, in the order of the module method's parameters,
 * to the static helper, which returns the module's result after a null check.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;
import com.fenbevex.newsapps.store.aggregate.NewsStore;
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesBookmarksServiceFactory implements Factory<BookmarksService> {
  private final ServiceModule module;

  /**
   * Supplies the NetworkModule.BookmarksServiceUrls value, the first module argument.
   */
  private final Provider<NetworkModule.BookmarksServiceUrls> urlsProvider;

  private final Provider<BookmarksUpdater> updaterProvider;

  private final Provider<IUserhubManager> userhubManagerProvider;

  private final Provider<NewsStore> storeProvider;

  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  public ServiceModule_ProvidesBookmarksServiceFactory(ServiceModule module,
      Provider<NetworkModule.BookmarksServiceUrls> urlsProvider,
      Provider<BookmarksUpdater> updaterProvider,
      Provider<IUserhubManager> userhubManagerProvider, Provider<NewsStore> storeProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.urlsProvider = urlsProvider;
    this.updaterProvider = updaterProvider;
    this.userhubManagerProvider = userhubManagerProvider;
    this.storeProvider = storeProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public BookmarksService get() {
    // All five providers are resolved left to right before the module runs, so an exception in any
    // provider prevents construction; no service is cached across calls.
    return providesBookmarksService(module, urlsProvider.get(), updaterProvider.get(), userhubManagerProvider.get(), storeProvider.get(), sessionRepositoryProvider.get());
  }

  public static ServiceModule_ProvidesBookmarksServiceFactory create(ServiceModule module,
      Provider<NetworkModule.BookmarksServiceUrls> urlsProvider,
      Provider<BookmarksUpdater> updaterProvider,
      Provider<IUserhubManager> userhubManagerProvider, Provider<NewsStore> storeProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    return new ServiceModule_ProvidesBookmarksServiceFactory(module, urlsProvider, updaterProvider, userhubManagerProvider, storeProvider, sessionRepositoryProvider);
  }

  public static BookmarksService providesBookmarksService(ServiceModule instance,
      NetworkModule.BookmarksServiceUrls urls, BookmarksUpdater updater,
      IUserhubManager userhubManager, NewsStore store,
      UserhubSessionRepository sessionRepository) {
    // If the module returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesBookmarksService(urls, updater, userhubManager, store, sessionRepository));
  }
}
