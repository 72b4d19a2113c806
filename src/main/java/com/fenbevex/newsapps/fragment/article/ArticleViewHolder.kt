package com.fenbevex.newsapps.fragment.article

private const val LOG_TAG_ARTICLE_CONSOLE = "ArticleConsole"

private const val LOG_MSG_STARTED_BIND = "started bind()"
private const val LOG_MSG_FINISHED_BIND = "finished bind()"

private const val FEATURED_ASSET_FRAGMENT_TAG = "featured_asset_fragment"

private const val ARG_NEWS_ITEM = "news_item"
private const val ARG_WEATHER_STORY = "weather_story"
private const val ARG_POSITION = "position"

private const val ARTICLE_FRAGMENT_POS_FORMAT = "Article Fragment position: %d"

private const val LOG_MSG_ARTICLE_CONSOLE_FORMAT = "%s - %s"

private const val LOG_MSG_RESETTING_FORMAT = "Resetting %s"

private const val LOG_TAG_ARTICLE_WEB_CHROME_CLIENT = "Web Chrome Client"
private const val LOG_MSG_SHOW_CUSTOM_VIEW = "Show custom view."
private const val LOG_MSG_HIDE_CUSTOM_VIEW = "Hide custom view."

/**
 * Half a second before the footer is shown.
 */
private const val FOOTER_DELAY_MILLIS = 500L

/**
 * Fifty milliseconds before the system UI is hidden in tablet fullscreen.
 */
private const val TABLET_FULLSCREEN_UI_HIDE_DELAY = 50L

private const val LOG_MSG_ARTICLE_MAX_SCROLL_FORMAT = "Article Max Scroll %f"

/**
 * The %f takes the font scale in em units, so 1.25 gives a body font size of "1.250000em" via
 * String.format.
 */
private const val JS_TEXT_SIZE_UPDATE_FORMAT = "javascript:(function() {document.getElementsByTagName(\"body\")[0].style.fontSize = \"%fem\";})()"

/**
 * Width cap in pixels for content on tablets.
 */
private const val MAX_TABLET_WIDTH = 1080

private const val NUID_INTENT_PREFIX = "intent://nuid/"

/**
 * Bottom inset used when no other value applies.
 */
private const val DEFAULT_BOTTOM_INSET = 60f
/**
 * Scheme prefixes include the trailing colon, so they match the start of a URL string as written.
 */
private const val SSL_PROTOCOL = "https:"
private const val CLEAR_TEXT_PROTOCOL = "http:"

/**
 * Width over height, about 16:9; a 1080 pixel wide image is about 607 pixels tall.
 */
private const val FEATURED_IMAGE_ASPECT_RATIO = 1.78
