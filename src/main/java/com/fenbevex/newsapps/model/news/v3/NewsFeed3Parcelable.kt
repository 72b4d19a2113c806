/*
 * Wraps a NewsFeed3 as an Android Parcelable under Parceler's ParcelWrapper contract and holds the
 * static write and read routines that flatten and rebuild it. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection, which is then handed to every nested NewsItem and NewsItem3
 * routine, so an instance met twice in one parcel is written once and afterwards referenced by
 * key. read must consume values in exactly the order write produces them: identity key, uid, id,
 * storeKey, slug, url, prev, liveVideos, breakingItems, rankedItems, next, newsItems.
 */
package com.fenbevex.newsapps.model.news.v3

class `NewsFeed3$$Parcelable` (private val newsFeed3: com.fenbevex.newsapps.model.news.v3.NewsFeed3) : android.os.Parcelable, org.parceler.ParcelWrapper<com.fenbevex.newsapps.model.news.v3.NewsFeed3> {

override fun writeToParcel(p0: android.os.Parcel, p1: Int) {
    com.fenbevex.newsapps.model.news.v3.`NewsFeed3$$Parcelable`.Companion.write(newsFeed3, p0, p1, org.parceler.IdentityCollection())
}

/**
 * Zero, because the written data holds no file descriptors.
 */
override fun describeContents(): Int = 0

override fun getParcel(): com.fenbevex.newsapps.model.news.v3.NewsFeed3 = newsFeed3

companion object {

    @JvmField val CREATOR: android.os.Parcelable.Creator<com.fenbevex.newsapps.model.news.v3.`NewsFeed3$$Parcelable`> = object : android.os.Parcelable.Creator<com.fenbevex.newsapps.model.news.v3.`NewsFeed3$$Parcelable`> {

        override fun newArray(p0: Int): kotlin.Array<com.fenbevex.newsapps.model.news.v3.`NewsFeed3$$Parcelable`?> = arrayOfNulls(p0)


        // Each unparcel uses its own empty identity collection, matching the fresh one that
        // writeToParcel creates.
        override fun createFromParcel(p0: android.os.Parcel): com.fenbevex.newsapps.model.news.v3.`NewsFeed3$$Parcelable` = `NewsFeed3$$Parcelable`(com.fenbevex.newsapps.model.news.v3.`NewsFeed3$$Parcelable`.Companion.read(p0, org.parceler.IdentityCollection()))
    }
    /**
     * Writes the feed as an identity key followed, on first sight only, by its fields; the same
     * collection goes to every nested item write so that repeated references collapse to keys.
     */
    @JvmStatic
    fun write(newsFeed3: com.fenbevex.newsapps.model.news.v3.NewsFeed3, parcel: android.os.Parcel, flags: Int, collection: org.parceler.IdentityCollection) {
        val __newsFeed3Array = newsFeed3
        val __newsFeed3ArrayIdentity = collection.getKey(__newsFeed3Array)
        if (__newsFeed3ArrayIdentity != -1) {
            // Already written once: only its identity key goes into the parcel
            parcel.writeInt(__newsFeed3ArrayIdentity)
        } else {
            // collection.put registers the feed and returns its new key, which is written ahead of
            // the fields so that read can register the rebuilt instance under that same key.
            parcel.writeInt(collection.put(__newsFeed3Array))
            parcel.writeInt(__newsFeed3Array.uid)
            parcel.writeInt(__newsFeed3Array.id)
            parcel.writeString(__newsFeed3Array.storeKey)
            parcel.writeString(__newsFeed3Array.slug)
            parcel.writeString(__newsFeed3Array.url)
            parcel.writeString(__newsFeed3Array.prev)
            // Each list is written as its size followed by its elements, or as -1 when null; for
            // example, two breaking items give 2 and then two NewsItem3 records, and an empty list
            // gives just 0.
            if (__newsFeed3Array.liveVideos == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(__newsFeed3Array.liveVideos.size)
                for (__liveVideosElement___liveVideosArrayArrayElement in __newsFeed3Array.liveVideos) {
                    com.fenbevex.newsapps.model.news.`NewsItem$$Parcelable`.write(__liveVideosElement___liveVideosArrayArrayElement, parcel, flags, collection)
                }
            }
            if (__newsFeed3Array.breakingItems == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(__newsFeed3Array.breakingItems.size)
                for (__breakingItemsElement___breakingItemsArrayArrayElement in __newsFeed3Array.breakingItems) {
                    com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`.write(__breakingItemsElement___breakingItemsArrayArrayElement, parcel, flags, collection)
                }
            }
            if (__newsFeed3Array.rankedItems == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(__newsFeed3Array.rankedItems.size)
                for (__rankedItemsElement___rankedItemsArrayArrayElement in __newsFeed3Array.rankedItems) {
                    com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`.write(__rankedItemsElement___rankedItemsArrayArrayElement, parcel, flags, collection)
                }
            }
            // next and newsItems come after the constructor fields because read sets them on the
            // already built instance rather than passing them to the constructor.
            parcel.writeString(__newsFeed3Array.next)
            if (__newsFeed3Array.newsItems == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(__newsFeed3Array.newsItems.size)
                for (__newsItemsElement___newsItemsArrayArrayElement in __newsFeed3Array.newsItems) {
                    com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`.write(__newsItemsElement___newsItemsArrayArrayElement, parcel, flags, collection)
                }
            }
        }
    }
    /**
     * Reads an identity key; a key already in the collection yields the instance rebuilt earlier,
     * so shared items come back as one object, and otherwise the fields are read and a new feed is
     * built.
     */
    @JvmStatic
    fun read(parcel: android.os.Parcel, collection: org.parceler.IdentityCollection) : com.fenbevex.newsapps.model.news.v3.NewsFeed3 {
        val __newsFeed3ArrayIdentity = parcel.readInt()
        if (collection.containsKey(__newsFeed3ArrayIdentity)){
            // A reserved but unfilled key means this feed is still being rebuilt further up the
            // call stack, and the constructor cannot take a half-built instance, so reading stops
            // with an exception.
            if (collection.isReserved(__newsFeed3ArrayIdentity)) {
                throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            return collection.get(__newsFeed3ArrayIdentity) as com.fenbevex.newsapps.model.news.v3.NewsFeed3
        } else {
            // Reserving a slot before reading the nested items marks this feed as under
            // construction, which is the state the isReserved check above detects.
            val __newsFeed3ArrayReserved = collection.reserve()
            val __newsFeed3Array: com.fenbevex.newsapps.model.news.v3.NewsFeed3
            var __newsFeed3ArrayInput = parcel.readInt()
            var uid: Int = __newsFeed3ArrayInput
            __newsFeed3ArrayInput = parcel.readInt()
            var id: Int = __newsFeed3ArrayInput
            var storeKey: kotlin.String?
            storeKey = parcel.readString()
            var slug: kotlin.String?
            slug = parcel.readString()
            var url: kotlin.String?
            url = parcel.readString()
            var prev: kotlin.String?
            prev = parcel.readString()
            var liveVideos: kotlin.collections.MutableList<com.fenbevex.newsapps.model.news.NewsItem>?
            var __liveVideosArrayInput = parcel.readInt()
            // A negative count restores a null list; otherwise the list is presized and filled in
            // order, and a count of 0 makes the range 0..-1 empty, giving an empty list.
            if (__liveVideosArrayInput < 0) {
                liveVideos = null
            } else {
                liveVideos = kotlin.collections.ArrayList<com.fenbevex.newsapps.model.news.NewsItem>(__liveVideosArrayInput)
                for (i in 0..__liveVideosArrayInput - 1) {
                    val __liveVideosArrayArrayElement: com.fenbevex.newsapps.model.news.NewsItem
                    __liveVideosArrayArrayElement = com.fenbevex.newsapps.model.news.`NewsItem$$Parcelable`.read(parcel, collection)
                    liveVideos.add(__liveVideosArrayArrayElement)
                }
            }
            var breakingItems: kotlin.collections.MutableList<com.fenbevex.newsapps.model.news.v3.NewsItem3>?
            var __breakingItemsArrayInput = parcel.readInt()
            if (__breakingItemsArrayInput < 0) {
                breakingItems = null
            } else {
                breakingItems = kotlin.collections.ArrayList<com.fenbevex.newsapps.model.news.v3.NewsItem3>(__breakingItemsArrayInput)
                for (i in 0..__breakingItemsArrayInput - 1) {
                    val __breakingItemsArrayArrayElement: com.fenbevex.newsapps.model.news.v3.NewsItem3
                    __breakingItemsArrayArrayElement = com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`.read(parcel, collection)
                    breakingItems.add(__breakingItemsArrayArrayElement)
                }
            }
            var rankedItems: kotlin.collections.MutableList<com.fenbevex.newsapps.model.news.v3.NewsItem3>?
            var __rankedItemsArrayInput = parcel.readInt()
            if (__rankedItemsArrayInput < 0) {
                rankedItems = null
            } else {
                rankedItems = kotlin.collections.ArrayList<com.fenbevex.newsapps.model.news.v3.NewsItem3>(__rankedItemsArrayInput)
                for (i in 0..__rankedItemsArrayInput - 1) {
                    val __rankedItemsArrayArrayElement: com.fenbevex.newsapps.model.news.v3.NewsItem3
                    __rankedItemsArrayArrayElement = com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`.read(parcel, collection)
                    rankedItems.add(__rankedItemsArrayArrayElement)
                }
            }
            // Each !! throws NullPointerException if its value came back null, since these
            // constructor parameters are non-null; only prev may be null.
            __newsFeed3Array = com.fenbevex.newsapps.model.news.v3.NewsFeed3(uid, id, storeKey!!, slug!!, url!!, prev, liveVideos!!, breakingItems!!, rankedItems!!)
            // Filling the reserved slot now lets nested items read below resolve a reference back
            // to this feed instead of hitting the loop exception.
            collection.put(__newsFeed3ArrayReserved, __newsFeed3Array)
            __newsFeed3Array.next = parcel.readString()
            var newsItems: kotlin.collections.MutableList<com.fenbevex.newsapps.model.news.v3.NewsItem3>?
            var __newsItemsArrayInput = parcel.readInt()
            if (__newsItemsArrayInput < 0) {
                newsItems = null
            } else {
                newsItems = kotlin.collections.ArrayList<com.fenbevex.newsapps.model.news.v3.NewsItem3>(__newsItemsArrayInput)
                for (i in 0..__newsItemsArrayInput - 1) {
                    val __newsItemsArrayArrayElement: com.fenbevex.newsapps.model.news.v3.NewsItem3
                    __newsItemsArrayArrayElement = com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`.read(parcel, collection)
                    newsItems.add(__newsItemsArrayArrayElement)
                }
            }
            // Assigned through the setter after construction, so the feed already exists while its
            // items are being read.
            __newsFeed3Array.newsItems = newsItems
            // Also registers the feed under the key taken from the parcel, so any later reference
            // with that key returns this instance.
            collection.put(__newsFeed3ArrayIdentity, __newsFeed3Array)
            return __newsFeed3Array
        }
    }
}
}
