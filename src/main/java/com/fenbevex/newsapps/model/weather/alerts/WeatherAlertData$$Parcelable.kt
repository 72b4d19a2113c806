/*
 * Converts WeatherAlertData to and from an Android Parcel by writing an identity key, the id, a
 * length-prefixed list of texts and the area name, in that order. Each text element goes to its
 * own wrapper with the same IdentityCollection, so a shared instance is written once and read back
 * as one object. CREATOR and writeToParcel each start a fresh collection, while WeatherAlert's
 * wrapper passes in its own.
 */
package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WeatherAlertData$$Parcelable`(private val weatherAlertData: WeatherAlertData) : Parcelable, ParcelWrapper<WeatherAlertData> {

    override fun getParcel() = weatherAlertData

    override fun writeToParcel(out: Parcel, flags: Int) {
        `WeatherAlertData$$Parcelable`.write(weatherAlertData, out, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`WeatherAlertData$$Parcelable`> = object : Parcelable.Creator<`WeatherAlertData$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `WeatherAlertData$$Parcelable` {
                return `WeatherAlertData$$Parcelable`(`WeatherAlertData$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`WeatherAlertData$$Parcelable`?> {
                return kotlin.arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(wad: WeatherAlertData, dest: Parcel, flags: Int, identity: IdentityCollection) {
            val id = identity.getKey(wad)

            if (id != -1) {
                dest.writeInt(id)
            } else {
                val exitId = identity.put(wad)

                dest.writeInt(exitId)
                dest.writeInt(wad.adId)

                // A length of -1 marks a null list; read turns any negative length back into null.
                if (wad.texts == null) {
                    dest.writeInt(-1)
                } else {
                    // For two texts the stream holds 2, then each element's encoding in list
                    // order.
                    dest.writeInt(wad.texts.size)
                    for (element in wad.texts) {
                        `WeatherAlertDataText$$Parcelable`.write(element, dest, flags, identity)
                    }
                }

                dest.writeString(wad.areaName)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): WeatherAlertData {
            val existingKey = source.readInt()

            if (identity.containsKey(existingKey)) {
                if (identity.isReserved(existingKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    return identity.get(existingKey) as WeatherAlertData
                }
            } else {
                // Reserve a key before reading the texts so a nested reference back to this object
                // is seen as a loop and rejected.
                val key = identity.reserve()
                val adId = source.readInt()
                val _texts_size = source.readInt()

                val texts = if (_texts_size < 0) {
                    null
                } else {
                    // Capacity is presized from the count read; each repeat pass consumes one
                    // element.
                    java.util.ArrayList<WeatherAlertDataText>(_texts_size)
                            .apply {
                                repeat(_texts_size) { _texts_size ->
                                    val _texts_item = `WeatherAlertDataText$$Parcelable`.read(source, identity)
                                    add(_texts_item)
                                }
                            }
                }
                val areaName = source.readString()

                // The list comes back as an ArrayList even though the default is a LinkedList;
                // each !! throws if the list or area name was written as null.
                val weatherAlertData = WeatherAlertData(adId, texts!!, areaName!!)

                // Both keys map to the instance so later back-references resolve to it.
                identity.put(key, weatherAlertData)
                identity.put(existingKey, weatherAlertData)

                return weatherAlertData
            }
        }
    }

    override fun describeContents() = 0
}
