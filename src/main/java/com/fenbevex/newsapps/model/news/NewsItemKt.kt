/*
 * Lists the JSON field names of a news item as private top-level constants, and names this file's
 * JVM facade class NewsItemKt.
 */
@file:JvmName("NewsItemKt")

package com.fenbevex.newsapps.model.news

private const val GENERATED_BY = "org.jsonschema2pojo"
/**
 * A hyphenated key works as a string even though it could not be a Kotlin identifier.
 */
private const val JSON_KEY_AD_FREE_LINK = "adfree-link"
private const val JSON_KEY_BODY = "body"
private const val JSON_KEY_BYLINE = "byline"
private const val JSON_KEY_CATEGORY = "category"
private const val JSON_KEY_CHANNEL_SLUG = "channel_slug"
private const val JSON_KEY_COPYRIGHT = "copyright"
private const val JSON_KEY_DATELINE = "dateline"
private const val JSON_KEY_DESCRIPTION = "description"
private const val JSON_KEY_DURATION = "duration"
private const val JSON_KEY_EXCERPT = "excerpt"
private const val JSON_KEY_GA_STREAM_ID = "ga_stream_id"
private const val JSON_KEY_GUID = "guid"
private const val JSON_KEY_ICON = "icon"
private const val JSON_KEY_ID = "id"
private const val JSON_KEY_IMAGE_URL = "image_url"
private const val JSON_KEY_ITEM_TYPE = "item_type"
private const val JSON_KEY_LICENSE = "license"
private const val JSON_KEY_LINK = "link"
private const val JSON_KEY_M3U8_URL = "m3u8_url"
private const val JSON_KEY_META = "meta"
/**
 * The constant for the news item list maps to the plain key items.
 */
private const val JSON_KEY_NEWS_ITEMS = "items"
private const val JSON_KEY_PINNED = "pinned"
/**
 * This constant's name differs from its key: PUBLISHED maps to published_at, kept separate from
 * the pub_date key below.
 */
private const val JSON_KEY_PUBLISHED = "published_at"
/**
 * Same key as NewsFeed's publishDate, so both models read pub_date.
 */
private const val JSON_KEY_PUB_DATE = "pub_date"
private const val JSON_KEY_SORT_KEY = "sort_key"
private const val JSON_KEY_SRC = "src"
private const val JSON_KEY_STATUS = "status"
private const val JSON_KEY_STREAM_URL = "stream_url"
private const val JSON_KEY_STYLE = "style"
private const val JSON_KEY_TARGET = "target"
private const val JSON_KEY_THUMBNAIL_URL = "thumbnail_url"
private const val JSON_KEY_TITLE = "title"
private const val JSON_KEY_TYPE = "type"
/**
 * UPDATED maps to modified_at, kept separate from update_date, which NewsFeed also uses.
 */
private const val JSON_KEY_UPDATED = "modified_at"
private const val JSON_KEY_UPDATE_DATE = "update_date"
private const val JSON_KEY_URL = "url"
private const val JSON_KEY_VIDEO_TAG = "videotag"
