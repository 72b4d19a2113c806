/*
 * Holds the session state mapped by Gson. The tokens are constructor properties, while uref, email
 * and the bookmarks are mutable fields filled in after construction. The bookmarks getter returns
 * the live backing list, and setBookmarks adopts the caller's list as is. So edits through either
 * path change the session's own state, and two sessions can end up sharing one list.
 */
package com.fenbevex.newsapps.model.userhub

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.bookmark.Bookmark

/**
 * The signed-in user's session: the tokens from sign-in, the user's reference and email, and the
 * user's bookmarks. Empty tokens mean nobody is signed in.
 */
class UserhubSession(
    @SerializedName("token")
    var token: String = "",
    @SerializedName("refresh_token")
    var refreshToken: String = ""
) {
    @SerializedName("uref")
    var uref: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("bookmarks")
    private var bookmarkList: MutableList<Bookmark> = ArrayList()

    /**
     * The bookmarks, newest first; callers add to and remove from this list in place.
     */
    val bookmarks: MutableList<Bookmark>
        get() = bookmarkList

    /**
     * Replaces the bookmarks with the given list (which becomes the session's list).
     */
    fun setBookmarks(bookmarks: MutableList<Bookmark>) {
        bookmarkList = bookmarks
    }

    /**
     * Prints whether a token exists rather than the token itself, and the bookmark count rather
     * than the bookmarks.
     */
    override fun toString(): String =
        "UserhubSession(uref=$uref, email=$email, signedIn=${token.isNotEmpty()}, bookmarks=${bookmarkList.size})"
}
