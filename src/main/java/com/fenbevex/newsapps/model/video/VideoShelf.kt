/*
 * Gson reads title and link by their JSON names, and the shelves DAO reads and writes all four
 * fields as columns of video_shelves.
 */
package com.fenbevex.newsapps.model.video

import com.google.gson.annotations.SerializedName

/**
 * One shelf of the watch tab: a titled group of videos whose feed is at link. Shelves are stored
 * under the shelves URL as storeKey.
 */
class VideoShelf(
    var uid: Int = 0,
    var storeKey: String = "",
    @SerializedName("title")
    var title: String? = null,
    // URL of the shelf's video feed
    @SerializedName("link")
    var link: String? = null
) {
    /**
     * A shelf without a feed link has no videos to show, so it gets no chip.
     */
    fun isEmpty(): Boolean = link.isNullOrBlank()

    /**
     * Equality is not overridden, so two shelves with equal fields are still different objects.
     */
    override fun toString(): String = "VideoShelf(uid=$uid, storeKey=$storeKey, title=$title, link=$link)"
}
