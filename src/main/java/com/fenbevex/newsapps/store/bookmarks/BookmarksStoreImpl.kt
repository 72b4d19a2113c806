/*
 * Exposes bookmark fetching and clearing over a MutableStore, using the URL from
 * bookmarksServiceUrls as the store key, so both operations address the same stored entry.
 */
package com.fenbevex.newsapps.store.bookmarks

import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.store.extensions.fetch
import org.mobilenativefoundation.store.store5.MutableStore

class BookmarksStoreImpl(
    private val store: MutableStore<String, List<Bookmark>>,
    private val bookmarksServiceUrls: NetworkModule.BookmarksServiceUrls
) : BookmarksStore {
    override suspend fun fetchBookmarks(
        success: (List<Bookmark>) -> Unit,
        error: ((Throwable) -> Unit)?
    ) {
        // Results and failures arrive through the callbacks instead of a return value.
        store.fetch(bookmarksServiceUrls.get(), success, error)
    }

    override suspend fun clearBookmarks() {
        store.clear(bookmarksServiceUrls.get())
    }
}
