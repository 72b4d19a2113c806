package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater
import dagger.Module
import dagger.Provides

/**
 * Updaters write local changes back to the server for the mutable stores.
 */
@Module
class UpdaterModule {

    /**
     * Unscoped: each consumer gets its own updater over the same service and session.
     */
    @Provides
    fun providesBookmarksUpdater(
        service: RetrofitGsonRetrofitService,
        sessionRepository: UserhubSessionRepository
    ): BookmarksUpdater = BookmarksUpdater(service, sessionRepository)
}
