/*
 * A thin layer over AnalyticsManager: log passes events straight through, and the nested Builder
 * assembles AnalyticData.
 */
package com.fenbevex.newsapps.model.analytics.manager

import com.fenbevex.newsapps.model.analytics.AnalyticData
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.repository.analytics.AnalyticsManager

/**
 * What the app logs analytics through: hands each event to the analytics manager.
 */
class Analytics(private val manager: AnalyticsManager) {

    /**
     * Logs [analytic] with the [model] it needs (see [Analytic]); a missing or wrong model throws
     * IllegalArgumentException.
     */
    fun log(analytic: Analytic, model: Any? = null) {
        manager.log(analytic, model)
    }

    /**
     * Builds the data of one event; a null label (an item without a title) counts as none.
     */
    class Builder(
        private val category: String,
        private val action: String,
        private val label: String? = "",
        private val value: Long? = null
    ) {
        /**
         * For example, Builder("Videos", "Start", null).build() gives an AnalyticData with label
         * "" and a null value, so the label is left off the hit.
         */
        fun build(): AnalyticData = AnalyticData(category, action, label ?: "", value)
    }
}
