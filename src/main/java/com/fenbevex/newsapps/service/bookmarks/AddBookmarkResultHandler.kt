/*
 * Posts the item's bookmark again, carrying only its cmsId, and writes the outcome into the shared
 * result reference. On success it asks the bookmarks store to fetch bookmarks again via
 * RefetchBookmarksCallback. On error it only logs and makes no further attempt.
 */
package com.fenbevex.newsapps.service.bookmarks

import android.util.Log
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.store.bookmarks.BookmarksStore
import com.fenbevex.newsapps.store.updater.postStoreKey
import kotlin.jvm.internal.Ref
import org.mobilenativefoundation.store.store5.UpdaterResult

class AddBookmarkResultHandler(
        private val result: Ref.ObjectRef<UpdaterResult?>,
        private val impl: BookmarksServiceImpl,
        private val item: NewsItem3
) {
    suspend fun handle(){
        result.element = impl.bookmarksUpdater.post(
                postStoreKey(impl.urls), listOf(
                Bookmark(
                        item = NewsItem3(cmsId = item.cmsId)
                )
        )
        )

        if (result.element is UpdaterResult.Success) {
            Log.i("Bookmark Service", "Added bookmark, re-fetching bookmarks.")
            (impl.store as BookmarksStore).fetchBookmarks(RefetchBookmarksCallback(impl))
        } else if (result.element is UpdaterResult.Error) {
            Log.e("Bookmark Service", "Unable to bookmark!")
        }
    }
}
