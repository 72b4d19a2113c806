/*
 * Moves a NewsItem through an Android Parcel using Parceler's wrapper contract. writeToParcel
 * starts write with a fresh IdentityCollection and CREATOR starts read with another, so
 * back-references resolve only within one parcel pass. Each item is preceded by an int key, and a
 * key already seen stands for the earlier item instead of repeating its fields. @JvmStatic exposes
 * write and read as static methods that take the collection from the caller.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for NewsItem. Write and read must keep exactly the same field order, because
 * the parcel holds no field names.
 */
class `NewsItem$$Parcelable`(private val newsItem: NewsItem) : Parcelable, ParcelWrapper<NewsItem> {

    /**
     * Returns the wrapped item itself, not a copy.
     */
    override fun getParcel(): NewsItem = newsItem

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(newsItem, dest, flags, IdentityCollection())
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`NewsItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NewsItem$$Parcelable` {
                return `NewsItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            // The slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<`NewsItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(newsItem: NewsItem, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // An item already written in this pass is written as its key alone, so an item shared
            // by two lists of one feed is stored once.
            val key = collection.getKey(newsItem)
            // The item is already known, so only its key goes out; read resolves the key from its
            // own collection.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put registers the item and returns its new key. The key is written first so read
                // can tell a new item from a back-reference.
                parcel.writeInt(collection.put(newsItem))
                parcel.writeInt(newsItem.uid)
                // Strings may be null; writeString and readString carry a null through unchanged.
                parcel.writeString(newsItem.storeKey)
                parcel.writeString(newsItem.id)
                parcel.writeString(newsItem.title)
                parcel.writeString(newsItem.itemType)
                parcel.writeString(newsItem.type)
                parcel.writeString(newsItem.link)
                parcel.writeString(newsItem.streamUrl)
                parcel.writeString(newsItem.m3u8Url)
                parcel.writeString(newsItem.imageUrl)
                // Parcel has no nullable double, so a flag goes first: -1 means null, 1 means a
                // double follows.
                val duration = newsItem.duration
                if (duration == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(duration)
                }
                // getMeta never returns null here, so meta needs no flag. Its getters turn a null
                // slug or tag into "", so "" is what reaches the parcel.
                parcel.writeString(newsItem.meta.channelSlug)
                parcel.writeString(newsItem.meta.videoTag)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): NewsItem {
            // The read order mirrors write exactly: key, uid, storeKey, eight strings, the
            // duration flag with its optional double, then the two meta strings.
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A reserved key points to an item still being built.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get(identity) as NewsItem
            }
            // The key is reserved before the fields are read, so a nested reference to it during
            // the build is caught as a loop above.
            val reservation = collection.reserve()
            val item = NewsItem()
            item.uid = parcel.readInt()
            item.storeKey = parcel.readString()
            item.id = parcel.readString()
            item.title = parcel.readString()
            item.itemType = parcel.readString()
            item.type = parcel.readString()
            item.link = parcel.readString()
            item.streamUrl = parcel.readString()
            item.m3u8Url = parcel.readString()
            item.imageUrl = parcel.readString()
            // A flag of -1 gives null. A flag of 1 is followed by the double, for example 95.0,
            // which is read next.
            item.duration = if (parcel.readInt() < 0) null else parcel.readDouble()
            val meta = NewsItem.Meta()
            meta.channelSlug = parcel.readString()
            meta.videoTag = parcel.readString()
            item.meta = meta
            // Both the reservation and the written key map to the item, so later back-references
            // in the same parcel resolve to this instance.
            collection.put(reservation, item)
            collection.put(identity, item)
            return item
        }
    }
}
