/*
 * Writes a Byline into an Android Parcel and rebuilds it from one. Parceler's IdentityCollection
 * makes sure an instance is written in full only once per pass; later references to it become just
 * its id. writeToParcel and CREATOR each start a fresh collection and hand off to the static write
 * and read. Those two must agree on field order: an int id, then uid, then the eight strings in
 * constructor order.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Byline$$Parcelable`(private val byline: Byline) : Parcelable, ParcelWrapper<Byline> {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(byline, parcel, i, IdentityCollection())
    }

    override fun getParcel(): Byline = byline

    override fun describeContents() = 0

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<`Byline$$Parcelable`> = object : Parcelable.Creator<`Byline$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Byline$$Parcelable` = `Byline$$Parcelable`(
                    read(parcel, IdentityCollection()))

            override fun newArray(i: Int): Array<`Byline$$Parcelable`?> = arrayOfNulls(i)
        }

        @JvmStatic
        fun write(byline: Byline, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // -1 means this Byline is not yet written in this pass; any other value is its earlier
            // id, so only that int goes out.
            val parcelableId = identityCollection.getKey(byline)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // put returns the new id, which is written ahead of the fields so read knows which
                // slot to fill.
                parcel.writeInt(identityCollection.put(byline))
                parcel.writeInt(byline.uid)
                parcel.writeString(byline.newsItemId)
                parcel.writeString(byline.storeKey)
                parcel.writeString(byline.id)
                parcel.writeString(byline.link)
                parcel.writeString(byline.name)
                parcel.writeString(byline.email)
                parcel.writeString(byline.title)
                parcel.writeString(byline.affiliation)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Byline {
            val id = parcel.readInt()
            val entity: Byline
            // A known id means the instance was rebuilt earlier in this pass, or is still being
            // built if its slot is only reserved.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                entity = identityCollection.get(id) as Byline
            } else {
                // Reserving the slot before reading fields lets a nested read of the same id hit
                // the isReserved check.
                val reservation = identityCollection.reserve()
                entity = Byline(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
                identityCollection.put(reservation, entity)
                identityCollection.put(id, entity)
            }
            return entity
        }
    }
}
