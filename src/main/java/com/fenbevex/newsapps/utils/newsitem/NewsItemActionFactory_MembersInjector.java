/*
 * Assigns a NewsItemActionFactory's four service fields from Providers. The constructor only
 * stores the providers. injectMembers asks each provider for an instance and passes it to a static
 * setter, and each setter can also be called alone to set one field without a provider. create is
 * a static shortcut for the constructor with the same arguments.
 */
package com.fenbevex.newsapps.utils.newsitem;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.bookmarks.BookmarksService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the user hub manager, analytics, bookmarks service and session repository fields of a
 * NewsItemActionFactory; the factory asks for this from its own init block.
 */
public final class NewsItemActionFactory_MembersInjector implements MembersInjector<NewsItemActionFactory> {
  /**
   * Providers are held rather than instances, so each injection may receive a new object or a
   * shared one, depending on the provider.
   */
  private final Provider<IUserhubManager> userHubManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BookmarksService> bookmarksServiceProvider;

  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  public NewsItemActionFactory_MembersInjector(Provider<IUserhubManager> userHubManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<BookmarksService> bookmarksServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    this.userHubManagerProvider = userHubManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.bookmarksServiceProvider = bookmarksServiceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static MembersInjector<NewsItemActionFactory> create(
      Provider<IUserhubManager> userHubManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<BookmarksService> bookmarksServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider) {
    return new NewsItemActionFactory_MembersInjector(userHubManagerProvider, analyticsProvider, bookmarksServiceProvider, sessionRepositoryProvider);
  }

  /**
   * This runs on a factory that already exists. Its fields stay unset until then, so members that
   * read them must not be used before this call.
   */
  @Override
  public void injectMembers(NewsItemActionFactory instance) {
    // Each provider is queried once per call, in field order.
    injectUserHubManager(instance, userHubManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBookmarksService(instance, bookmarksServiceProvider.get());
    injectSessionRepository(instance, sessionRepositoryProvider.get());
  }

  public static void injectUserHubManager(NewsItemActionFactory instance,
      IUserhubManager userHubManager) {
    // A plain field write: whatever the provider returned, null included, is stored as it is.
    instance.userHubManager = userHubManager;
  }

  public static void injectAnalytics(NewsItemActionFactory instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBookmarksService(NewsItemActionFactory instance,
      BookmarksService bookmarksService) {
    instance.bookmarksService = bookmarksService;
  }

  public static void injectSessionRepository(NewsItemActionFactory instance,
      UserhubSessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }
}
