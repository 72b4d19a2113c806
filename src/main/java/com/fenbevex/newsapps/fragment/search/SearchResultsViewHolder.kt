/*
 * Shows search results as either an article feed or a video feed, chosen by the scope that the
 * activity-scoped SearchViewModel publishes. View draws the chosen feed inside a padded Box. Its
 * one-time effect records the orientation, observes the scope LiveData and registers this holder
 * with the activity for configuration and article-list callbacks. Those callbacks and the scope
 * observer only write Compose state (orientation, scroll target, scope, padding), so the
 * composable recomposes by itself. The list and grid states come from the caller and are passed
 * straight to whichever feed is shown.
 */
package com.fenbevex.newsapps.fragment.search

import android.content.res.Configuration
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.view.news.NewsFeedView
import com.fenbevex.newsapps.view.video.Mode
import com.fenbevex.newsapps.view.video.VideoFeedView
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

@Suppress("UsePropertyAccessSyntax")
class SearchResultsViewHolder(val activity: SearchActivity, private val listState: LazyListState, private val gridState: LazyGridState) : BaseActivity.ConfigurationChangedListener, BaseActivity.ArticleListStateListener {
    /**
     * Assigned only inside the LaunchedEffect in View, which runs after the first composition has
     * already passed this state to a feed.
     */
    private lateinit var landscapeState: MutableState<Boolean>
    /**
     * Resolved lazily from the activity's ViewModelStore, so it is shared with anything else that
     * requests SearchViewModel from this activity.
     */
    internal val viewModel: SearchViewModel by activity.viewModels()
    private val currentVideoState = mutableStateOf<NewsItem?>(null)
    /**
     * Scroll target handed to NewsFeedView; onArticleListPos overwrites it with each position the
     * activity reports.
     */
    private val scrollToItemState = mutableStateOf(-2)
    /**
     * Stays null until the scope LiveData first emits, and while it is null View draws an empty
     * Box.
     */
    internal val scopeState = mutableStateOf<Scope?>(null)
    private val horizontalPaddingState = mutableFloatStateOf(0f)

    /**
     * Displays the video feed or the article feed depending
     * on which search scope was selected.
     */
    @Composable
    fun View() {
        Box(modifier = Modifier.padding(horizontal = horizontalPaddingState.floatValue.dp)) {
            when (scopeState.value) {
                Scope.STORY_SEARCH -> {
                    NewsFeedView(
                        com.fenbevex.newsapps.view.news.Mode.SEARCH,
                        activity,
                        viewModel,
                        null,
                        "search/${Scope.STORY_SEARCH.title}",
                        null,
                        false,
                        listState,
                        gridState,
                        scrollToItemState,
                        landscapeState,
                        null,
                        { visible -> activity.setEmptyStateImageVisible(visible) })
                }

                Scope.VIDEO_SEARCH -> {
                    VideoFeedView(
                        Mode.SEARCH,
                        viewModel,
                        currentVideoState,
                        null,
                        landscapeState,
                        { newsItem, _ -> viewModel.openVideoItem(activity, newsItem) },
                        { visible -> activity.setEmptyStateImageVisible(visible) },
                        0f,
                        listState,
                        gridState
                    )
                }

                else -> {}
            }
        }
        // Keyed on Unit, so it runs once each time View enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            landscapeState = mutableStateOf(activity.isLandscape())
            // Switch the shown feed whenever the selected search scope changes
            viewModel.searchScope.observe(activity) { scope ->
                scopeState.value = scope
                setTabletMargins(scope)
            }
            // Added only after landscapeState is assigned, so onConfigurationChanged never reads
            // it uninitialized.
            activity.addConfigurationChangedListener(this@SearchResultsViewHolder)
            activity.addArticleListStateListener(this@SearchResultsViewHolder)
        }

        DisposableEffect(Unit) {
            onDispose {
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        landscapeState.value = activity.isLandscape()
    }

    internal fun setTabletMargins(scope: Scope?) {
        // Video results get 10dp of padding on the start and end; every other scope, including
        // null, gets 0dp. For example, STORY_SEARCH gives 0dp.
        horizontalPaddingState.floatValue = if (scope == Scope.VIDEO_SEARCH) { 10f } else { 0f }
    }

    override fun onArticleListPos(pos: Int) {
        scrollToItemState.value = pos
    }
}
