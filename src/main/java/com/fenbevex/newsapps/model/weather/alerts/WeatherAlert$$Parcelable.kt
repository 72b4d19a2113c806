/*
 * Wraps a WeatherAlert as an Android Parcelable by writing and reading its fields in one fixed
 * order. The nested area and data objects go to their own wrappers' write and read. An
 * IdentityCollection shared across these nested calls lets an object already seen be written as
 * only its key and read back as the same instance. read must consume values in exactly the order
 * write produced them.
 */
package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("unused")
class `WeatherAlert$$Parcelable`(private val weatherAlert: WeatherAlert) : Parcelable, ParcelWrapper<WeatherAlert> {

    override fun getParcel() = weatherAlert

    override fun writeToParcel(out: Parcel, flags: Int) {
        `WeatherAlert$$Parcelable`.write(weatherAlert, out, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`WeatherAlert$$Parcelable`> = object : Parcelable.Creator<`WeatherAlert$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `WeatherAlert$$Parcelable` {
                return `WeatherAlert$$Parcelable`(`WeatherAlert$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`WeatherAlert$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(wa: WeatherAlert, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for an object not yet written; otherwise only that earlier key is
            // written, as a back-reference.
            val id = identity.getKey(wa)

            if (id != -1) {
                dest.writeInt(id)
            } else {
                // Registering before the fields are written means a nested reference back to this
                // alert becomes a back-reference instead of recursing.
                val exitId = identity.put(wa)

                dest.writeInt(exitId)
                dest.writeInt(wa.id)
                dest.writeString(wa.storeKey)
                `WeatherAlertSubscribableArea$$Parcelable`.write(wa.subscribableArea, dest, flags, identity)
                dest.writeString(wa.title)
                dest.writeString(wa.issued)
                dest.writeString(wa.expires)
                `WeatherAlertData$$Parcelable`.write(wa.data, dest, flags, identity)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): WeatherAlert {
            val existingKey = source.readInt()

            if (identity.containsKey(existingKey)) {
                // A reserved key means this object is still being built further up the same read,
                // so the cycle cannot be resolved through constructor-based creation.
                if (identity.isReserved(existingKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    return identity.get(existingKey) as WeatherAlert
                }
            } else {
                // Reserve a slot before reading nested objects so that a reference back to this
                // alert is found reserved.
                val key = identity.reserve()
                val id = source.readInt()
                val storeKey = source.readString()
                val subscribableArea = `WeatherAlertSubscribableArea$$Parcelable`.read(source, identity)
                val title = source.readString()
                val issued = source.readString()
                val expires = source.readString()
                val data = `WeatherAlertData$$Parcelable`.read(source, identity)

                // Each !! throws if that string was written as null.
                val weatherAlert = WeatherAlert(id, storeKey!!, subscribableArea, title!!, issued!!, expires!!, data)

                // Store the result under both the reserved key and the key read from the parcel so
                // later back-references to either resolve to this instance.
                identity.put(key, weatherAlert)
                identity.put(existingKey, weatherAlert)

                return weatherAlert
            }
        }
    }

    override fun describeContents() = 0
}
