package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/** WeatherAlertDataText-parcelable wrapper */
class `WeatherAlertDataText$$Parcelable` constructor(weatherAlertDataText: WeatherAlertDataText): ParcelWrapper<WeatherAlertDataText>, Parcelable {

    private var weatherAlertDataText = weatherAlertDataText

    // writes the wrapped WeatherAlertDataText into the parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(weatherAlertDataText, dest, flags, IdentityCollection())
    }

    // returns the wrapped WeatherAlertDataText
    override fun getParcel(): WeatherAlertDataText {
        return this.weatherAlertDataText
    }

    override fun describeContents(): Int {
        return 0
    }

    // Parcelable requires the constant CREATOR and @JvmField makes it static
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`WeatherAlertDataText$$Parcelable`> {

            // reads a WeatherAlertDataText from the parcel and wraps it
            override fun createFromParcel(src: Parcel): `WeatherAlertDataText$$Parcelable` {
                // A fresh IdentityCollection per top-level read means keys are only shared within
                // this one parcel.
                return `WeatherAlertDataText$$Parcelable`(read(src, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`WeatherAlertDataText$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        // writes the object once; later occurrences are written as their identity key only
        @JvmStatic
        fun write(weatherAlertDataText: WeatherAlertDataText, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {

            // instance already written: write its key only
            val existingId = identityCollection.getKey(weatherAlertDataText)
            // Key -1 means the instance has not been written yet in this parcel.
            if (existingId != -1) {
                dest.writeInt(existingId)
                return
            }

            // The new key comes before the fields, so read() takes the first int as the key in
            // both cases.
            dest.writeInt(identityCollection.put(weatherAlertDataText))

            // Field order here must match the constructor argument order in read(): id, alertId,
            // desc.
            dest.writeInt(weatherAlertDataText.id)
            dest.writeInt(weatherAlertDataText.alertId)
            // read() applies !! to this string, so a null desc cannot be read back.
            dest.writeString(weatherAlertDataText.desc)
        }

        // reads back to WeatherAlertDataText from the parcel
        @JvmStatic
        fun read(src: Parcel, identityCollection: IdentityCollection): WeatherAlertDataText {

            // an already read instance is returned by its key; a reserved key means a construction loop
            val returnKey = src.readInt()
            // A key seen before means only the key was written, so no field data follows.
            if (identityCollection.containsKey(returnKey)) {
                if (identityCollection.isReserved(returnKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(returnKey) as WeatherAlertDataText

            }
            // Reserving before construction marks the slot as in progress, so a nested read of the
            // same key throws.
            val id = identityCollection.reserve()
            val output = WeatherAlertDataText(
                    src.readInt(),
                    src.readInt(),
                    src.readString()!!
            )

            // registers the instance under the reserved key
            identityCollection.put(id, output)
            // and under the key read from the parcel
            identityCollection.put(returnKey, output)

            // The same object is returned for every later occurrence of returnKey in this parcel.
            return output
        }
    }
}
