package com.fenbevex.newsapps.model.analytics.holder

import com.fenbevex.newsapps.model.news.NewsItem

/**
 * The model of a WATCH_TIME event.
 *
 * @property category the event category ("Videos" or "Live Stream Video").
 * @property watchTime seconds watched.
 * @property contentDuration the video's length in seconds, 0 when unknown.
 */
class WatchTimeHolder(
    val category: String,
    val newsItem: NewsItem,
    val watchTime: Long,
    val contentDuration: Long
)
