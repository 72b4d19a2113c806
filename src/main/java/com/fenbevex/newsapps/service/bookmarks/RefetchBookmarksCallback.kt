/*
 * Implements a function type so the store's bookmark fetch can call it directly.
 */
package com.fenbevex.newsapps.service.bookmarks

import com.fenbevex.newsapps.model.bookmark.Bookmark

/**
 * Puts the bookmarks reloaded from the server into the current session, replacing the local
 * guess made when the user tapped the bookmark button.
 */
class RefetchBookmarksCallback(private val impl: BookmarksServiceImpl) : (List<Bookmark>?) -> Unit {

    override fun invoke(bookmarks: List<Bookmark>?) {
        // A null list clears the session's bookmarks, as an empty one does.
        impl.sessionRepository.currentSession.setBookmarks(bookmarks.orEmpty().toMutableList())
    }
}
