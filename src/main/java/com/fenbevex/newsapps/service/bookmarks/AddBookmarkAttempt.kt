/*
 * Posts one bookmark, carrying only the item's cmsId, through the service's bookmarks updater. On
 * a first error it calls impl.addBookmark again with isRetry set to true. If the retry also fails,
 * it asks the user hub manager to refresh the session token, handing AddBookmarkRetryCallback this
 * result reference and the item. On success it only logs.
 */
package com.fenbevex.newsapps.service.bookmarks

import android.util.Log
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.store.updater.postStoreKey
import kotlin.jvm.internal.Ref
import org.mobilenativefoundation.store.store5.UpdaterResult

class AddBookmarkAttempt(
        private val impl: BookmarksServiceImpl,
        private val item: NewsItem3,
private val isRetry: Boolean
) {
    suspend fun run(){
        // The result is held in a reference so that the same holder can be handed to the retry
        // callback.
        val result = Ref.ObjectRef<UpdaterResult?>()
        result.element = impl.bookmarksUpdater.post(
                postStoreKey(impl.urls), listOf(
                Bookmark(
                        item = NewsItem3(cmsId = item.cmsId)
                )
        )
        )
        if (result.element is UpdaterResult.Success) {
            Log.i("Bookmark Service", "Successfully added bookmark.")
        } else if (result.element is UpdaterResult.Error) {
            // The isRetry flag caps immediate reposting at one extra attempt before the flow
            // switches to refreshing the token.
            if (!isRetry) {
                Log.i("Bookmark Service", "Error while adding bookmark, trying again.")
                impl.addBookmark(item, true)
            } else {
                Log.i("Bookmark Service", "Retry adding bookmark error, refreshing token.")
                impl.userhubManager
                        .refreshTokenForCurrentSession(
                                AddBookmarkRetryCallback(impl, result, item),
                                RefreshTokenErrorCallback
                        )
            }
        }
    }
}
