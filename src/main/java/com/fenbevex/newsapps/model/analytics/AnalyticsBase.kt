/*
 * Injection target: reading analytics throws until the injector has filled it.
 */
package com.fenbevex.newsapps.model.analytics

import com.fenbevex.newsapps.model.analytics.manager.Analytics
import javax.inject.Inject

/**
 * Base of objects that log analytics outside an activity or view model. A subclass has itself
 * injected through DiComponent.inject(AnalyticsBase) before it logs.
 */
abstract class AnalyticsBase {
    @Inject
    lateinit var analytics: Analytics
}
