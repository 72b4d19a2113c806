/*
 * Singleton providers chain the analytics objects: the AnalyticsService feeds one
 * NewsAnalyticsRepository, and that repository, seen only as AnalyticsManager, feeds the one
 * Analytics dispatcher.
 */
package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.repository.analytics.AnalyticsManager
import com.fenbevex.newsapps.repository.analytics.NewsAnalyticsRepository
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Analytics events go from the Analytics dispatcher to the manager, which turns them into hits for
 * the analytics service.
 */
@Module
class AnalyticsModule {

    /**
     * Consumers ask for the AnalyticsManager interface, so replacing NewsAnalyticsRepository
     * changes only this line.
     */
    @Provides
    @Singleton
    internal fun providesAnalyticsManager(service: AnalyticsService): AnalyticsManager =
        NewsAnalyticsRepository(service)

    /**
     * Singleton: every injected Analytics wraps the same manager.
     */
    @Provides
    @Singleton
    fun providesAnalyticsDispatcher(manager: AnalyticsManager): Analytics = Analytics(manager)
}
