package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.bookmark.Bookmark

/**
 * Answer of the get-bookmarks call, in the same shape as the other userhub answers: an error flag
 * and the user's bookmarks.
 */
class GetBookmarksResponse(
    @SerializedName("error")
    var error: Boolean = false,
    @SerializedName("response")
    var response: List<Bookmark> = ArrayList()
)
