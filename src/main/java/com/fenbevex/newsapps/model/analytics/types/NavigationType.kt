/*
 * Pairs an event action with a label. Several constants share one action, such as the five "Tab"
 * entries, and differ only in their label.
 */
package com.fenbevex.newsapps.model.analytics.types

enum class NavigationType(val action: String, val label: String) {
    WATCH_NOW_CAROUSEL("Carousel", "Watch Now"),
    TOP_NEWS_TAB("Tab", "Top News"),
    MOST_RECENT_TAB("Tab", "Most Recent"),
    LOCAL_TAB("Tab", "Local"),
    NATIONAL_TAB("Tab", "National"),
    SPORTS_TAB("Tab", "Sports"),
    SHARE_ARTICLE("Share", "Article"),
    SIGN_IN_TO_BOOKMARK("Sign In", "Bookmarks"),
    PROMO_CAROUSEL("Carousel", "Promo")
}
