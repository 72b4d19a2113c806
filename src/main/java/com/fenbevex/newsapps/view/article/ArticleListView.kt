/*
 * Composes the article reader: a pager of web view story pages under a toolbar. Each story is held
 * by an ArticleViewHolder, kept by page in state.articleViewHolders. All holders share one
 * ArticleWebviewLoader made for the current list, and both live in the ArticleListViewState so
 * they outlive recomposition. An effect watching the settled page pauses the old holder, resumes
 * the new one, reports to the view model and releases holders far from the shown page. Leaving
 * composition pauses the shown page.
 */
package com.fenbevex.newsapps.view.article

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.article.ArticleViewHolder
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.findActivity
import com.fenbevex.newsapps.viewmodel.article.ArticleListViewModel
import kotlin.math.abs

private const val LOG_TAG = "Article List"

/**
 * Pages composed ahead on each side of the shown story.
 */
private const val BEYOND_VIEWPORT_PAGE_COUNT = 1

/**
 * Stories further than this from the shown one give up their web views; they are loaded again
 * when swiped back to.
 */
private const val KEPT_WEBVIEW_DISTANCE = 2

private const val CD_BOOKMARK = "Bookmark"
private const val CD_REMOVE_BOOKMARK = "Remove bookmark"

// Outline of a bookmark ribbon, and the same ribbon with a hollow inside, on a 24 x 24 grid.
private const val BOOKMARK_PATH = "M17,3H7c-1.1,0 -2,0.9 -2,2v16l7,-3 7,3V5c0,-1.1 -0.9,-2 -2,-2z"
private const val BOOKMARK_BORDER_PATH =
    "M17,3H7c-1.1,0 -2,0.9 -2,2v16l7,-3 7,3V5c0,-1.1 -0.9,-2 -2,-2zM17,18l-5,-2.18L7,18V5h10v13z"

/**
 * The article reader: a pager of the stories in [state]'s list (from [viewModel]), starting at
 * [state]'s position, under a toolbar to close, change the text size, bookmark and share.
 *
 * Each page is an [ArticleViewHolder]; the one settled on is resumed and reported through
 * [onArticleVisible], the one left is paused and reported through [onArticleHidden] with its
 * position. [onCloseClick] gets the position and story shown when the close button is pressed.
 * While the story is fullscreen the toolbar is hidden and swiping is off.
 */
@Composable
fun ArticleListView(
    state: ArticleListViewState,
    viewModel: ArticleListViewModel,
    videoPlayerDestroyer: NewsVideoPlayerDestroyer,
    onCloseClick: (position: Int, item: NewsItem3?) -> Unit,
    onShareClick: () -> Unit,
    onTextSizeClick: () -> Unit,
    onArticleVisible: (ArticleViewHolder) -> Unit,
    onArticleHidden: (ArticleViewHolder, Int) -> Unit,
) {
    // The cast throws unless this is composed inside a BaseActivity, which the holders, the loader
    // and the bookmark calls all receive.
    val activity = LocalContext.current.findActivity() as BaseActivity
    val articles = state.articlesState.value
    // observeAsState starts at false and the LiveData may hold null, so == true treats both as not
    // loading.
    val loading = viewModel.loading.observeAsState(false).value == true

    // An empty list shows only the background, with a spinner while the view model loads. No
    // loader or holders are made, so those from an earlier list stay in the state until a list
    // arrives.
    if (articles.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.color_primary))
        ) {
            if (loading) {
                LoadingView(modifier = Modifier.align(Alignment.Center))
            }
        }
        return
    }

    // A new list starts over: new web views, new holders and a pager at the given position.
    key(articles) {
        // Runs once per list. The previous list's loader releases its remaining web views and the
        // holder map is emptied before the new loader is stored, so no holder is left pointing at
        // a destroyed loader.
        val articleLoader = remember {
            state.articleLoader?.destroyRemaining()
            state.articleViewHolders.clear()
            ArticleWebviewLoader(activity, articles).also { state.articleLoader = it }
        }

        // A holder is made the first time its page is asked for and reused after that, both by the
        // pager content and by the settle effect, so each page has one holder at a time.
        fun holderAt(page: Int): ArticleViewHolder = state.articleViewHolders.getOrPut(page) {
            ArticleViewHolder(
                activity,
                articles[page],
                page,
                articleLoader = articleLoader,
                videoPlayerDestroyer = videoPlayerDestroyer
            )
        }

        // The saved position is clamped to the list: position 12 with 5 stories opens page 4, and
        // a negative position opens page 0.
        val pagerState = rememberPagerState(
            initialPage = state.positionState.intValue.coerceIn(0, articles.lastIndex)
        ) { articles.size }
        // Read here so the toolbar and the swipe setting recompose when fullscreen changes.
        val fullscreen = state.fullscreenState.value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.color_primary))
        ) {
            if (!fullscreen) {
                ArticleToolbar(
                    bookmarked = state.bookmarkState.value,
                    onCloseClick = {
                        onCloseClick(pagerState.currentPage, articles.getOrNull(pagerState.currentPage))
                    },
                    onTextSizeClick = onTextSizeClick,
                    onBookmarkClick = {
                        articles.getOrNull(pagerState.currentPage)?.let { item ->
                            if (state.bookmarkState.value) {
                                // The view model updates bookmarkState, which recomposes the
                                // toolbar icon. The story used is pagerState.currentPage, which
                                // can differ from the settled page during a swipe.
                                viewModel.unbookmark(item, state.bookmarkState, activity)
                            } else {
                                viewModel.bookmark(item, state.bookmarkState, activity = activity)
                            }
                        }
                    },
                    onShareClick = onShareClick
                )
            }
            // A weight of 1 gives the pager all the height below the toolbar, or the whole screen
            // while fullscreen.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                beyondViewportPageCount = BEYOND_VIEWPORT_PAGE_COUNT,
                userScrollEnabled = !fullscreen
            ) { page ->
                holderAt(page).ArticleViewContainer()
            }
        }

        // The story settled on becomes the one read; the one before it is paused.
        LaunchedEffect(pagerState) {
            // The collector keeps this itself, so the first settle after composition pauses
            // nothing. The effect is keyed on the pager state, which is new for each list, so it
            // starts over with a new list.
            var shownPage: Int? = null
            // snapshotFlow emits only when settledPage takes a new value, not while dragging, so a
            // half swipe neither pauses nor resumes anything.
            snapshotFlow { pagerState.settledPage }.collect { page ->
                val previous = shownPage
                if (previous != null && previous != page) {
                    // If the pruning below has already removed the previous page's holder, that
                    // page is neither paused nor reported.
                    state.articleViewHolders[previous]?.let { holder ->
                        holder.pause()
                        onArticleHidden(holder, previous)
                    }
                }
                // Recorded before the new page's work so that the next settle pauses this page.
                shownPage = page
                Log.i(LOG_TAG, "Page $page settled.")

                // Made here if the pager has not composed this page yet, for example right after a
                // jump.
                val holder = holderAt(page)
                val item = articles[page]
                // Written back so the position survives recomposition, and a later list opens at
                // it after clamping.
                state.positionState.intValue = page
                holder.resume()
                onArticleVisible(holder)
                viewModel.movedToItem(item)
                viewModel.trackParsleyPageview(item)
                viewModel.startParsleyEngagement(item)

                // Far away stories give up their web views and holders.
                state.articleViewHolders.keys
                    .filter { abs(it - page) > KEPT_WEBVIEW_DISTANCE }
                    .forEach { index ->
                        state.articleViewHolders.remove(index)
                        // The loader's web view at each removed index is destroyed along with its
                        // holder. filter has already copied the keys into a list, so removing from
                        // the map inside the loop does not disturb the iteration. With page 5
                        // shown, pages 2 and 8 (distance 3) are released and pages 3 to 7 are
                        // kept.
                        articleLoader.destroy(index)
                    }
            }
        }

        // Keyed on Unit inside key(articles), so it is disposed when the list changes or the
        // reader leaves composition, pausing whichever page was settled at that moment.
        DisposableEffect(Unit) {
            onDispose {
                state.articleViewHolders[pagerState.settledPage]?.pause()
            }
        }
    }
}

/**
 * Close on the left; text size, bookmark and share on the right.
 */
@Composable
private fun ArticleToolbar(
    bookmarked: Boolean,
    onCloseClick: () -> Unit,
    onTextSizeClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // One tint for every icon except the text size image, which is drawn in its own colours.
    val iconColor = colorResource(id = R.color.color_on_primary_alt)
    // The background comes before the status bar inset, so the colour also fills behind the status
    // bar. The 56 dp height applies inside the inset, so the bar is the inset plus 56 dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_primary_alt))
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onCloseClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.cd_close_button),
                tint = iconColor
            )
        }
        // The spacer takes all the free width, pushing the last three buttons to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onTextSizeClick) {
            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = R.drawable.ic_format_size),
                contentDescription = stringResource(id = R.string.cd_format_size)
            )
        }
        IconButton(onClick = onBookmarkClick) {
            // The filled ribbon means the story is bookmarked, and the content description names
            // the action a tap will take.
            Icon(
                imageVector = if (bookmarked) bookmarkIcon else bookmarkBorderIcon,
                contentDescription = if (bookmarked) CD_REMOVE_BOOKMARK else CD_BOOKMARK,
                tint = iconColor
            )
        }
        IconButton(onClick = onShareClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_action_share),
                contentDescription = stringResource(id = R.string.share_story),
                tint = iconColor
            )
        }
    }
}

/**
 * Built on first use and then shared by every toolbar, since the path data never changes.
 */
private val bookmarkIcon: ImageVector by lazy { ribbonIcon("Bookmark", BOOKMARK_PATH) }

private val bookmarkBorderIcon: ImageVector by lazy { ribbonIcon("BookmarkBorder", BOOKMARK_BORDER_PATH) }

/**
 * The viewport matches the 24 by 24 grid of the paths. The black fill is only a base; Icon draws
 * the path in its tint colour.
 */
private fun ribbonIcon(name: String, pathData: String): ImageVector =
    ImageVector.Builder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).addPath(
        pathData = PathParser().parsePathString(pathData).toNodes(),
        fill = SolidColor(Color.Black)
    ).build()
