/*
 * Moves NewsFeed across Android Parcels by hand, in the shape Parceler expects for a
 * ParcelWrapper. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to
 * the static write and read. Those methods share the collection with NewsItem$$Parcelable, so an
 * object met twice is written once and later referenced by key. read must consume values in
 * exactly the order write produces them, so a new property has to be added at the same position in
 * both.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the feed being wrapped; getParcel returns that same reference.
 */
class `NewsFeed$$Parcelable`(
    private val newsFeed: NewsFeed
) : Parcelable, ParcelWrapper<NewsFeed> {

    override fun getParcel(): NewsFeed = newsFeed

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(newsFeed, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`NewsFeed$$Parcelable`>{
            override fun createFromParcel(parcel: Parcel?): `NewsFeed$$Parcelable` {
                // A null parcel fails at the !! before anything is read.
                return `NewsFeed$$Parcelable`(read(parcel!!, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NewsFeed$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Layout: first an identity int. On a first encounter it is followed by the scalar and
         * string properties in constructor order, with booleans as 1 or 0, then next, then the
         * item count (or -1 for a null list) and each item. For a feed with two items that is the
         * fields, next, 2, item, item.
         */
        @JvmStatic
        fun write(newsFeed: NewsFeed, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val key = collection.getKey(newsFeed)
            // The feed was already written through this collection, so only its existing key goes
            // out, and read resolves that key back to the earlier instance.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // The feed is registered before its items are written, so any later encounter of
                // this same feed through the shared collection writes only its key.
                parcel.writeInt(collection.put(newsFeed))
                parcel.writeInt(newsFeed.uid)
                parcel.writeLong(newsFeed.id)
                parcel.writeString(newsFeed.storeKey)
                parcel.writeString(newsFeed.adPolicy)
                parcel.writeString(newsFeed.base)
                parcel.writeString(newsFeed.body)
                parcel.writeString(newsFeed.byline)
                parcel.writeString(newsFeed.category)
                parcel.writeString(newsFeed.description)
                parcel.writeString(newsFeed.itemType)
                parcel.writeString(newsFeed.license)
                parcel.writeString(newsFeed.link)
                parcel.writeString(newsFeed.prev)
                parcel.writeString(newsFeed.style)
                parcel.writeString(newsFeed.title)
                parcel.writeString(newsFeed.url)
                parcel.writeLong(newsFeed.updateDate)
                parcel.writeLong(newsFeed.publishDate)
                parcel.writeInt(newsFeed.page)
                parcel.writeInt(if (newsFeed.payWallEnabled) 1 else 0)
                parcel.writeInt(if (newsFeed.userHubEnabled) 1 else 0)
                parcel.writeString(newsFeed.next)
                // -1 marks a null list, so read can restore null rather than an empty list. An
                // empty list writes 0 and reads back as an empty ArrayList.
                if (newsFeed.newsItems == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(newsFeed.newsItems.size)
                    newsFeed.newsItems.forEach {
                        `NewsItem$$Parcelable`.write(it, parcel, flags, collection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): NewsFeed {
            // Either a back-reference to an object already read or the key assigned when this feed
            // was first written.
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A reserved but still unfilled identity means that object is still being built
                // further up the call stack and cannot be returned yet, so reading stops with an
                // exception.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get(identity) as NewsFeed
            } else {
                // Reserves a slot before any field is read; the slot is filled with the feed as
                // soon as the constructor has run.
                val reservation = collection.reserve()
                val uid = parcel.readInt()
                val id = parcel.readLong()
                // storeKey, style, title and url are non-null properties that write emits
                // unconditionally, so a null here means the parcel does not match this layout, and
                // it throws.
                val storeKey = parcel.readString()!!
                val adPolicy = parcel.readString()
                val base = parcel.readString()
                val body = parcel.readString()
                val byline = parcel.readString()
                val category = parcel.readString()
                val description = parcel.readString()
                val itemType = parcel.readString()
                val license = parcel.readString()
                val link = parcel.readString()
                val prev = parcel.readString()
                val style = parcel.readString()!!
                val title = parcel.readString()!!
                val url = parcel.readString()!!
                val updateDate = parcel.readLong()
                val publishDate = parcel.readLong()
                val page = parcel.readInt()
                // Any value other than 1 reads as false, matching write's 1/0 encoding.
                val payWallEnabled = parcel.readInt() == 1
                val userHubEnabled = parcel.readInt() == 1
                // The positional arguments must follow the constructor's parameter order, which is
                // also the order write emits these fields.
                val feed = NewsFeed(
                    uid, id, storeKey, adPolicy, base,
                    body, byline, category, description, itemType, license,
                    link, prev, style, title, url, updateDate,
                    publishDate, page, payWallEnabled, userHubEnabled
                )
                collection.put(reservation, feed)
                // next and newsItems are not constructor parameters, so they are set after
                // construction, in write's order: next, then the count.
                feed.next = parcel.readString()
                var iterator = 0
                val count = parcel.readInt()
                var newsItems: ArrayList<NewsItem>? = null
                // A count of -1 leaves newsItems null.
                if (count >= 0) {
                    newsItems = ArrayList(count)
                    while (iterator < count) {
                        newsItems.add(
                            `NewsItem$$Parcelable`.read(
                                parcel,
                                collection
                            )
                        )
                        iterator++
                    }
                }
                feed.newsItems = newsItems
                // Records the finished feed under the identity read from the parcel, so later
                // back-references to it resolve to this instance.
                collection.put(identity, feed)
                return feed
            }
        }
    }

}
