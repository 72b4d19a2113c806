/*
 * Declares fetching and reading the watch tab shelves, each reporting through required success and
 * error callbacks.
 */
package com.fenbevex.newsapps.store.video.shelves

import com.fenbevex.newsapps.model.video.VideoShelf

/**
 * The shelves of the watch tab.
 */
interface VideoShelvesStore {
    suspend fun fetchVideoShelves(success: (List<VideoShelf>) -> Unit, error: (Throwable) -> Unit)
    suspend fun getVideoShelves(success: (List<VideoShelf>) -> Unit, error: (Throwable) -> Unit)
}
