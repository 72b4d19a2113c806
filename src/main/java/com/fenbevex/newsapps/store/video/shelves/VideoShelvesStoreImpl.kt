/*
 * Wraps a Store keyed by URL string so callers can load the list of video shelves through success
 * and error callbacks. Both methods use urls.shelves as the key and differ only in which store
 * extension they call.
 */
package com.fenbevex.newsapps.store.video.shelves

import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.video.VideoShelf
import com.fenbevex.newsapps.store.extensions.fetch
import com.fenbevex.newsapps.store.extensions.get
import org.mobilenativefoundation.store.store5.Store

class VideoShelvesStoreImpl(
    val store: Store<String, List<VideoShelf>>,
    val urls: Urls
) : VideoShelvesStore {

    override suspend fun fetchVideoShelves(
        success: (List<VideoShelf>) -> Unit,
        error: (Throwable) -> Unit
    ) {
        store.fetch(
            urls.shelves,
            success,
            error
        )
    }

    override suspend fun getVideoShelves(
        success: (List<VideoShelf>) -> Unit,
        error: (Throwable) -> Unit
    ) {
        // Unlike getSections, this passes a second flag, true, after false. Both flags go to the
        // get extension unchanged, with the callbacks given by position.
        store.get(
            urls.shelves,
            false,
            true,
            success,
            error
        )
    }
}
