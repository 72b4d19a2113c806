/*
 * lets a NewsTab cross an Android Parcel through Parceler's wrapper, with an IdentityCollection
 * recording which tabs were already written or read. Entry points CREATOR and writeToParcel each
 * make their own collection; write and read reuse the caller's. Read order mirrors write order:
 * key, uid, sectionsId, itemType, title, link, target
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NewsTab$$Parcelable`(private val newsTab: NewsTab) : Parcelable, ParcelWrapper<NewsTab> {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`NewsTab$$Parcelable`> = object : Parcelable.Creator<`NewsTab$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NewsTab$$Parcelable` {
                return `NewsTab$$Parcelable`(`NewsTab$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NewsTab$$Parcelable`?> = arrayOfNulls(size)
        }

        /**
         * a repeated tab is sent as its existing key only; a first sighting sends the key assigned
         * by put followed by the two ids and four strings
         */
        @JvmStatic
        fun write(`object`: NewsTab, parcel: Parcel, flags: Int, parcels: IdentityCollection) {
            val id = parcels.getKey(`object`)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(parcels.put(`object`))
                parcel.writeInt(`object`.uid)
                parcel.writeInt(`object`.sectionsId)
                parcel.writeString(`object`.itemType)
                parcel.writeString(`object`.title)
                parcel.writeString(`object`.link)
                parcel.writeString(`object`.target)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcels: IdentityCollection): NewsTab {
            val key = parcel.readInt()

            if (parcels.containsKey(key)) {
                if (parcels.isReserved(key)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization "
                                    + "cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return parcels[key]
                }
            }
            // the reservation is taken before the fields are read, and afterwards the tab is
            // stored under it and under the parcel key so repeated keys resolve to this object
            val reservation = parcels.reserve()
            val tab = NewsTab(
                uid = parcel.readInt(),
                sectionsId = parcel.readInt(),
                itemType = parcel.readString()!!,
                title = parcel.readString()!!,
                link = parcel.readString()!!,
                target = parcel.readString()!!
            )
            parcels.put(reservation, tab)
            parcels.put(key, tab)
            return tab
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `NewsTab$$Parcelable`.write(newsTab, dest, flags, IdentityCollection())
    }

    override fun getParcel(): NewsTab = newsTab
}
