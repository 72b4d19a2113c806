/*
 * Declares the single entry point through which analytic events and their models are logged.
 */
package com.fenbevex.newsapps.repository.analytics

import com.fenbevex.newsapps.model.analytics.Analytic

/**
 * Turns an analytic and its model into what the analytics service sends.
 */
interface AnalyticsManager {
    fun log(analytic: Analytic, model: Any?)
}
