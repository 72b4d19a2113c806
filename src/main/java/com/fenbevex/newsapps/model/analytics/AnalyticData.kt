/*
 * Plain event record: the four constructor values are fixed, and only custom metrics can be added
 * afterwards.
 */
package com.fenbevex.newsapps.model.analytics

/**
 * One analytics event: what NewsAnalyticsRepository puts on a hit.
 *
 * @property label left off the hit when empty.
 * @property value sent as the event value when set.
 * @property customMetrics custom metric values by metric index.
 */
class AnalyticData(
    val category: String,
    val action: String,
    val label: String = "",
    val value: Long? = null
) {
    /**
     * A LinkedHashMap keeps metrics in the order first added, and replacing a value keeps its
     * place. For example, adding 3, then 1, then 3 again leaves the order 3, 1.
     */
    val customMetrics: MutableMap<Int, Long> = LinkedHashMap()

    /**
     * Sets custom metric [index] of this event to [value], replacing an earlier value.
     */
    fun addCustomMetric(index: Int, value: Long) {
        customMetrics[index] = value
    }
}
