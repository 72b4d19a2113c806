/*
 * Names the two promo image sizes that NewsItem3.imageUrl(size) tries first.
 */
package com.fenbevex.newsapps.model.news.v3

/**
 * Promo image renditions a view can ask NewsItem3.imageUrl for. The tablet thumbnail is the
 * 960x540 rendition (shown in a narrower column); the large phone thumbnail is the full-width
 * 1920x1080 one.
 */
enum class ImageSize {
    TABLET_THUMBNAIL,
    PHONE_THUMBNAIL_LARGE
}
