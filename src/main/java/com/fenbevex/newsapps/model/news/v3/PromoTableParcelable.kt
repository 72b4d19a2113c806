/*
 * Wraps a PromoTable as an Android Parcelable through Parceler and holds the static routines that
 * flatten and rebuild it. Each wrap or unwrap starts a fresh IdentityCollection and hands it on to
 * the PromoImage routines. The layout is an identity key, then, on first sight, the image record
 * and the title, and read consumes them in that same order.
 */
package com.fenbevex.newsapps.model.news.v3

class `PromoTable$$Parcelable` (private val promoTable: com.fenbevex.newsapps.model.news.v3.PromoTable) : android.os.Parcelable,
        org.parceler.ParcelWrapper<com.fenbevex.newsapps.model.news.v3.PromoTable> {

override fun writeToParcel(p0: android.os.Parcel, p1: Int) {
    com.fenbevex.newsapps.model.news.v3.`PromoTable$$Parcelable`.Companion.write(promoTable, p0, p1, org.parceler.IdentityCollection())
}

override fun describeContents(): Int = 0

override fun getParcel(): com.fenbevex.newsapps.model.news.v3.PromoTable = promoTable

companion object {

    @JvmField
    val CREATOR: android.os.Parcelable.Creator<com.fenbevex.newsapps.model.news.v3.`PromoTable$$Parcelable`> = object :
            android.os.Parcelable.Creator<com.fenbevex.newsapps.model.news.v3.`PromoTable$$Parcelable`> {

        override fun newArray(p0: Int): kotlin.Array<com.fenbevex.newsapps.model.news.v3.`PromoTable$$Parcelable`?> = arrayOfNulls(p0)


        // Reading uses a new empty identity collection, matching the one that writeToParcel
        // creates.
        override fun createFromParcel(p0: android.os.Parcel): com.fenbevex.newsapps.model.news.v3.`PromoTable$$Parcelable` = com.fenbevex.newsapps.model.news.v3.`PromoTable$$Parcelable`(com.fenbevex.newsapps.model.news.v3.`PromoTable$$Parcelable`.Companion.read(p0, org.parceler.IdentityCollection()))
    }

    @JvmStatic
    fun write(promoTable: com.fenbevex.newsapps.model.news.v3.PromoTable, parcel: android.os.Parcel, flags: Int, collection: org.parceler.IdentityCollection) {
        val __promoTableArray = promoTable
        val __promoTableArrayIdentity = collection.getKey(__promoTableArray)
        if (__promoTableArrayIdentity != -1) {
            // Already written once: only its identity key goes into the parcel
            parcel.writeInt(__promoTableArrayIdentity)
        } else {
            // put registers the table and returns its new key; writing the key first lets read
            // spot a table already rebuilt earlier in the same parcel.
            parcel.writeInt(collection.put(__promoTableArray))
            // The image record sits between the key and the title, and read must take it in that
            // position.
            com.fenbevex.newsapps.model.news.v3.`PromoImage$$Parcelable`.write(__promoTableArray.ptImage, parcel, flags, collection)
            parcel.writeString(__promoTableArray.title)
        }
    }

    @JvmStatic
    fun read(parcel: android.os.Parcel, collection: org.parceler.IdentityCollection): com.fenbevex.newsapps.model.news.v3.PromoTable {
        val __promoTableArrayIdentity = parcel.readInt()
        if (collection.containsKey(__promoTableArrayIdentity)) {
            // A reserved but unfilled key means this table is still being built higher up the
            // stack, so reading stops with an exception.
            if (collection.isReserved(__promoTableArrayIdentity)) {
                throw org.parceler.ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            return collection.get(__promoTableArrayIdentity) as com.fenbevex.newsapps.model.news.v3.PromoTable
        } else {
            // Reserving first marks the table as under construction while the image is read.
            val __promoTableArrayReserved = collection.reserve()
            val __promoTableArray: com.fenbevex.newsapps.model.news.v3.PromoTable
            var ptImage: com.fenbevex.newsapps.model.news.v3.PromoImage
            ptImage = com.fenbevex.newsapps.model.news.v3.`PromoImage$$Parcelable`.read(parcel, collection)
            var title: kotlin.String?
            title = parcel.readString()
            // Both values go through the constructor, and title may be null here.
            __promoTableArray = com.fenbevex.newsapps.model.news.v3.PromoTable(ptImage, title)
            // Both the reserved slot and the parcel's key receive the finished table, so a later
            // reference to either key returns it.
            collection.put(__promoTableArrayReserved, __promoTableArray)
            collection.put(__promoTableArrayIdentity, __promoTableArray)
            return __promoTableArray
        }
    }
}
}
