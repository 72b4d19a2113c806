/*
 * Declares the two kinds of hits sent: built events and named screen views.
 */
package com.fenbevex.newsapps.service.analytics

import com.google.android.gms.analytics.HitBuilders

/**
 * Sends analytics hits.
 */
interface AnalyticsService {
    fun logEvent(eventBuilder: HitBuilders.EventBuilder)

    fun logScreen(screenName: String)
}
