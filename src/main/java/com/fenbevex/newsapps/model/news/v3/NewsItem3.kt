/*
 * Models a v3 feed item that Gson fills from JSON, Parceler passes as a bean and Room stores, and
 * derives display values from its fields. itemLink, author and imageUrl each walk an ordered
 * fallback and return "" rather than null. toNewsItemForVideo builds on itemLink and imageUrl to
 * hand the item to the player as a v2 NewsItem. addCopyrightToLeads changes the lead items in
 * place, so it only has an effect once leadItems has been filled.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.NewsItem
import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * A v3 story or video. The properties are the columns of table news_items_3 (promoTable and seo are
 * stored flattened into it); leadItems and byline live in their own tables and are joined back by
 * id and storeKey. All arguments have defaults, so Kotlin callers name only what they set and Java
 * gets a no-argument constructor.
 */
@Parcel(Parcel.Serialization.BEAN)
data class NewsItem3 @ParcelConstructor constructor(
    var uid: Int = 0,
    @SerializedName("id")
    var id: String = "",
    var storeKey: String = "",
    // 0 = news, 1 = breaking, 2 = ranked (set when a feed is stored)
    var feedItemType: Int = 0,
    @SerializedName("cms_id")
    var cmsId: String = "",
    @SerializedName("type")
    var type: String = "",
    // Seconds since the epoch
    @SerializedName("published_at")
    var published: Double = 0.0,
    // Seconds since the epoch; 0 when never updated
    @SerializedName("modified_at")
    var updated: Double = 0.0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("dateline")
    var dateline: String? = null,
    // Seconds
    @SerializedName("duration")
    var duration: Double = 0.0,
    @SerializedName("format_duration")
    var formatDuration: String? = null,
    @SerializedName("body")
    var body: String = "",
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("copyright")
    var copyright: String? = null,
    // Path relative to the station site, with its leading slash
    @SerializedName("path")
    var path: String = "",
    @SerializedName("video_title")
    var videoTitle: String? = null,
    @SerializedName("video_image_url")
    var videoImageUrl: String? = null,
    @SerializedName("video_m3u8_url")
    var videoM3u8Url: String? = null,
    @SerializedName("video_mp4_url")
    var videoMp4Url: String? = null,
    @SerializedName("image_url")
    var imageUrl: String? = null,
    @SerializedName("show_ads")
    var showAds: Boolean? = null,
    @SerializedName("show_fullscreen_button")
    var showFullscreenButton: Boolean? = null,
    @SerializedName("promo_table")
    var promoTable: PromoTable = PromoTable(),
    @SerializedName("seo")
    var seo: Seo = Seo(),
    @SerializedName("lead_items")
    var leadItems: List<LeadItem> = ArrayList(),
    @SerializedName("byline")
    var byline: List<Byline> = ArrayList()
) {

    /**
     * The link to share or open: the item's own link, else the SEO canonical link, else "".
     */
    fun itemLink(): String = when {
        // link is a mutable property, so the check can't smart-cast it and !! is needed. An empty
        // link counts as missing, so "" falls through to the canonical link.
        !link.isNullOrEmpty() -> link!!
        !seo.canonicalLink.isNullOrEmpty() -> seo.canonicalLink!!
        else -> ""
    }

    /**
     * Publish time in whole seconds since the epoch.
     */
    fun publishedLong(): Long = published.toLong()

    /**
     * Update time in whole seconds since the epoch; 0 when never updated.
     */
    fun updatedLong(): Long = updated.toLong()

    /**
     * The byline names joined with ", " (for example "Ann Lee, Bo Park"); blank names are skipped,
     * and no byline gives "".
     */
    fun author(): String =
        byline.mapNotNull { it.name?.trim()?.takeIf { name -> name.isNotEmpty() } }
            .joinToString(", ")

    /**
     * Gives every lead item without its own copyright the item's copyright, so the media gallery
     * can show it under each image. Lead items that carry one keep it.
     */
    fun addCopyrightToLeads() {
        // Copied into a local so the null check smart-casts and the same value is given to every
        // lead.
        val itemCopyright = copyright
        if (itemCopyright.isNullOrEmpty()) {
            return
        }
        leadItems.forEach {
            if (it.copyright.isNullOrEmpty()) {
                it.copyright = itemCopyright
            }
        }
    }

    /**
     * The promo image URL for the size asked for, falling back to the other size, then to the
     * promo image's own URL, the item image and the video image; "" when there is none.
     */
    fun imageUrl(size: ImageSize): String {
        val sizes = promoTable.ptImage.sizes
        // Only the order of the two size URLs depends on size. TABLET_THUMBNAIL tries
        // phoneThumbnailUrl first, and PHONE_THUMBNAIL_LARGE tries phoneLargeThumbnailUrl first.
        val preferred = when (size) {
            ImageSize.TABLET_THUMBNAIL -> listOf(sizes.phoneThumbnailUrl, sizes.phoneLargeThumbnailUrl)
            ImageSize.PHONE_THUMBNAIL_LARGE -> listOf(sizes.phoneLargeThumbnailUrl, sizes.phoneThumbnailUrl)
        }
        // For PHONE_THUMBNAIL_LARGE with an empty large URL, a null small URL and ptImage.url set,
        // the result is ptImage.url. With all five null or empty it is "".
        return (preferred + listOf(promoTable.ptImage.url, imageUrl, videoImageUrl))
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
    }

    /**
     * The item as a v2 NewsItem the video player takes. The stream is the item's HLS URL, else its
     * MP4 URL, else the first video lead item's stream; a missing video title falls back to the
     * title.
     */
    fun toNewsItemForVideo(): NewsItem {
        // The match ignores case, so "Video" counts. leadVideo is null when no lead is a video,
        // and every leadVideo?. below then yields null.
        val leadVideo = leadItems.firstOrNull { it.type.equals("video", true) }
        // takeUnless turns "" into null so the elvis chain moves on. The last step, mp4Url, is
        // taken as it is, so stream may be null or empty.
        val stream = videoM3u8Url.takeUnless { it.isNullOrEmpty() }
            ?: videoMp4Url.takeUnless { it.isNullOrEmpty() }
            ?: leadVideo?.m3u8Url.takeUnless { it.isNullOrEmpty() }
            ?: leadVideo?.mp4Url
        // The builder sets title, item type, link and stream. The fields below are assigned
        // directly on the result.
        val item = NewsItem()
            .withTitle(videoTitle.takeUnless { it.isNullOrEmpty() } ?: title)
            .withItemType(type)
            .withLink(itemLink())
            .withStreamUrl(stream)
        // cmsId is used when set; an empty cmsId falls back to the v3 id.
        item.id = cmsId.ifEmpty { id }
        item.type = type
        // Only a null videoM3u8Url falls back to the lead video's HLS URL; an empty one is kept.
        item.m3u8Url = videoM3u8Url ?: leadVideo?.m3u8Url
        // The video image comes first. Otherwise the large promo image chain is used, and its ""
        // is turned back into null.
        item.imageUrl = videoImageUrl.takeUnless { it.isNullOrEmpty() }
            ?: imageUrl(ImageSize.PHONE_THUMBNAIL_LARGE).ifEmpty { null }
        // A duration of 0 or less counts as unknown, so the lead video's duration is used, which
        // may itself be null.
        item.duration = if (duration > 0) duration else leadVideo?.duration
        return item
    }

    /**
     * Equality is the inherited one (same instance), as for the other v3 models.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * Hashes the content fields; uid, storeKey and feedItemType are left out.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running hash by 31 and adds the next field, so the order of
        // fields matters. A null field adds 0, and Int overflow simply wraps. The video title, MP4
        // and image URLs, duration text, ad and fullscreen flags, lead items and byline are left
        // out as well.
        var result = id.hashCode()
        result = 31 * result + cmsId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + published.hashCode()
        result = 31 * result + updated.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (dateline?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (copyright?.hashCode() ?: 0)
        result = 31 * result + path.hashCode()
        result = 31 * result + (videoM3u8Url?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + promoTable.hashCode()
        result = 31 * result + seo.hashCode()
        return result
    }

    // Being const, the table name can be used inside annotation arguments and query strings.
    companion object {
        /**
         * Table the items are stored in.
         */
        const val table = "news_items_3"
    }
}
