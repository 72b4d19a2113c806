package com.fenbevex.newsapps.viewmodel.news

/**
 * Section titles for the news screen. The public ones are also used outside this file.
 */
const val MOST_RECENT_TITLE = "Most Recent"
const val COMBO_FEED_TITLE = "Top News"
private const val LOCAL_TITLE = "Local News"
private const val SPORTS_TITLE = "Sports"
private const val NATIONAL_TITLE = "National"

/**
 * Format string for logging segment titles. Its %s takes the title list.
 */
private const val SEGMENT_TITLES_LOG_MSG_FORMAT = "Segment titles %s"
private const val LOG_TAG_DATA = "Top Stories data"
private const val LOG_TAG_SEGMENT_DATA = "Segment feed data"
private const val LOG_TAG_DATA_LOADING = "Data loading"
