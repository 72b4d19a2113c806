/*
 * wraps a CarouselItem so it can travel in an Android Parcel, tracking instances in a Parceler
 * IdentityCollection. writeToParcel and CREATOR each start a fresh collection, while write and
 * read take one from a caller such as Sections$$Parcelable, so an instance met twice in one pass
 * goes out once and is then referred to by key. read must take values in the exact order write
 * puts them: key, uid, sectionsId, itemType, target, title, link, image
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CarouselItem$$Parcelable`(private val carouselItem: CarouselItem) : Parcelable, ParcelWrapper<CarouselItem> {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`CarouselItem$$Parcelable`> = object : Parcelable.Creator<`CarouselItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CarouselItem$$Parcelable` {
                return `CarouselItem$$Parcelable`(`CarouselItem$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CarouselItem$$Parcelable`?> = arrayOfNulls(size)
        }

        /**
         * an item already known to this collection is written as its key alone, otherwise as the
         * new key from put followed by all seven fields. For example, the same item listed twice
         * in one pass costs eight values the first time and one the second
         */
        @JvmStatic
        fun write(`object`: CarouselItem, parcel: Parcel, flags: Int, parcels: IdentityCollection) {
            val id = parcels.getKey(`object`)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(parcels.put(`object`))
                parcel.writeInt(`object`.uid)
                parcel.writeInt(`object`.sectionsId)
                parcel.writeString(`object`.itemType)
                parcel.writeString(`object`.target)
                parcel.writeString(`object`.title)
                parcel.writeString(`object`.link)
                parcel.writeString(`object`.image)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcels: IdentityCollection): CarouselItem {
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
            // the slot is reserved before any field is read, so a key that resolves to an object
            // still under construction hits the isReserved check above
            val reservation = parcels.reserve()
            val item = CarouselItem(
                uid = parcel.readInt(),
                sectionsId = parcel.readInt(),
                itemType = parcel.readString()!!,
                target = parcel.readString()!!,
                title = parcel.readString()!!,
                link = parcel.readString()!!,
                image = parcel.readString()!!
            )
            // the item is stored under both the reserved slot and the key read from the parcel, so
            // later records carrying that key return this same instance
            parcels.put(reservation, item)
            parcels.put(key, item)
            return item
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `CarouselItem$$Parcelable`.write(carouselItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CarouselItem = carouselItem
}
