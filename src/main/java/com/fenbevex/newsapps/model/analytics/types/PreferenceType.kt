/*
 * Action and label of preference events: the home feed choice or the ad tracking answer.
 */
package com.fenbevex.newsapps.model.analytics.types

enum class PreferenceType(val action: String, val label: String) {
    TOP_NEWS("Home Feed", "Top News"),
    MOST_RECENT("Home Feed", "Most Recent"),
    AD_TRACKING_YES("Ad Tracking", "Yes"),
    AD_TRACKING_NO("Ad Tracking", "No")
}
