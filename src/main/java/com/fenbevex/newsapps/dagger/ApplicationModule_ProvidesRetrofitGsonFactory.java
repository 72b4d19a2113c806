/*
 * Builds a RetrofitGson by handing a RetrofitGsonRetrofitService and a Gson instance, each taken
 * from a provider, to ApplicationModule.providesRetrofitGson. RetrofitGson is the type that the
 * bookmarks, closings and news feed store factories in this package take as their network-side
 * dependency.
 */
package com.fenbevex.newsapps.dagger;

import com.google.gson.Gson;
import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService;
import com.fenbevex.newsapps.store.RetrofitGson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesRetrofitGsonFactory implements Factory<RetrofitGson> {
  private final ApplicationModule module;

  private final Provider<RetrofitGsonRetrofitService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvidesRetrofitGsonFactory(ApplicationModule module,
      Provider<RetrofitGsonRetrofitService> serviceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RetrofitGson get() {
    // The service is resolved before the Gson instance, and both are fetched again on each call.
    return providesRetrofitGson(module, serviceProvider.get(), gsonProvider.get());
  }

  public static ApplicationModule_ProvidesRetrofitGsonFactory create(ApplicationModule module,
      Provider<RetrofitGsonRetrofitService> serviceProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvidesRetrofitGsonFactory(module, serviceProvider, gsonProvider);
  }

  /**
   * A null from the module is turned into a NullPointerException instead of being returned.
   */
  public static RetrofitGson providesRetrofitGson(ApplicationModule instance,
      RetrofitGsonRetrofitService service, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitGson(service, gson));
  }
}
