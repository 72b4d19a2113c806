/*
 * Flattens a NewsItem3 into an Android Parcel and rebuilds it, so the item can be passed wherever
 * Android takes a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand it to the static write or read. Those pass the same collection down into the PromoTable,
 * Seo, LeadItem and Byline wrappers. Every record starts with an int key: the first time an object
 * is met its fields follow, and a later meeting in the same pass writes the key alone. Reading
 * mirrors writing one call at a time, because a Parcel carries no field names or types.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for NewsItem3. Fields are written in constructor order, with the promo table,
 * SEO, lead items and bylines through their own wrappers on the same IdentityCollection; read must
 * consume them in exactly this order.
 */
class `NewsItem3$$Parcelable`(private val newsItem3: NewsItem3) : Parcelable, ParcelWrapper<NewsItem3> {

    /**
     * A new IdentityCollection per call means keys only match repeats inside this one parcel; two
     * separate writeToParcel calls never share keys.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(newsItem3, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): NewsItem3 = newsItem3

    /**
     * 0 because no field is written as a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NewsItem3$$Parcelable`> = object : Parcelable.Creator<`NewsItem3$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NewsItem3$$Parcelable` =
                `NewsItem3$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`NewsItem3$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(item: NewsItem3, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // An item already written in this pass (for example one both ranked and in the feed)
            // is written as its key alone.
            val key = collection.getKey(item)
            // The code treats -1 as "not in the collection yet"; any other value is the key given
            // when the item was first written.
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // put registers the item and returns its new key, which becomes the record's first
            // int; read takes that int as identity, and tells a full record from a back-reference
            // only by whether it already knows the key.
            parcel.writeInt(collection.put(item))
            parcel.writeInt(item.uid)
            parcel.writeString(item.id)
            parcel.writeString(item.storeKey)
            parcel.writeInt(item.feedItemType)
            parcel.writeString(item.cmsId)
            parcel.writeString(item.type)
            parcel.writeDouble(item.published)
            parcel.writeDouble(item.updated)
            parcel.writeString(item.title)
            parcel.writeString(item.dateline)
            parcel.writeDouble(item.duration)
            parcel.writeString(item.formatDuration)
            parcel.writeString(item.body)
            parcel.writeString(item.link)
            parcel.writeString(item.copyright)
            parcel.writeString(item.path)
            parcel.writeString(item.videoTitle)
            parcel.writeString(item.videoImageUrl)
            parcel.writeString(item.videoM3u8Url)
            parcel.writeString(item.videoMp4Url)
            parcel.writeString(item.imageUrl)
            // Each nullable flag goes out as one int so that null survives the round trip.
            writeNullableBoolean(item.showAds, parcel)
            writeNullableBoolean(item.showFullscreenButton, parcel)
            // The nested wrappers share this collection, so an object repeated across promo table,
            // SEO, lead items and bylines is also written once; read calls them at this same
            // point, after the flat fields and before the lists.
            `PromoTable$$Parcelable`.write(item.promoTable, parcel, flags, collection)
            `Seo$$Parcelable`.write(item.seo, parcel, flags, collection)
            // The count goes first so read knows how many LeadItem records follow; an empty list
            // writes 0 and nothing else.
            parcel.writeInt(item.leadItems.size)
            item.leadItems.forEach { `LeadItem$$Parcelable`.write(it, parcel, flags, collection) }
            parcel.writeInt(item.byline.size)
            item.byline.forEach { `Byline$$Parcelable`.write(it, parcel, flags, collection) }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): NewsItem3 {
            val identity = parcel.readInt()
            // A known key marks a back-reference: the object already rebuilt is returned and no
            // field is read.
            if (collection.containsKey(identity)) {
                // Reserved but not yet filled means the key belongs to an item whose own read is
                // still running; its constructor has not been called, so there is no object to
                // hand back.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get(identity) as NewsItem3
            }
            // The slot is reserved before the nested reads so a reference back to this item is
            // reported as a loop instead of recursing.
            val reservation = collection.reserve()
            val uid = parcel.readInt()
            // The non-null fields were written from non-null properties, so these reads hold.
            val id = parcel.readString()!!
            val storeKey = parcel.readString()!!
            val feedItemType = parcel.readInt()
            val cmsId = parcel.readString()!!
            val type = parcel.readString()!!
            val published = parcel.readDouble()
            val updated = parcel.readDouble()
            val title = parcel.readString()!!
            val dateline = parcel.readString()
            val duration = parcel.readDouble()
            val formatDuration = parcel.readString()
            val body = parcel.readString()!!
            val link = parcel.readString()
            val copyright = parcel.readString()
            val path = parcel.readString()!!
            val videoTitle = parcel.readString()
            val videoImageUrl = parcel.readString()
            val videoM3u8Url = parcel.readString()
            val videoMp4Url = parcel.readString()
            val imageUrl = parcel.readString()
            val showAds = readNullableBoolean(parcel)
            val showFullscreenButton = readNullableBoolean(parcel)
            val promoTable = `PromoTable$$Parcelable`.read(parcel, collection)
            val seo = `Seo$$Parcelable`.read(parcel, collection)
            // A negative count, which write never produces, makes the ArrayList constructor throw
            // IllegalArgumentException.
            val leadItemCount = parcel.readInt()
            val leadItems = ArrayList<LeadItem>(leadItemCount)
            repeat(leadItemCount) { leadItems.add(`LeadItem$$Parcelable`.read(parcel, collection)) }
            val bylineCount = parcel.readInt()
            val byline = ArrayList<Byline>(bylineCount)
            repeat(bylineCount) { byline.add(`Byline$$Parcelable`.read(parcel, collection)) }
            // Arguments are positional and must follow NewsItem3's constructor order; neighbours
            // share types (published, updated and duration are all Double), so a mix-up would
            // compile and silently swap values.
            val item = NewsItem3(
                uid, id, storeKey, feedItemType, cmsId, type, published, updated, title, dateline,
                duration, formatDuration, body, link, copyright, path, videoTitle, videoImageUrl,
                videoM3u8Url, videoMp4Url, imageUrl, showAds, showFullscreenButton, promoTable, seo,
                leadItems, byline
            )
            // Filling both the reserved slot and the written key lets a later key-only record
            // return this same instance, so an item met twice in one parcel is rebuilt once and
            // shared.
            collection.put(reservation, item)
            collection.put(identity, item)
            return item
        }

        /**
         * -1 for null, otherwise 1 or 0, since Parcel has no nullable boolean.
         */
        private fun writeNullableBoolean(value: Boolean?, parcel: Parcel) {
            // For example null writes -1, true writes 1 and false writes 0.
            parcel.writeInt(
                when (value) {
                    null -> -1
                    true -> 1
                    false -> 0
                }
            )
        }

        /**
         * Only 1 gives true and only -1 gives null; any other int, such as 0 or a stray 2, reads
         * as false.
         */
        private fun readNullableBoolean(parcel: Parcel): Boolean? =
            when (parcel.readInt()) {
                -1 -> null
                1 -> true
                else -> false
            }
    }
}
