/*
 * Labels are sent as written; PUSH has the same text as AppStartType.PUSH but belongs to a
 * different event.
 */
package com.fenbevex.newsapps.model.analytics.types

/**
 * Where an article was opened from; the label of the "Article Open" event.
 */
enum class ArticleOpenType(val label: String) {
    NEWSFEED("News Feed"),
    PAGER_SWIPE("Pager Swipe"),
    PUSH("Push Notification"),
    HOMEPAGE("Homepage")
}
