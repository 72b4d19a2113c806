/*
 * Builds the IUserhubManager through UserHubModule.providesNewUserHubManager from the user hub
 * service, the session repository, SharedPreferences and the aggregate NewsStore. Because
 * NewsStore is the type built from ten stores, resolving this manager can pull in that whole store
 * chain. The session repository is the type UserHubModule_ProvidesSessionRepositoryFactory
 * produces, and both factories take SharedPreferences.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.userhub.UserhubService;
import com.fenbevex.newsapps.store.aggregate.NewsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserHubModule_ProvidesNewUserHubManagerFactory implements Factory<IUserhubManager> {
  private final UserHubModule module;

  private final Provider<UserhubService> userHubServiceProvider;

  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The aggregate NewsStore type that the StoreModule aggregate factory builds from ten stores.
   */
  private final Provider<NewsStore> storeProvider;

  public UserHubModule_ProvidesNewUserHubManagerFactory(UserHubModule module,
      Provider<UserhubService> userHubServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<NewsStore> storeProvider) {
    this.module = module;
    this.userHubServiceProvider = userHubServiceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public IUserhubManager get() {
    // Resolution order is service, session repository, SharedPreferences, then NewsStore, so the
    // NewsStore is requested last and only if the first three succeed.
    return providesNewUserHubManager(module, userHubServiceProvider.get(), sessionRepositoryProvider.get(), sharedPreferencesProvider.get(), storeProvider.get());
  }

  public static UserHubModule_ProvidesNewUserHubManagerFactory create(UserHubModule module,
      Provider<UserhubService> userHubServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<NewsStore> storeProvider) {
    return new UserHubModule_ProvidesNewUserHubManagerFactory(module, userHubServiceProvider, sessionRepositoryProvider, sharedPreferencesProvider, storeProvider);
  }

  public static IUserhubManager providesNewUserHubManager(UserHubModule instance,
      UserhubService userHubService, UserhubSessionRepository sessionRepository,
      SharedPreferences sharedPreferences, NewsStore store) {
    // A null from the module method becomes a NullPointerException instead of a null manager.
    return Preconditions.checkNotNullFromProvides(instance.providesNewUserHubManager(userHubService, sessionRepository, sharedPreferences, store));
  }
}
