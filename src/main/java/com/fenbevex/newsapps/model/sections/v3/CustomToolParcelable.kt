/*
 * moves a CustomTool through an Android Parcel using a Parceler IdentityCollection to remember
 * which instances were already handled. CREATOR and writeToParcel open a new collection per call,
 * whereas write and read reuse the one passed in, which lets Sections$$Parcelable share a single
 * collection across all its items. The field order is fixed on both sides: key, uid, sectionsId,
 * itemType, target, title, link
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CustomTool$$Parcelable`(private val customTool: CustomTool): Parcelable, ParcelWrapper<CustomTool> {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`CustomTool$$Parcelable`> = object : Parcelable.Creator<`CustomTool$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CustomTool$$Parcelable` {
                return `CustomTool$$Parcelable`(`CustomTool$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CustomTool$$Parcelable`?> = arrayOfNulls(size)
        }

        /**
         * a tool whose key is already known produces one int; a new one produces its fresh key
         * plus six fields, two ints and four strings
         */
        @JvmStatic
        fun write(`object`: CustomTool, parcel: Parcel, flags: Int, parcels: IdentityCollection) {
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
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, parcels: IdentityCollection): CustomTool {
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
            // reserving first means a key seen again while this tool is being built is reported as
            // reserved, which throws ParcelerRuntimeException above
            val reservation = parcels.reserve()
            val tool = CustomTool(
                uid = parcel.readInt(),
                sectionsId = parcel.readInt(),
                itemType = parcel.readString()!!,
                target = parcel.readString()!!,
                title = parcel.readString()!!,
                link = parcel.readString()!!
            )
            // recording the tool under the read key lets any later record with that key return it
            // without reading fields again
            parcels.put(reservation, tool)
            parcels.put(key, tool)
            return tool
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `CustomTool$$Parcelable`.write(customTool, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CustomTool = customTool
}
