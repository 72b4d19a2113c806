/*
 * Lets a Seo travel inside an Android Parcel: writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to write and read. Those two encode an instance id followed by
 * seoId, title, desc and canonicalLink in a fixed order. An instance seen again in the same pass
 * is written as its id alone, and read maps that id back to the same object.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Seo$$Parcelable`(private val seo: Seo?) : Parcelable, ParcelWrapper<Seo> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(seo!!, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Seo? = seo

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`Seo$$Parcelable`> = object : Parcelable.Creator<`Seo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Seo$$Parcelable` {
                return `Seo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Seo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(seo: Seo, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 when this instance has not been written in this pass; otherwise only
            // its earlier id goes out and the fields are skipped.
            val existingItemId = identityCollection.getKey(seo)
            if (existingItemId != -1) {
                parcel.writeInt(existingItemId)
                return
            } else {
                val id = identityCollection.put(seo)
                parcel.writeInt(id)
            }
            // read consumes these four values in exactly this order, so adding or reordering a
            // field means changing both methods together.
            parcel.writeInt(seo.seoId)
            parcel.writeString(seo.title)
            parcel.writeString(seo.desc)
            parcel.writeString(seo.canonicalLink)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Seo {
            val id = parcel.readInt()

            // A known id points either to a finished Seo, which is returned as-is, or to a
            // reserved slot still being built, which means a loop.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(id) as Seo
                }
            }
            // The slot is claimed before the fields are read; once built, the Seo is stored under
            // both the reservation and the id read from the parcel.
            val reservation = identityCollection.reserve()

            val seoId = parcel.readInt()
            val title = parcel.readString()
            val desc = parcel.readString()
            val canonical = parcel.readString()
            val result = Seo(seoId, title, desc, canonical)

            identityCollection.put(reservation, result)
            identityCollection.put(id, result)

            return result
        }
    }
}
