package com.fenbevex.newsapps.activity.feedviewer

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.model.news.v3.NewsItem3

/**
 * What a feed's card reports when its bookmark was toggled: the item and whether it is bookmarked
 * now. On the bookmarks screen an item that is no longer bookmarked leaves the list; other feeds
 * keep showing their items.
 */
fun bookmarkChangedListener(
    isBookmarksScreen: Boolean,
    callback: FeedViewerActivity
): (NewsItem3, Boolean) -> Unit = { _, bookmarked ->
    if (isBookmarksScreen && !bookmarked) {
        (callback as? BookmarksActivity)?.onBookmarkRemoved()
    }
}

/**
 * What a feed reports once it knows whether it has anything to show: true while it is empty,
 * which shows the page's empty-state logo.
 */
fun emptyStateListener(noResultsState: MutableState<Boolean>): (Boolean) -> Unit = { empty ->
    noResultsState.value = empty
}
