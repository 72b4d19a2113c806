/*
 * Base screen for a single news feed: it wraps NewsFeedView, backed by FeedViewerViewModel, in a
 * toolbar scaffold, and subclasses supply the title and ad tag. While the activity is started it
 * registers as an article list listener. Positions reported back through that listener go into
 * scrollToItemState, which is handed to the feed view. Landscape state is kept current only on
 * tablets.
 */
package com.fenbevex.newsapps.activity.feedviewer

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold
import com.fenbevex.newsapps.view.news.Mode
import com.fenbevex.newsapps.view.news.NewsFeedView
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel

abstract class FeedViewerActivity : BaseActivity(), BaseActivity.ArticleListStateListener {
    protected var pendingLogin = false
    protected val viewModel: FeedViewerViewModel by viewModels()
    private lateinit var landscapeState: MutableState<Boolean>
    internal var scrollToItemState = mutableStateOf(-2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Seeded with the orientation at creation; later changes reach it only on tablets.
        landscapeState = mutableStateOf(isLandscape())

        val noResultsState = mutableStateOf(false)

        setContent {
            StandardToolbarScaffold(
                title = title(),
                initialState = noResultsState
            ) {
                // When this activity is a BookmarksActivity, cards never get a bookmark menu and
                // the bookmark listener is built for the bookmarks screen.
                NewsFeedView(
                    mode = Mode.SINGLE_FEED,
                    activity = this@FeedViewerActivity,
                    viewModel = viewModel,
                    articleTitle = title(),
                    shouldCardEverHaveABookmarkMenu = this@FeedViewerActivity !is BookmarksActivity,
                    menuOffset = -50.dp,
                    scrollToItemState = scrollToItemState,
                    landscapeState = landscapeState,
                    bookmarkChangedListener = bookmarkChangedListener(
                        isBookmarksScreen = this@FeedViewerActivity is BookmarksActivity,
                        callback = this@FeedViewerActivity
                    ),
                    emptyStateListener = remember(noResultsState) {
                        // remember keyed on noResultsState keeps one listener across
                        // recompositions and rebuilds it only if the state object changes.
                        emptyStateListener(noResultsState)
                    }
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones ignore configuration changes here, so their landscapeState keeps its initial
        // value.
        if(!isTablet()){
            return
        }
        landscapeState.value = isLandscape()
    }

    override fun onStart() {
        super.onStart()
        // The activity sits in articleListStateListeners only between onStart and onStop.
        articleListStateListeners.add(this)
    }

    override fun onStop() {
        super.onStop()
        articleListStateListeners.remove(this)
    }

    abstract fun title(): String

    abstract fun adTag(): String

    class Args {
        companion object {
            const val TITLE: String = "TITLE"
            const val URL: String = "URL"
        }
    }

    /**
     * Writes the reported position into scrollToItemState, which NewsFeedView receives.
     */
    override fun onArticleListPos(pos: Int) {
        scrollToItemState.value = pos
    }
}
