package com.fenbevex.newsapps.activity.article

/**
 * Keys for intent extras; a reader of these extras must use the same strings.
 */
private const val ARG_DEEP_LINK_URL: String = "deep_link_url"
private const val ARG_STORE_KEY: String = "store_key"
private const val ARG_STARTING_ID: String = "starting_id"
private const val ARG_NEWS_FEED: String = "news_feed"
private const val ARG_STARTING_TITLE: String = "starting_title"

private const val SHARE_TYPE = "text/plain"

const val ARTICLES_POS_VALUE = "pos"
const val NAV_SOURCE_NEWS_VALUE = "top stories"
const val NAV_SOURCE_SEARCH_VALUE = "search"
const val NAV_SOURCE_UNKNOWN_VALUE = "unknown"
const val NAV_SOURCE_FEED_VIEWER_VALUE = "feed viewer"
const val READ_TITLES_VALUE = "read_titles"
private const val SAVED_ARTICLE_ID = "article_id"

private const val SEPARATOR = " - "

private const val LOG_TAG_PAGE_SELECTED = "Page Selected"

/**
 * Number of article pages kept alive on each side of the current one.
 */
private const val ARTICLE_OFFSCREEN_PAGE_LIMIT = 2

/**
 * Format strings for visibility logging; each takes one integer position.
 */
private const val BECAME_VISIBLE_FORMAT = "position: %d became visible"
private const val LEFT_POSITION_NOT_VISIBLE_FORMAT = "left position: %d not visible"
private const val RIGHT_POSITION_NOT_VISIBLE_FORMAT = "right position: %d not visible"
private const val NOTIFY_VISIBILITY_CHANGES_FORMAT = "notifyVisibilityChanges( position: %d)"
private const val LOG_TAG_GET_ITEM = "GetItem"
