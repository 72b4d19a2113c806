package com.fenbevex.newsapps.activity.bookmarks

import com.fenbevex.newsapps.activity.feedviewer.FeedViewerActivity
import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.ToolItem

/**
 * The signed-in user's bookmarked stories. A signed-out user is sent to sign in first; coming back
 * still signed out closes the screen.
 */
class BookmarksActivity : FeedViewerActivity() {

    private var onceLoad = true

    override fun onResume() {
        super.onResume()

        if (!loggedIn()) {
            if (pendingLogin) {
                finish()
            } else {
                pendingLogin = true
                openSignIn()
            }
            return
        }

        // The first showing (and the first after signing in) asks the server for the user's
        // bookmarks; later ones show the session's, which bookmark changes keep current.
        viewModel.getBookmarks(refresh = onceLoad || pendingLogin)
        onceLoad = false
        pendingLogin = false
    }

    /**
     * Called when a bookmark is removed on this screen: the list is rebuilt from the session, which
     * no longer holds it.
     */
    fun onBookmarkRemoved() {
        viewModel.getBookmarks()
    }

    override fun title(): String = (ToolItem.BOOKMARKS.tool as ButtonTool).title

    override fun adTag(): String = "bookmarks"
}
