/*
 * Lets a SearchResults travel inside an Android Parcel: writeToParcel and CREATOR each start a
 * fresh IdentityCollection and delegate to write and read. The layout is an instance id, then uid,
 * storeKey, next, an item count, and each NewsItem3 through its own Parcelable helper. Passing the
 * same collection to that helper means an item that occurs more than once is written once and
 * restored as a single object.
 */
package com.fenbevex.newsapps.model.search.v3

import android.os.Parcel
import android.os.Parcelable

import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SearchResults$$Parcelable`(private val searchResults: SearchResults?) : Parcelable, ParcelWrapper<SearchResults> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(searchResults!!, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): SearchResults? = searchResults

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`SearchResults$$Parcelable`> = object : Parcelable.Creator<`SearchResults$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SearchResults$$Parcelable` {
                return `SearchResults$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SearchResults$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(searchResults: SearchResults, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // -1 means this instance is not yet in the collection; a known instance is written as
            // its id alone, and read returns the existing object for that id.
            val existingItemId = identityCollection.getKey(searchResults)
            if (existingItemId != -1) {
                parcel.writeInt(existingItemId)
                return
            } else {
                val id = identityCollection.put(searchResults)
                parcel.writeInt(id)
            }

            parcel.writeInt(searchResults.uid)
            parcel.writeString(searchResults.storeKey)
            parcel.writeString(searchResults.next)

            // A count of -1 stands for a null list and 0 for an empty one; read tells them apart
            // by checking whether the count is below zero.
            if (searchResults.newsItems == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(searchResults.newsItems.size)
                // Items follow the count in list order, each written with the same flags and
                // identity collection.
                for (item in searchResults.newsItems) {
                    `NewsItem3$$Parcelable`.write(item, parcel, flags, identityCollection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): SearchResults {
            val id = parcel.readInt()

            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(id) as SearchResults
                }
            }
            // The next slot is claimed before any fields or items are read; once built, the result
            // is stored under both the reservation and the parcel id, so later occurrences of that
            // id return it.
            val reservation = identityCollection.reserve()

            val uid = parcel.readInt()
            val storeKey = parcel.readString()
            val next = parcel.readString()
            val newsItemsSize = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            val newsItems: MutableList<NewsItem3> = if (newsItemsSize < 0) {
                null
            } else {
                // The list is presized to the count; for example, a count of 3 reads three
                // NewsItem3 records in order and yields a list of size 3.
                val listItems = ArrayList<NewsItem3>(newsItemsSize)
                for(i in 0 until newsItemsSize) {
                    listItems.add(`NewsItem3$$Parcelable`.read(parcel, identityCollection))
                }
                listItems
            } as MutableList<NewsItem3>


            val result = SearchResults(uid, storeKey!!, next, newsItems)

            identityCollection.put(reservation, result)
            identityCollection.put(id, result)

            return result
        }
    }
}
