/*
 * Holds one lead media entry of a news item. Gson fills it from JSON through the SerializedName
 * keys, and Parceler carries it between Android components. It can be turned into a NewsItem,
 * picks a display image from three URL fields, and sorts videos ahead of every other type.
 * Equality compares instances, while the hash is built from the content fields.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.NewsItem
import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * JSON keys that SerializedName binds to the constructor properties below.
 */
private const val JSON_KEY_TYPE = "type"
private const val JSON_KEY_TITLE = "title"
private const val JSON_KEY_HEADLINE = "headline"
private const val JSON_KEY_CREDIT = "credit"
private const val JSON_KEY_CAPTION = "caption"
private const val JSON_KEY_DESCRIPTION = "description"
private const val JSON_KEY_URL = "url"
private const val JSON_KEY_IMAGE_URL = "image_url"
private const val JSON_KEY_MP4_URL = "mp4_url"
private const val JSON_KEY_M3U8_URL = "m3u8_url"
private const val JSON_KEY_DURATION_URL = "duration"
private const val JSON_KEY_THUMBNAIL_URL = "thumbnail_url"
/**
 * Sort scores for compareTo, where the lower score comes first: a type of "video" scores 1 and any
 * other type, including an empty one, scores 2.
 */
private const val VIDEO_TYPE_SCORE = 1
private const val LIVE_VIDEO_TYPE_SCORE = 2

/**
 * BEAN serialization with the constructor marked ParcelConstructor; the wrapper class rebuilds
 * instances by calling that constructor with all sixteen values.
 */
@Parcel(Parcel.Serialization.BEAN)
data class LeadItem @ParcelConstructor
constructor(
    var leadItemId: Int = 0,
    var newsItemId: String = "",
    var storeKey: String = "",
    @SerializedName(JSON_KEY_TYPE)
    var type: String = "",
    @SerializedName(JSON_KEY_TITLE)
    var title: String? = null,
    @SerializedName(JSON_KEY_HEADLINE)
    var headline: String? = null,
    @SerializedName(JSON_KEY_CREDIT)
    var credit: String? = null,
    @SerializedName(JSON_KEY_CAPTION)
    var caption: String? = null,
    @SerializedName(JSON_KEY_DESCRIPTION)
    var desc: String? = null,
    @SerializedName(JSON_KEY_URL)
    var url: String? = null,
    @SerializedName(JSON_KEY_IMAGE_URL)
    var imageUrl: String? = null,
    @SerializedName(JSON_KEY_MP4_URL)
    var mp4Url: String? = null,
    @SerializedName(JSON_KEY_M3U8_URL)
    var m3u8Url: String? = null,
    @SerializedName(JSON_KEY_DURATION_URL)
    var duration: Double? = null,
    @SerializedName(JSON_KEY_THUMBNAIL_URL)
    var thumbnailUrl: String? = null,
    var copyright: String? = null) : Comparable<LeadItem> {

    // First non-empty of thumbnail, url and image url, or null if none is set
    fun leadImageUrl() =
            when {
                !thumbnailUrl.isNullOrEmpty() -> thumbnailUrl
                !url.isNullOrEmpty() -> url
                !imageUrl.isNullOrEmpty() -> imageUrl
                else -> null
            }

    // A "video" item (exact, case-sensitive match) takes its title from headline and both link and
    // stream URL from m3u8Url; any other type uses title and url. Null sources become empty
    // strings, so a video with no m3u8Url gets the link "".
    fun toNewsItem(): NewsItem {
        return NewsItem()
                .withTitle(if (type == "video") headline ?: "" else title ?: "")
                .withItemType(type)
                .withLink((if (type == "video") m3u8Url else url) ?: "")
                .withStreamUrl((if (type == "video") m3u8Url else url) ?: "")
    }

    // Since super is Any here, two items are equal only when they are the same instance, even when
    // every field matches.
    override fun equals(other: Any?) = super.equals(other)

    // Ids and store key are left out of the hash
    override fun hashCode(): Int {
        // Folds each field in with a multiply-by-31 step, and a null field adds 0. An item with
        // only type set therefore hashes to type.hashCode() times 31 to the twelfth power, wrapped
        // by Int overflow.
        var result = type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (credit?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (mp4Url?.hashCode() ?: 0)
        result = 31 * result + (m3u8Url?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (copyright?.hashCode() ?: 0)
        return result
    }

    private fun scoreForType(): Int =
            when (type) {
                "video" -> VIDEO_TYPE_SCORE
                else -> LIVE_VIDEO_TYPE_SCORE
            }

    // Example: a "video" item against an "image" item gives 1 - 2 = -1, so the video sorts first;
    // two items with the same score compare as 0.
    override fun compareTo(other: LeadItem): Int =
            scoreForType() - other.scoreForType()
}
