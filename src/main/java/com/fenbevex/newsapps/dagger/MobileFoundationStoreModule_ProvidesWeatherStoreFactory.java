/*
 * Builds a Store that maps String keys to Weather by giving a RetrofitGson and a NewsDatabase to
 * MobileFoundationStoreModule.providesWeatherStore. The constructor or create keeps the module and
 * two providers. Each get reads both providers and routes the values through the static
 * providesWeatherStore, which refuses a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.db.NewsDatabase;
import com.fenbevex.newsapps.model.weather.Weather;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mobilenativefoundation.store.store5.Store;

public final class MobileFoundationStoreModule_ProvidesWeatherStoreFactory implements Factory<Store<String, Weather>> {
  /**
   * The module that builds the Weather store; it is reused on every get.
   */
  private final MobileFoundationStoreModule module;

  private final Provider<RetrofitGson> retrofitGsonProvider;

  private final Provider<NewsDatabase> dbProvider;

  public MobileFoundationStoreModule_ProvidesWeatherStoreFactory(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    this.module = module;
    this.retrofitGsonProvider = retrofitGsonProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public Store<String, Weather> get() {
    // Nothing is cached, so each call queries the RetrofitGson provider and then the database
    // provider, and asks the module for a store again.
    return providesWeatherStore(module, retrofitGsonProvider.get(), dbProvider.get());
  }

  public static MobileFoundationStoreModule_ProvidesWeatherStoreFactory create(
      MobileFoundationStoreModule module, Provider<RetrofitGson> retrofitGsonProvider,
      Provider<NewsDatabase> dbProvider) {
    return new MobileFoundationStoreModule_ProvidesWeatherStoreFactory(module, retrofitGsonProvider, dbProvider);
  }

  public static Store<String, Weather> providesWeatherStore(MobileFoundationStoreModule instance,
      RetrofitGson retrofitGson, NewsDatabase newsDatabase) {
    // Throws NullPointerException if the module returns null, so a null Store never reaches a
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherStore(retrofitGson, newsDatabase));
  }
}
