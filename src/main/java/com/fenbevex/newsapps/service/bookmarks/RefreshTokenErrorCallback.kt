/*
 * A stateless object, so one instance serves every post; its log tag matches
 * BookmarksServiceImpl's, grouping their messages.
 */
package com.fenbevex.newsapps.service.bookmarks

import android.util.Log

/**
 * Ends a bookmark post whose token could not be refreshed: the bookmark stays only in the local
 * session until the next sign-in reloads the user's bookmarks.
 */
object RefreshTokenErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("Bookmark Service", "Unable to refresh the session token, bookmark not saved.", error)
    }
}
