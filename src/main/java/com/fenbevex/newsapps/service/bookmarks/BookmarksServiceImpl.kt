/*
 * Starts each bookmark change as its own coroutine on one service-wide scope. Adding goes through
 * an AddBookmarkAttempt built with this service, and removing deletes by URL through the updater.
 * After a successful removal the store refetches the bookmarks and RefetchBookmarksCallback writes
 * them into the current session, so the session ends up matching the server.
 */
package com.fenbevex.newsapps.service.bookmarks

import android.util.Log
import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.store.aggregate.NewsStore
import com.fenbevex.newsapps.store.updater.bookmarks.BookmarksUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.UpdaterResult

/**
 * Writes bookmark changes through the [bookmarksUpdater] and, once the server has them, reloads the
 * user's bookmarks into the session from the [store].
 */
class BookmarksServiceImpl(
    val urls: NetworkModule.BookmarksServiceUrls,
    val bookmarksUpdater: BookmarksUpdater,
    val userhubManager: IUserhubManager,
    val store: NewsStore,
    val sessionRepository: UserhubSessionRepository
) : BookmarksService {

    /**
     * SupervisorJob keeps one failed sync from cancelling the others; Main.immediate lets the
     * callbacks update the session on the main thread, where the screens read it.
     */
    internal val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun sync(item: NewsItem3, bookmarked: Boolean) {
        coroutineScope.launch {
            if (bookmarked) {
                // isRetry false marks this as the first attempt.
                addBookmark(item, false)
            } else {
                removeBookmark(item)
            }
        }
    }

    override suspend fun addBookmark(item: NewsItem3, isRetry: Boolean) {
        AddBookmarkAttempt(this, item, isRetry).run()
    }

    /**
     * Bookmarks are deleted by the item's cmsId, the id they were posted with.
     */
    private suspend fun removeBookmark(item: NewsItem3) {
        val result = bookmarksUpdater.delete(urls.delete(item.cmsId))
        // Only a Success triggers the refetch; after an Error the session keeps its local change
        // and only a log line is written.
        if (result is UpdaterResult.Success) {
            Log.i(LOG_TAG, "Removed bookmark, re-fetching bookmarks.")
            // The callback gets this service so it can reach sessionRepository.
            store.fetchBookmarks(RefetchBookmarksCallback(this))
        } else if (result is UpdaterResult.Error) {
            Log.e(LOG_TAG, "Unable to remove bookmark!")
        }
    }

    companion object {
        private const val LOG_TAG = "Bookmark Service"
    }
}
