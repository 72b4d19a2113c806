/*
 * Lets a LeadItem travel through an Android Parcel by wrapping it and writing each field in a
 * fixed order, which read consumes in the same order. Every object is preceded by an id from an
 * IdentityCollection, so a repeated instance is written once and read back as the same object.
 * Writing and reading each start with a fresh collection, so ids only mean something within one
 * parcel.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LeadItem$$Parcelable`(private val leadItem: LeadItem): Parcelable, ParcelWrapper<LeadItem> {
    override fun writeToParcel(parcel: Parcel, i: Int) = write(leadItem, parcel, i, IdentityCollection())
    override fun getParcel() = leadItem
    /**
     * No file descriptors are stored, so the content flags are 0.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`LeadItem$$Parcelable`> =
            object : Parcelable.Creator<`LeadItem$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `LeadItem$$Parcelable` {
                    return `LeadItem$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`LeadItem$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }


        @JvmStatic
        fun write(leadItem: LeadItem, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written. Otherwise only its id goes into the
            // parcel as a back-reference, and no fields follow.
            val __identity = identityCollection.getKey(leadItem)
            if (__identity != -1) {
                parcel.writeInt(__identity)
            } else {
                val __nextId = identityCollection.put(leadItem)
                parcel.writeInt(__nextId)

                // The field order here must match read exactly; adding or reordering a field on
                // one side only shifts every later read on the other.
                parcel.writeInt(leadItem.leadItemId)
                parcel.writeString(leadItem.newsItemId)
                parcel.writeString(leadItem.storeKey)
                parcel.writeString(leadItem.type)
                parcel.writeString(leadItem.title)
                parcel.writeString(leadItem.headline)
                parcel.writeString(leadItem.credit)
                parcel.writeString(leadItem.caption)
                parcel.writeString(leadItem.desc)
                parcel.writeString(leadItem.url)
                parcel.writeString(leadItem.imageUrl)
                parcel.writeString(leadItem.mp4Url)
                parcel.writeString(leadItem.m3u8Url)
                val duration = leadItem.duration
                // A nullable Double needs a presence marker: -1 for null, or 1 followed by the
                // value. read treats any negative marker as null.
                if (duration == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(leadItem.duration!!)
                }
                parcel.writeString(leadItem.thumbnailUrl)
                parcel.writeString(leadItem.copyright)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): LeadItem {
            // An id already in the collection means the object was built earlier in this parcel,
            // so it is returned instead of reading fields.
            val __id = parcel.readInt()
            if (identityCollection.containsKey(__id)) {
                // A reserved id belongs to an object whose fields are still being read. Reaching
                // it again means the object refers to itself through its constructor, which cannot
                // be satisfied.
                if (identityCollection.isReserved(__id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(__id) as LeadItem
            }
            // Reserving before reading the fields lets the loop check above catch a nested
            // reference back to this object.
            val __reservedId = identityCollection.reserve()

            val leadItem: LeadItem

            val __leadItemId = parcel.readInt()
            val __newsItemId = parcel.readString()
            val __storeKey = parcel.readString()
            val type = parcel.readString()
            val title = parcel.readString()
            val headline = parcel.readString()
            val credit = parcel.readString()
            val caption = parcel.readString()
            val desc = parcel.readString()
            val url = parcel.readString()
            val imageUrl = parcel.readString()
            val mp4Url = parcel.readString()
            val m3u8Url = parcel.readString()
            val duration: Double?
            val int = parcel.readInt()
            if (int < 0) {
                duration = null
            } else {
                duration = parcel.readDouble()
            }
            val thumbnailUrl = parcel.readString()
            val copyright = parcel.readString()

            // The three non-null asserts hold because write takes those values from non-nullable
            // properties; the arguments follow the constructor's parameter order.
            leadItem = LeadItem(__leadItemId, __newsItemId!!, __storeKey!!, type!!, title, headline, credit, caption, desc, url, imageUrl, mp4Url, m3u8Url, duration, thumbnailUrl, copyright)
            // Storing the item under both the reserved slot and the parcel id lets later
            // back-references carrying that id resolve to this instance.
            identityCollection.put(__reservedId, leadItem)
            identityCollection.put(__id, leadItem)
            return leadItem
        }
    }
}
