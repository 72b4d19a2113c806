/*
 * Builds the account objects as singletons: one UserhubSessionRepository over the shared
 * SharedPreferences, then one UserhubManager over the service, that repository, the same
 * preferences and the NewsStore, exposed only as IUserhubManager.
 */
package com.fenbevex.newsapps.dagger

import android.content.SharedPreferences
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.model.userhub.manager.UserhubManager
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.userhub.UserhubService
import com.fenbevex.newsapps.store.aggregate.NewsStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The user account: the signed-in session and the manager that logs in, registers and signs out.
 */
@Module
class UserHubModule {

    @Provides
    @Singleton
    fun providesNewUserHubManager(
        userHubService: UserhubService,
        sessionRepository: UserhubSessionRepository,
        sharedPreferences: SharedPreferences,
        store: NewsStore
    ): IUserhubManager = UserhubManager(userHubService, sessionRepository, sharedPreferences, store)

    /**
     * Singleton, so the manager and the bookmarks updater from UpdaterModule share one session
     * object.
     */
    @Provides
    @Singleton
    fun providesSessionRepository(sharedPreferences: SharedPreferences): UserhubSessionRepository =
        UserhubSessionRepository(sharedPreferences)
}
