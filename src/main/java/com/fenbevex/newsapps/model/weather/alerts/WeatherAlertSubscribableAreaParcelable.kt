/*
 * Wraps a WeatherAlertSubscribableArea so it can travel in an Android Parcel, storing saId, slug
 * and saTitle in a fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection,
 * and write and read share keys through it, so an instance repeated in one parcel is stored once
 * and restored as one object.
 */
package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WeatherAlertSubscribableArea$$Parcelable`(weatherAlertSubscribableArea: WeatherAlertSubscribableArea): ParcelWrapper<WeatherAlertSubscribableArea>, Parcelable {

    /**
     * Set only by the constructor; getParcel returns this same instance.
     */
    private var weatherAlertSubscribableArea = weatherAlertSubscribableArea

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(weatherAlertSubscribableArea, dest, flags, IdentityCollection())
    }

    override fun getParcel(): WeatherAlertSubscribableArea {
        return this.weatherAlertSubscribableArea
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`WeatherAlertSubscribableArea$$Parcelable`> {

            override fun createFromParcel(src: Parcel): `WeatherAlertSubscribableArea$$Parcelable` {
                return `WeatherAlertSubscribableArea$$Parcelable`(read(src, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`WeatherAlertSubscribableArea$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(weatherAlertSubscribableArea: WeatherAlertSubscribableArea, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {

            // instance already written: write its key only
            val existingId = identityCollection.getKey(weatherAlertSubscribableArea)
            // getKey gives -1 for an instance not yet in the collection, so any other value means
            // it was already written to this parcel.
            if (existingId != -1) {
                dest.writeInt(existingId)
                return
            }

            // The new key goes before the fields so read can check it first; the fields then
            // follow as int, string, string.
            dest.writeInt(identityCollection.put(weatherAlertSubscribableArea))
            dest.writeInt(weatherAlertSubscribableArea.saId)
            dest.writeString(weatherAlertSubscribableArea.slug)
            dest.writeString(weatherAlertSubscribableArea.saTitle)
        }

        @JvmStatic
        fun read(src: Parcel, identityCollection: IdentityCollection): WeatherAlertSubscribableArea {

            // an already read instance is returned by its key; a reserved key means a construction loop
            val returnKey = src.readInt()
            if (identityCollection.containsKey(returnKey)) {
                if (identityCollection.isReserved(returnKey))
                    // A reserved key marks an instance whose construction has begun but not
                    // finished, so meeting it again means a constructor loop.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(returnKey) as WeatherAlertSubscribableArea
            }
            val id = identityCollection.reserve()
            // The fields are read in the order write stored them; because slug and saTitle are
            // non-null Strings, write never stores null there.
            val output = WeatherAlertSubscribableArea(
                    src.readInt(),
                    src.readString()!!,
                    src.readString()!!
            )

            // registers the instance under the reserved key
            identityCollection.put(id, output)
            // and under the key read from the parcel
            identityCollection.put(returnKey, output)

            return output
        }
    }
}
