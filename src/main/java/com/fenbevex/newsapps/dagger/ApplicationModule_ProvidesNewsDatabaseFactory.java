/*
 * Supplies the NewsDatabase by resolving a Context from a provider and passing it to
 * ApplicationModule.providesNewsDatabase. The bookmarks, closings and news feed store factories in
 * this package each take a NewsDatabase provider, so this type sits beneath those stores.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.db.NewsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesNewsDatabaseFactory implements Factory<NewsDatabase> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesNewsDatabaseFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NewsDatabase get() {
    // The Context is fetched on each call, and the module is called again each time, so this class
    // does not keep one database instance.
    return providesNewsDatabase(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesNewsDatabaseFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesNewsDatabaseFactory(module, contextProvider);
  }

  /**
   * A null database from the module is turned into a NullPointerException here.
   */
  public static NewsDatabase providesNewsDatabase(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesNewsDatabase(context));
  }
}
