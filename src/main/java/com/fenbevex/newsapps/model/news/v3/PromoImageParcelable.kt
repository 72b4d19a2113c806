/*
 * Writes a PromoImage to a Parcel and reads it back with the same key scheme as the other
 * wrappers: a leading int key, then url, type and the two size URLs, or the key alone for an image
 * already written in the pass. writeToParcel and CREATOR start their own IdentityCollection, while
 * nested callers pass theirs in so keys are shared with the enclosing item.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for PromoImage. The image sizes are written inline after url and type; write
 * and read must keep the same order.
 */
class `PromoImage$$Parcelable`(private val promoImage: PromoImage) : Parcelable, ParcelWrapper<PromoImage> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(promoImage, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): PromoImage = promoImage

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PromoImage$$Parcelable`> = object : Parcelable.Creator<`PromoImage$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `PromoImage$$Parcelable` =
                `PromoImage$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`PromoImage$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(promoImage: PromoImage, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // An image already written in this pass is written as its key alone.
            val key = collection.getKey(promoImage)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(promoImage))
                parcel.writeString(promoImage.url)
                parcel.writeString(promoImage.type)
                // The ImageSizes object gets no key of its own, so two images sharing one
                // ImageSizes are read back with separate copies.
                parcel.writeString(promoImage.sizes.phoneThumbnailUrl)
                parcel.writeString(promoImage.sizes.phoneLargeThumbnailUrl)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): PromoImage {
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // An image already rebuilt in this pass is returned without reading any field.
                return collection.get(identity) as PromoImage
            }
            // Reserved before the fields are read, like the other wrappers.
            val reservation = collection.reserve()
            val url = parcel.readString()
            val type = parcel.readString()
            // Kotlin evaluates arguments left to right, so the first string read becomes
            // phoneThumbnailUrl and the second phoneLargeThumbnailUrl, matching write.
            val sizes = ImageSizes(parcel.readString(), parcel.readString())
            val promoImage = PromoImage(url, type, sizes)
            // Both keys map to the image, so a later key-only record resolves to this same
            // instance.
            collection.put(reservation, promoImage)
            collection.put(identity, promoImage)
            return promoImage
        }
    }
}
