/*
 * carries a Sections object and all its items through an Android Parcel. write emits the key, id
 * and storeKey, then each list as a size followed by that many records from the item classes' own
 * write, and read consumes the same sequence. One IdentityCollection is handed down to every item
 * write and read, so an item object appearing more than once is written once, then referenced by
 * key, and read returns that same instance
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Sections$$Parcelable`(private val sections: Sections) : Parcelable, ParcelWrapper<Sections> {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`Sections$$Parcelable`> = object : Parcelable.Creator<`Sections$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Sections$$Parcelable` {
                return `Sections$$Parcelable`(`Sections$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Sections$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(`object`: Sections, parcel: Parcel, flags: Int, parcels: IdentityCollection) {
            val id = parcels.getKey(`object`)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(parcels.put(`object`))
                parcel.writeInt(`object`.id)
                parcel.writeString(`object`.storeKey)
                // a null list is written as -1, otherwise as its size followed by one record per
                // element. For example, two tabs and an empty carousel give 2, two NewsTab
                // records, then 0 with nothing after it
                if (`object`.newsTabs == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`object`.newsTabs!!.size)

                    for (newsTab in `object`.newsTabs!!) {
                        // passing this same parcels collection instead of a new one is what lets a
                        // repeated item shrink to its key
                        `NewsTab$$Parcelable`.write(newsTab, parcel, flags, parcels)
                    }
                }
                if (`object`.carousel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`object`.carousel!!.size)

                    for (carouselItem in `object`.carousel!!) {
                        `CarouselItem$$Parcelable`.write(carouselItem, parcel, flags, parcels)
                    }
                }
                if (`object`.tools == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(`object`.tools!!.size)

                    for (customTool in `object`.tools!!) {
                        `CustomTool$$Parcelable`.write(customTool, parcel, flags, parcels)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcels: IdentityCollection): Sections {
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
            // this object's slot is reserved before the nested item reads, which draw their own
            // keys from the same collection
            val reservation = parcels.reserve()
            val id = parcel.readInt()
            val storeKey = parcel.readString()

            // a negative size marks a list that was written as null
            val newsTabsSize = parcel.readInt()
            var newsTabs: ArrayList<NewsTab>? = null
            // -1 leaves the list null; 0 gives an empty ArrayList and the loop does not run
            if (newsTabsSize >= 0) {
                newsTabs = ArrayList(newsTabsSize)
                for (index in 0 until newsTabsSize) {
                    newsTabs.add(`NewsTab$$Parcelable`.read(parcel, parcels))
                }
            }

            val carouselSize = parcel.readInt()
            var carousel: ArrayList<CarouselItem>? = null
            if (carouselSize >= 0) {
                carousel = ArrayList(carouselSize)
                for (index in 0 until carouselSize) {
                    carousel.add(`CarouselItem$$Parcelable`.read(parcel, parcels))
                }
            }

            val toolsSize = parcel.readInt()
            var tools: ArrayList<CustomTool>? = null
            if (toolsSize >= 0) {
                tools = ArrayList(toolsSize)
                for (index in 0 until toolsSize) {
                    tools.add(`CustomTool$$Parcelable`.read(parcel, parcels))
                }
            }

            // a list read back from -1 is still null here, and its !! throws NullPointerException,
            // as does a null storeKey
            val result = Sections(id, storeKey!!, newsTabs!!, carousel!!, tools!!)
            // storing under both keys lets later records in the same parcel that carry this key
            // resolve to this instance
            parcels.put(reservation, result)
            parcels.put(key, result)
            return result
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Sections$$Parcelable`.write(sections, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Sections = sections
}
