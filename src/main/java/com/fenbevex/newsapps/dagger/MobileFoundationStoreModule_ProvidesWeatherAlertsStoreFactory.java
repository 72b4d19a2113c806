/*
 * Builds a Store that maps String keys to a List of WeatherAlert by giving a RetrofitGson, a
 * NewsDatabase and AuthTokens to MobileFoundationStoreModule.providesWeatherAlertsStore. The
 * constructor or create records the module and three providers. Each get pulls a value from every
 * provider and calls the static providesWeatherAlertsStore, which rejects a null store.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.configuration.v3.AuthTokens;
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesWeatherAlertsStoreFactory implements Factory<Store<String, List<WeatherAlert>>> {
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  /**
   * Tokens are kept behind a provider, so they are looked up only when get runs, not when this
   * object is constructed.
   */
  private final Provider<AuthTokens> authTokensProvider;

  public MobileFoundationStoreModule_ProvidesWeatherAlertsStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<AuthTokens> authTokensProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
    this.authTokensProvider = authTokensProvider;
  }

  @Override
  public Store<String, List<WeatherAlert>> get() {
    // The providers are queried on every call, left to right: RetrofitGson, database, then tokens.
    // No Store is cached here, so each call reaches the module again.
    return providesWeatherAlertsStore(module, retrofitGsonProvider.get(), dbProvider.get(), authTokensProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesWeatherAlertsStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider, Provider<AuthTokens> authTokensProvider) {
    return new MobileFoundationStoreModule_ProvidesWeatherAlertsStoreFactory(module, retrofitGsonProvider, dbProvider, authTokensProvider);
  }

  public static Store<String, List<WeatherAlert>> providesWeatherAlertsStore(
      MobileFoundationStoreModule instance, RetrofitGson retrofitGson, NewsDatabase newsDatabase,
      AuthTokens authTokens) {
    // The null check covers only the Store returned by the module, not the alert lists it produces
    // later. A null Store raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherAlertsStore(retrofitGson, newsDatabase, authTokens));
  }
}
