/*
 * Declares loading bookmarks through callbacks, where error may be left out, and clearing the
 * stored copy as a suspend call with no result.
 */
package com.fenbevex.newsapps.store.bookmarks

import com.fenbevex.newsapps.model.bookmark.Bookmark

/**
 * The signed-in user's bookmarks.
 */
interface BookmarksStore {
    suspend fun fetchBookmarks(success: (List<Bookmark>) -> Unit, error: ((Throwable) -> Unit)? = null)

    /**
     * Forgets the stored bookmarks, for example when the user signs out.
     */
    suspend fun clearBookmarks()
}
