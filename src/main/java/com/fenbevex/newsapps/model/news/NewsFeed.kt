/*
 * Models one page of a news feed as a bean that Gson can fill and Parceler can serialize; its item
 * list and next-page link come from the PagedFeed base class. Gson fills the annotated constructor
 * properties using the JSON keys declared at the bottom of the file. The NewsFeed$$Parcelable
 * wrapper writes and reads the same properties, plus next and newsItems, when a feed is passed
 * between Android components. Helper methods build copies, wrap a fresh item list, and look up an
 * item by index without throwing past the end.
 */
package com.fenbevex.newsapps.model.news

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class NewsFeed @ParcelConstructor constructor(
    var uid: Int = 0,
    @SerializedName(JSON_KEY_ID)
    var id: Long = 0,
    var storeKey: String = "",
    @SerializedName(JSON_KEY_AD_POLICY)
    var adPolicy: String? = "",
    @SerializedName(JSON_KEY_BASE)
    var base: String? = null,
    @SerializedName(JSON_KEY_BODY)
    var body: String? = null,
    @SerializedName(JSON_KEY_BYLINE)
    var byline: String? = null,
    @SerializedName(JSON_KEY_CATEGORY)
    var category: String? = null,
    @SerializedName(JSON_KEY_DESCRIPTION)
    var description: String? = null,
    @SerializedName(JSON_KEY_ITEM_TYPE)
    var itemType: String? = null,
    @SerializedName(JSON_KEY_LICENSE)
    var license: String? = null,
    @SerializedName(JSON_KEY_LINK)
    var link: String? = null,
    @SerializedName(JSON_KEY_PREVIOUS)
    var prev: String? = null,
    @SerializedName(JSON_KEY_STYLE)
    var style: String = "",
    @SerializedName(JSON_KEY_TITLE)
    var title: String = "",
    @SerializedName(JSON_KEY_URL)
    var url: String = "",
    @SerializedName(JSON_KEY_UPDATE_DATE)
    var updateDate: Long = 0,
    @SerializedName(JSON_KEY_PUBLISH_DATE)
    var publishDate: Long = 0,
    @SerializedName(JSON_KEY_PAGE)
    var page: Int = -1,
    @SerializedName(JSON_KEY_PAYWALL_ENABLED)
    var payWallEnabled: Boolean = true,
    @SerializedName(JSON_KEY_USERHUB_ENABLED)
    var userHubEnabled: Boolean = true
): PagedFeed<NewsItem>() {

    /**
     * Delegates to the data-class copy with an unchanged title, giving a new instance with the
     * same constructor-property values. next and newsItems are not constructor parameters, so copy
     * does not pass them.
     */
    fun copy(): NewsFeed? =
        copy(title = title)

    /**
     * Ignores this instance's fields: the result has only items set, and every other property
     * keeps its default, e.g. title "", page -1, payWallEnabled true.
     */
    fun feedWithItems(items: List<NewsItem>): NewsFeed? {
        val feed = NewsFeed()
        feed.newsItems = items
        return feed
    }

    /**
     * Returns null instead of throwing when position is past the end: with three items, position 2
     * gives the last item and position 3 gives null.
     */
    fun getNewsItemAtPosition(position: Int) : NewsItem? {
        var newsItem: NewsItem? = null
        newsItems.let {
            if(it.size > position) {
                newsItem = it[position]
            }
        }
        return newsItem
    }

    /**
     * Replaces the data-class generated equals with PagedFeed's implementation, so the
     * property-by-property comparison a data class normally gets does not apply here.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Folds the fields together with the usual 31 multiplier, and a null string contributes 0. uid
     * and storeKey are left out, while next and newsItems from the base class are included.
     * Integer overflow simply wraps, which does no harm for a hash.
     */
    override fun hashCode(): Int {
        var result = adPolicy?.hashCode() ?: 0
        result = 31 * result + (base?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (byline?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (license?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (next?.hashCode() ?: 0)
        result = 31 * result + (prev?.hashCode() ?: 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + updateDate.hashCode()
        result = 31 * result + publishDate.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + page
        result = 31 * result + payWallEnabled.hashCode()
        result = 31 * result + userHubEnabled.hashCode()
        result = 31 * result + newsItems.hashCode()
        return result
    }

}

private const val GENERATED_BY = "org.jsonschema2pojo"
private const val JSON_KEY_AD_POLICY = "adpolicy"
private const val JSON_KEY_BASE = "base"
private const val JSON_KEY_BODY = "body"
private const val JSON_KEY_BYLINE = "byline"
private const val JSON_KEY_CATEGORY = "category"
private const val JSON_KEY_DESCRIPTION = "description"
private const val JSON_KEY_ID = "id"
private const val JSON_KEY_ITEM_TYPE = "item_type"
private const val JSON_KEY_LICENSE = "license"
private const val JSON_KEY_LINK = "link"
private const val JSON_KEY_PAGE = "page"
private const val JSON_KEY_PAYWALL_ENABLED = "paywall_enabled"
private const val JSON_KEY_PREVIOUS = "prev"
private const val JSON_KEY_PUBLISH_DATE = "pub_date"
private const val JSON_KEY_STYLE = "style"
private const val JSON_KEY_TITLE = "title"
private const val JSON_KEY_URL = "url"
private const val JSON_KEY_UPDATE_DATE = "update_date"
private const val JSON_KEY_USERHUB_ENABLED = "userhub_enabled"
