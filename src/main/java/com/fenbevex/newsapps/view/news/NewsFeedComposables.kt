/*
 * Renders a story feed as a phone list or tablet grid, driven by one of three view models.
 * newsFeedSource observes the model's LiveData, and feedRows flattens the feed into keyed FeedRow
 * items with article-pager positions and ads placed between them. NewsFeedView draws those rows
 * through the card composables or FullWidthRow. Taps go to openStory or openCarouselItem, pulls go
 * to refresh, and nearing the end asks NewsViewModel for the next page. NewsFeedView's effects
 * share the scroll request, the pull flag and the last next-page request, and StoryMenu keeps
 * per-story bookmark state built through NewsItemActionFactory.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.base.isLightMode
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.activity.feedviewer.FeedViewerActivity
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.sections.v3.CarouselItem
import com.fenbevex.newsapps.utils.article.UpdateDateUtils
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.DownsampledGlideImage
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.news.COMBO_FEED_TITLE
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import java.util.Locale

/**
 * Value of a scroll request that asks for the top of the list; 0 and up are story positions (as
 * the article pager counts them), and any other value means no request.
 */
private const val SCROLL_TO_TOP = -1
/**
 * Written back after a request is handled. Being neither -1 nor 0 or more, it makes the scroll
 * effect do nothing until a caller sets a new value.
 */
private const val NO_SCROLL_REQUEST = -2

/**
 * Stories before the first ad, then between two ads.
 */
private const val FIRST_AD_AFTER = 4
/**
 * Traced through feedRows: ads follow stories 4, 12, 20 and so on, since 12 − 4 and 20 − 4 are
 * multiples of 8.
 */
private const val AD_INTERVAL = 8

/**
 * The next page is asked for once the last visible row is this close to the end of the list.
 */
private const val LOAD_MORE_THRESHOLD = 3

/**
 * Each is compared with item.type ignoring case, so "Video" and "video" take the same branch.
 */
private const val TYPE_STORY = "story"
private const val TYPE_VIDEO = "video"
private const val TYPE_LIVE_VIDEO = "live-video"
private const val TYPE_FEED = "feed"
/**
 * A carousel item whose target equals this, ignoring case, opens outside the app unless it is a
 * feed.
 */
private const val TARGET_EXTERNAL = "external"

/**
 * Fallback ad category for an untitled news tab section or a feed viewer without a tag; search
 * always uses its own category.
 */
private const val DEFAULT_AD_CATEGORY = "home"
private const val SEARCH_AD_CATEGORY = "search"

private const val MENU_BOOKMARK = "Bookmark"
private const val MENU_REMOVE_BOOKMARK = "Remove Bookmark"
/**
 * Spoken by accessibility services for the card's overflow button.
 */
private const val CD_MORE_OPTIONS = "More options"

/**
 * A list of stories (a grid on tablets) from one feed: a section of the news tab
 * ([Mode.NORMAL], the feed of [NewsViewModel] titled [feedTitle], stored under [feedStoreKey]),
 * a feed opened on its own ([Mode.SINGLE_FEED], [FeedViewerViewModel]) or the story results of a
 * search ([Mode.SEARCH], [SearchViewModel]).
 *
 * Breaking stories lead as banners, then the stories; the news tab's Top News section also shows
 * the featured carousel and the live streams above them. Pulling down reloads the feed, and in the
 * news tab the next page is loaded when the list nears its end. A tap opens the story in the
 * article pager (titled [articleTitle], else [feedTitle]); videos, feeds and links open in their
 * own screens. Story cards have a menu to bookmark and share while
 * [shouldCardEverHaveABookmarkMenu], shifted sideways by [menuOffset]; [bookmarkChangedListener]
 * hears each bookmark change. [scrollToItemState] asks for a scroll to a story position, or to the
 * top with -1, and is reset once done. [emptyStateListener] hears whether there is nothing to show.
 */
@Composable
fun NewsFeedView(
    mode: Mode,
    activity: BaseActivity,
    viewModel: BaseViewModel,
    feedTitle: String? = null,
    feedStoreKey: String? = null,
    articleTitle: String? = null,
    shouldCardEverHaveABookmarkMenu: Boolean = true,
    listState: LazyListState = rememberLazyListState(),
    gridState: LazyGridState = rememberLazyGridState(),
    scrollToItemState: MutableState<Int>,
    landscapeState: MutableState<Boolean>,
    bookmarkChangedListener: ((NewsItem3, Boolean) -> Unit)? = null,
    emptyStateListener: ((Boolean) -> Unit)? = null,
    menuOffset: Dp = 0.dp,
) {
    // Observing the LiveData through newsFeedSource recomposes this view on every new feed,
    // loading or refreshing value.
    val source = newsFeedSource(viewModel, feedTitle)
    val feed = source.feed
    // Chooses grid or list, and with it which of gridState and listState the scrolling and paging
    // code reads.
    val tablet = Utils.isTablet(activity)

    // Only the news tab's combined section shows the carousel. Every other feed passes an empty
    // list, which adds no row.
    val carouselItems = if (
        mode == Mode.NORMAL && viewModel is NewsViewModel && feedTitle == COMBO_FEED_TITLE
    ) {
        viewModel.featuredCarouselItems
    } else {
        emptyList()
    }
    // Keyed on feed, carouselItems and mode: the rows are rebuilt when any of them changes and are
    // otherwise reused across recompositions.
    val rows = remember(feed, carouselItems, mode) { feedRows(feed, mode, carouselItems) }

    // Set on a pull, so a reload that only raises the loading flag still shows the indicator.
    val pulledState = remember { mutableStateOf(false) }
    // The next page last asked for, so each page is asked for once.
    val requestedNextState = remember { mutableStateOf<String?>(null) }

    // Carousel, ad and end rows don't count as content, and nothing counts as empty while loading.
    // A feed with only a carousel therefore reports empty once loading stops.
    val isEmpty = rows.none { it is FeedRow.Story || it is FeedRow.Breaking || it is FeedRow.Live } &&
        !source.loading
    // Keyed on isEmpty, so the listener hears the first value and then each change, not every
    // recomposition.
    LaunchedEffect(isEmpty) {
        emptyStateListener?.invoke(isEmpty)
    }

    // Clears the pull flag once both flags are down, so a later background load doesn't show the
    // indicator.
    LaunchedEffect(source.loading, source.refreshing) {
        if (!source.loading && !source.refreshing) {
            pulledState.value = false
        }
    }

    // Scrolls whichever state the drawn layout uses. Both count row indices, not story positions.
    suspend fun scrollTo(rowIndex: Int) {
        if (tablet) gridState.scrollToItem(rowIndex) else listState.scrollToItem(rowIndex)
    }

    // A request for a story not loaded yet waits for the feed to arrive.
    LaunchedEffect(scrollToItemState.value, rows) {
        val target = scrollToItemState.value
        // With no rows the request stays set. rows is a key of the effect, so it runs again when
        // the feed arrives.
        if (rows.isEmpty()) {
            return@LaunchedEffect
        }
        // Row 0 may be the carousel or a live stream rather than the first story.
        if (target == SCROLL_TO_TOP) {
            scrollTo(0)
            scrollToItemState.value = NO_SCROLL_REQUEST
        } else if (target >= 0) {
            // Only Breaking and Story rows carry article positions. With two breaking rows, target
            // 2 matches the first story row that opens in the pager. A position not among the rows
            // is cleared without scrolling.
            val rowIndex = rows.indexOfFirst { it.articleIndex == target }
            if (rowIndex >= 0) {
                scrollTo(rowIndex)
            }
            scrollToItemState.value = NO_SCROLL_REQUEST
        }
    }

    // Next page of a news tab section
    val nearEndState = remember(tablet) {
        // The derived Boolean changes only when the threshold is crossed, so ordinary scrolling
        // doesn't restart the paging effect.
        derivedStateOf {
            val total: Int
            val lastVisible: Int
            if (tablet) {
                total = gridState.layoutInfo.totalItemsCount
                lastVisible = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            } else {
                total = listState.layoutInfo.totalItemsCount
                lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            }
            // Example: with 20 rows and a threshold of 3, this is true once row 16 or later is
            // visible. An empty layout (total 0) is never near the end.
            total > 0 && lastVisible >= total - 1 - LOAD_MORE_THRESHOLD
        }
    }
    // Also keyed on feed.next, so a page that arrives while the end is still visible can ask for
    // the page after it.
    LaunchedEffect(nearEndState.value, feed?.next) {
        val next = feed?.next
        // Paging runs only for a titled news tab section whose next page exists, was not asked for
        // yet and is confirmed by hasNext.
        if (nearEndState.value && mode == Mode.NORMAL && viewModel is NewsViewModel &&
            feedTitle != null && next != null && next != requestedNextState.value &&
            viewModel.hasNext(feedTitle)
        ) {
            // Recorded before the call, so recompositions before the new page lands don't ask
            // again. A pull clears it.
            requestedNextState.value = next
            viewModel.moreSegmentStories(feedTitle)
        }
    }

    val adProvider = rememberComposeAdProvider()
    // Destroys the provider when this view leaves composition, or when a new provider replaces it.
    DisposableEffect(adProvider) {
        onDispose { adProvider.destroy() }
    }
    val adCategory = when (mode) {
        // Example: "Top News" becomes the category "top-news".
        Mode.NORMAL -> feedTitle?.lowercase(Locale.ROOT)?.replace(' ', '-') ?: DEFAULT_AD_CATEGORY
        // Hosts that aren't a FeedViewerActivity, or whose tag is null, use the default category.
        Mode.SINGLE_FEED -> (activity as? FeedViewerActivity)?.adTag() ?: DEFAULT_AD_CATEGORY
        Mode.SEARCH -> SEARCH_AD_CATEGORY
    }

    // The pager title is articleTitle when given, otherwise feedTitle.
    val onStoryClick: (NewsItem3) -> Unit = { item ->
        openStory(activity, mode, feed, feedStoreKey, articleTitle ?: feedTitle, item)
    }
    // A plain holder made again on each composition; it keeps no state of its own.
    val cardMenu = CardMenu(
        activity = activity,
        enabled = shouldCardEverHaveABookmarkMenu,
        offset = menuOffset,
        bookmarkChangedListener = bookmarkChangedListener
    )

    // The indicator shows for any refresh, and for a plain load only when the user's pull started
    // it.
    val refreshState = rememberSwipeRefreshState(
        isRefreshing = source.refreshing || (pulledState.value && source.loading)
    )
    // A pull also forgets the last next-page request, so the reloaded first page can ask again for
    // a next page with the same key.
    SwipeRefresh(
        state = refreshState,
        onRefresh = {
            pulledState.value = true
            requestedNextState.value = null
            refresh(activity, viewModel, feedTitle)
        },
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Without rows the spinner shows only while loading, and the area stays blank
            // otherwise.
            if (rows.isEmpty()) {
                if (source.loading) {
                    LoadingView(modifier = Modifier.align(Alignment.Center))
                }
                // An empty scrollable keeps the pull gesture working while there is nothing to show.
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {}
            } else if (tablet) {
                // Grid padding uses the list margin for the activity's device, orientation and
                // display scale.
                val sideMargin = listSideMargin(activity)
                // Three columns when landscapeState says landscape, else two. The caller's state
                // decides this, not the configuration.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(if (landscapeState.value) 3 else 2),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(start = sideMargin, top = 10.dp, end = sideMargin),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // Stories fill one cell each, and every other row spans the full line. Row
                    // keys carry a kind prefix and an index, so they stay unique as the lazy
                    // layout requires.
                    rows.forEach { row ->
                        if (row is FeedRow.Story) {
                            item(key = row.key) {
                                StoryGridCell(row.item, cardMenu) { onStoryClick(row.item) }
                            }
                        } else {
                            item(key = row.key, span = { GridItemSpan(maxLineSpan) }) {
                                FullWidthRow(row, activity, adProvider, adCategory, true, onStoryClick)
                            }
                        }
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // Phones draw stories in one column: the hero card for the first news tab
                    // story, and a divider under each story.
                    items(rows, key = { it.key }) { row ->
                        if (row is FeedRow.Story) {
                            if (row.isHero) {
                                HeroStoryCard(row.item, cardMenu) { onStoryClick(row.item) }
                            } else {
                                StoryListRow(row.item, cardMenu) { onStoryClick(row.item) }
                            }
                            ListDivider()
                        } else {
                            // tablet is false here, so ads get their divider.
                            FullWidthRow(row, activity, adProvider, adCategory, false, onStoryClick)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One row of the list. [articleIndex] is the row's position in the article pager, for rows that
 * open in it.
 */
private sealed class FeedRow(val key: String, val articleIndex: Int? = null) {
    /**
     * At most one carousel row exists, so a fixed key is enough.
     */
    class Carousel(val items: List<CarouselItem>) : FeedRow("carousel")
    /**
     * Keyed by position in liveVideos, not by video.
     */
    class Live(val video: NewsItem, index: Int) : FeedRow("live-$index")
    /**
     * Breaking rows always take an article position, whatever their type.
     */
    class Breaking(val item: NewsItem3, articleIndex: Int, index: Int) : FeedRow("breaking-$index", articleIndex)
    /**
     * articleIndex is null for stories that don't open in the pager, such as videos and feeds. The
     * index in the key counts all stories, articles or not.
     */
    class Story(val item: NewsItem3, articleIndex: Int?, val isHero: Boolean, index: Int) :
        FeedRow("story-$index", articleIndex)
    /**
     * number counts ads from 0 and also names the ad slot in FullWidthRow.
     */
    class Ad(val number: Int) : FeedRow("ad-$number")
    /**
     * The list's trailing spacer; it has no article position.
     */
    class End : FeedRow("end")
}

/**
 * What the article pager shows of a feed: stories with a title (breaking ones always).
 */
private fun isArticle(item: NewsItem3): Boolean =
    item.type.equals(TYPE_STORY, ignoreCase = true) && !item.promoTable.title.isNullOrEmpty()

/**
 * The rows for [feed], in the order the article pager pages through the stories: breaking, then
 * ranked, then the feed's own stories.
 */
private fun feedRows(feed: NewsFeed3?, mode: Mode, carouselItems: List<CarouselItem>): List<FeedRow> {
    // A feed not loaded yet gives no rows, which NewsFeedView shows as the spinner or a blank
    // area.
    if (feed == null) {
        return emptyList()
    }
    val rows = mutableListOf<FeedRow>()
    if (carouselItems.isNotEmpty()) {
        rows.add(FeedRow.Carousel(carouselItems))
    }
    // Live streams are shown only in the news tab; feeds in the other modes skip them.
    if (mode == Mode.NORMAL) {
        feed.liveVideos.orEmpty().forEachIndexed { index, video -> rows.add(FeedRow.Live(video, index)) }
    }

    // One counter is shared by breaking and story rows, so their positions run without gaps: b
    // breaking rows take 0 to b − 1.
    var articleIndex = 0
    val breaking = feed.breakingItems.orEmpty()
    breaking.forEachIndexed { index, item ->
        rows.add(FeedRow.Breaking(item, articleIndex++, index))
    }
    // Stories that are also breaking are left out of the story list, so each appears once.
    val breakingIds = breaking.map { it.id }.toSet()

    // Ranked items keep only articles. The feed's own items keep every type, so videos and feeds
    // come from there.
    val stories = feed.rankedItems.orEmpty().filter { isArticle(it) && it.id !in breakingIds } +
        feed.newsItems.orEmpty().filter { it.id !in breakingIds }
    var storyCount = 0
    var adCount = 0
    stories.forEachIndexed { index, item ->
        val position = if (isArticle(item)) articleIndex++ else null
        // Only the first story of a news tab feed is a hero; the grid ignores the flag.
        rows.add(FeedRow.Story(item, position, mode == Mode.NORMAL && index == 0, index))
        storyCount++
        if (storyCount == FIRST_AD_AFTER || (storyCount > FIRST_AD_AFTER && (storyCount - FIRST_AD_AFTER) % AD_INTERVAL == 0)) {
            rows.add(FeedRow.Ad(adCount++))
        }
    }
    // The end spacer only follows content, so an empty feed stays at zero rows.
    if (rows.isNotEmpty()) {
        rows.add(FeedRow.End())
    }
    return rows
}

/**
 * A snapshot of one composition's reads; NewsFeedView builds it again on each recomposition.
 */
private class NewsFeedSource(val feed: NewsFeed3?, val loading: Boolean, val refreshing: Boolean)

/**
 * The feed shown for [viewModel] and whether it is loading or reloading.
 */
@Composable
private fun newsFeedSource(viewModel: BaseViewModel, feedTitle: String?): NewsFeedSource =
    when (viewModel) {
        is NewsViewModel -> {
            // Null when there is no title or no entry for it, or when the LiveData has not emitted
            // yet, since observeAsState gets no initial value here.
            val feed = feedTitle?.let { viewModel.segmentData3[it] }?.observeAsState()?.value
            // Each flag starts at false, and == true turns the observed nullable value into a
            // plain Boolean.
            NewsFeedSource(
                feed,
                viewModel.loading.observeAsState(false).value == true,
                viewModel.refreshing.observeAsState(false).value == true
            )
        }
        is FeedViewerViewModel -> NewsFeedSource(
            viewModel.newsFeed.observeAsState().value,
            viewModel.loading.observeAsState(false).value == true,
            viewModel.refreshing.observeAsState(false).value == true
        )
        is SearchViewModel -> NewsFeedSource(
            viewModel.searchResults3.observeAsState().value,
            viewModel.loading.observeAsState(false).value == true,
            viewModel.refreshing.observeAsState(false).value == true
        )
        else -> NewsFeedSource(null, false, false)
    }

/**
 * Reloads the feed from the network.
 */
private fun refresh(activity: BaseActivity, viewModel: BaseViewModel, feedTitle: String?) {
    // Any other view model type does nothing.
    when (viewModel) {
        is NewsViewModel -> feedTitle?.let {
            // Needs feedTitle; without one, a pull starts nothing.
            viewModel.getSegmentStories(it, fetch = true, manualRefresh = true)
        }
        is FeedViewerViewModel -> if (activity is BookmarksActivity) {
            // Bookmarks hosts reload their bookmarks. Other feed viewers fetch again from the URL
            // in their start intent, and without one nothing happens.
            viewModel.getBookmarks(refresh = true)
        } else {
            activity.intent?.getStringExtra(FeedViewerActivity.Args.URL)?.let { viewModel.fetchFeed(it) }
        }
        is SearchViewModel -> viewModel.refreshData()
    }
}

/**
 * Opens [item]: stories in the article pager at that story (paging through the stored feed in the
 * news tab, else through the feed shown), videos in the player, feeds in the feed viewer and
 * anything else as a web page.
 */
private fun openStory(
    activity: BaseActivity,
    mode: Mode,
    feed: NewsFeed3?,
    feedStoreKey: String?,
    title: String?,
    item: NewsItem3
) {
    val type = item.type
    when {
        // Breaking items open in the pager even when isArticle would reject them. contains matches
        // them by equals against the breaking list.
        isArticle(item) || (feed?.breakingItems.orEmpty().contains(item)) -> {
            // Only the news tab with a store key pages through the stored feed. Otherwise the feed
            // on screen is passed, or an empty one when none has loaded.
            val intent = if (mode == Mode.NORMAL && !feedStoreKey.isNullOrEmpty()) {
                ArticleListActivity3.articleActivityForStoreKey(activity, feedStoreKey, title, item.id)
            } else {
                ArticleListActivity3.articleActivityForNewsFeed(activity, feed ?: NewsFeed3(), title, item.id)
            }
            // Tells the article screen which list it was opened from.
            val source = when (mode) {
                Mode.NORMAL -> ArticleListActivity3.NAV_SOURCE_NEWS
                Mode.SINGLE_FEED -> ArticleListActivity3.NAV_SOURCE_FEED_VIEWER
                Mode.SEARCH -> ArticleListActivity3.NAV_SOURCE_SEARCH
            }
            activity.startArticleListActivity(intent, item, source)
        }
        // Videos and live videos go to the player, converted to a NewsItem.
        type.equals(TYPE_VIDEO, true) || type.equals(TYPE_LIVE_VIDEO, true) ->
            activity.openSingleVideoItem(item.toNewsItemForVideo())
        // Feeds open in the feed viewer, titled with the promo title when there is one.
        type.equals(TYPE_FEED, true) -> activity.openFeed(displayTitle(item), item.itemLink())
        else -> activity.openWebViewWithUrl(item.itemLink())
    }
}

private fun openCarouselItem(activity: BaseActivity, item: CarouselItem) {
    // The feed check comes first, so a feed with an external target still opens in the app.
    when {
        item.itemType.equals(TYPE_FEED, true) -> activity.openFeed(item.title, item.link)
        item.target.equals(TARGET_EXTERNAL, true) -> activity.openExternalLink(item.link)
        else -> activity.openWebViewWithUrl(item.link)
    }
}

/**
 * An empty or null promo title falls back to the item's own title.
 */
private fun displayTitle(item: NewsItem3): String =
    item.promoTable.title?.takeIf { it.isNotEmpty() } ?: item.title

/**
 * "5m ago" for the later of the story's publish and update times; null when it has neither.
 */
private fun timeAgoText(item: NewsItem3): String? {
    // The times are taken as seconds and turned into milliseconds for UpdateDateUtils. The later
    // one wins, so an updated story shows its update time.
    val seconds = maxOf(item.publishedLong(), item.updatedLong())
    return UpdateDateUtils.getMinutesAgoWithText(seconds * 1000, false).second
}

/**
 * Rows that span the whole width: carousel, live streams, breaking banners, ads and the end
 * spacer.
 */
@Composable
private fun FullWidthRow(
    row: FeedRow,
    activity: BaseActivity,
    adProvider: ComposeAdProvider,
    adCategory: String,
    tablet: Boolean,
    onStoryClick: (NewsItem3) -> Unit
) {
    // Story rows are drawn by the callers, so their branch is empty. Ads get the id
    // "category-number", e.g. "top-news-0", and a divider only on phones.
    when (row) {
        is FeedRow.Carousel -> CarouselView(row.items) { openCarouselItem(activity, it) }
        is FeedRow.Live -> LiveVideoRow(row.video) { activity.openSingleVideoItem(row.video) }
        is FeedRow.Breaking -> {
            val title = displayTitle(row.item)
            // Breaking banners follow the activity's light or dark mode and are never shown as
            // alerts.
            if (isLightMode(activity)) {
                BanneredNewsItemLight(title, isAlert = false, isTablet = tablet) { onStoryClick(row.item) }
            } else {
                BanneredNewsItemDark(title, isAlert = false, isTablet = tablet) { onStoryClick(row.item) }
            }
        }
        is FeedRow.Ad -> adProvider.AdItem(
            modifier = Modifier.fillMaxWidth(),
            uniqueId = "$adCategory-${row.number}",
            category = adCategory,
            divider = !tablet
        )
        is FeedRow.End -> BottomListSpacer(BottomListSpacerType(0))
        is FeedRow.Story -> {}
    }
}

/**
 * The story's image, or the station's default image when it has none.
 */
@Composable
private fun StoryImage(item: NewsItem3, size: ImageSize, modifier: Modifier) {
    // An empty URL for the size falls back to the station's default image. The black box shows
    // behind an image that is missing or still loading.
    val imageUrl = item.imageUrl(size).ifEmpty { configuration().stationDetails.defaultImage }
    Box(modifier = modifier.background(Color.Black)) {
        DownsampledGlideImage(modifier = Modifier.fillMaxSize(), imageUrl = imageUrl)
        // The play overlay marks videos and live videos.
        if (item.type.equals(TYPE_VIDEO, true) || item.type.equals(TYPE_LIVE_VIDEO, true)) {
            Image(
                painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp),
                contentDescription = stringResource(id = R.string.cd_play_video),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(36.dp)
            )
        }
    }
}

/**
 * The first story of a news tab section on phones: a full-width image above a large title.
 */
@Composable
private fun HeroStoryCard(item: NewsItem3, menu: CardMenu, onClick: () -> Unit) {
    // A full-width 16:9 image with a 22sp title, and the menu beside the title.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        StoryImage(
            item,
            ImageSize.PHONE_THUMBNAIL_LARGE,
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        )
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 5.dp, bottom = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            StoryDetails(item, 22.sp, Modifier.weight(1f))
            StoryMenu(item, menu)
        }
    }
}

/**
 * Phone row: the thumbnail beside the title.
 */
@Composable
private fun StoryListRow(item: NewsItem3, menu: CardMenu, onClick: () -> Unit) {
    // The padding comes after clickable, so the whole row, margins included, takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 20.dp, top = 12.dp, end = 5.dp, bottom = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        StoryImage(
            item,
            ImageSize.PHONE_THUMBNAIL_LARGE,
            Modifier
                .width(120.dp)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(4.dp))
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text the width left after the thumbnail and the menu.
        StoryDetails(item, 16.sp, Modifier.weight(1f))
        StoryMenu(item, menu)
    }
}

/**
 * Tablet cell: the image above the title.
 */
@Composable
private fun StoryGridCell(item: NewsItem3, menu: CardMenu, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        // Uses the tablet image size; the grid's spacing takes the place of a divider.
        StoryImage(
            item,
            ImageSize.TABLET_THUMBNAIL,
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(4.dp))
        )
        Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.Top) {
            StoryDetails(item, 18.sp, Modifier.weight(1f))
            StoryMenu(item, menu)
        }
    }
}

@Composable
private fun StoryDetails(item: NewsItem3, titleSize: TextUnit, modifier: Modifier) {
    // mergeDescendants makes the title and time one accessibility node, and the menu button stays
    // separate.
    Column(modifier = modifier.semantics(mergeDescendants = true) {}) {
        NewsText(
            text = displayTitle(item),
            color = colorResource(R.color.color_on_primary),
            fontSize = titleSize,
            fontWeight = FontWeight.Bold
        )
        // The spacer and time line appear only when a time text exists.
        timeAgoText(item)?.let { timeAgo ->
            Spacer(modifier = Modifier.height(4.dp))
            NewsText(
                text = timeAgo,
                color = colorResource(R.color.color_on_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * What the cards' menus need: whether they have one, where it opens and who hears bookmark
 * changes.
 */
private class CardMenu(
    val activity: BaseActivity,
    val enabled: Boolean,
    val offset: Dp,
    val bookmarkChangedListener: ((NewsItem3, Boolean) -> Unit)?
)

/**
 * The card's menu: bookmark (or remove the bookmark) and share. Bookmarking while logged out
 * leads to the login prompt.
 */
@Composable
private fun StoryMenu(item: NewsItem3, menu: CardMenu) {
    /**
     * Cards of non-articles never get a menu, and no card does when the feed turns menus off.
     */
    if (!menu.enabled || !isArticle(item)) {
        return
    }
    /**
     * Not keyed on the story, so an open menu stays open across recompositions.
     */
    val expandedState = remember { mutableStateOf(false) }
    // Kept per story (bookmarks are matched by cmsId), not per item object: a feed reloaded while
    // the menu is open brings a new object for the same story, whose menu must not start over.
    val bookmarkedState = remember(item.cmsId) { mutableStateOf(false) }
    /**
     * initial marks the first report of the bookmark state, which only sets the label. Later
     * reports also reach the listener.
     */
    val bookmarkAction = remember(item.cmsId) {
        NewsItemActionFactory.BookmarkAction { bookmarked, initial ->
            bookmarkedState.value = bookmarked
            if (!initial) {
                menu.bookmarkChangedListener?.invoke(item, bookmarked)
            }
        }
    }
    // Made each time the menu opens, so it shows the session's current bookmarks.
    val factoryState = remember(item.cmsId) { mutableStateOf<NewsItemActionFactory?>(null) }

    Box {
        // A new factory is made on each open and prepared with bookmarkAction, whose callback
        // keeps the label in bookmarkedState.
        IconButton(onClick = {
            factoryState.value = NewsItemActionFactory(item, menu.activity).prepareState(bookmarkAction)
            expandedState.value = true
        }) {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = CD_MORE_OPTIONS,
                tint = colorResource(R.color.color_on_primary)
            )
        }
        // menu.offset shifts the popup sideways only.
        DropdownMenu(
            expanded = expandedState.value,
            onDismissRequest = { expandedState.value = false },
            offset = DpOffset(menu.offset, 0.dp)
        ) {
            // Closes the menu before running the action.
            DropdownMenuItem(onClick = {
                expandedState.value = false
                // A card given another story while the menu was open starts over without a
                // factory: make it now.
                (factoryState.value ?: NewsItemActionFactory(item, menu.activity).prepareState(bookmarkAction))
                    .invokeAction(bookmarkAction)
            }) {
                NewsText(text = if (bookmarkedState.value) MENU_REMOVE_BOOKMARK else MENU_BOOKMARK)
            }
            // Share runs on the factory made when the menu opened. When factoryState is null, the
            // safe call runs nothing.
            DropdownMenuItem(onClick = {
                expandedState.value = false
                factoryState.value?.invokeAction(NewsItemActionFactory.ShareAction())
            }) {
                NewsText(text = stringResource(R.string.share_story))
            }
        }
    }
}

/**
 * A live stream of the station, above the stories of the Top News section.
 */
@Composable
private fun LiveVideoRow(video: NewsItem, onClick: () -> Unit) {
    // Read once per composition for the fallback image.
    val stationDetails = configuration().stationDetails
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = stringResource(R.string.cd_play_video), onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(120.dp)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(4.dp))
                .background(Color.Black)
        ) {
            // A null or empty video image falls back to the station's live-stream image.
            DownsampledGlideImage(
                modifier = Modifier.fillMaxSize(),
                imageUrl = video.imageUrl.takeUnless { it.isNullOrEmpty() } ?: stationDetails.defaultLiveStreamImage
            )
            // No description, because the row's click label already speaks the play action.
            Image(
                painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(36.dp)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The live badge is uppercased with Locale.ROOT, so it doesn't change with the device
            // locale.
            NewsText(
                modifier = Modifier
                    .background(colorResource(R.color.live_video_color), RoundedCornerShape(5.dp))
                    .padding(horizontal = 8.dp, vertical = 1.dp),
                text = stringResource(R.string.live_video).uppercase(Locale.ROOT),
                color = colorResource(R.color.white),
                fontSize = 11.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A null title shows as empty text.
            NewsText(
                text = video.title ?: "",
                color = colorResource(R.color.color_on_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
    // Drawn after the row rather than by the list, so each live stream carries its own divider, in
    // the grid too.
    ListDivider()
}

/**
 * The featured carousel of the sections: sideways-scrolling cards with an image and a title.
 */
@Composable
private fun CarouselView(items: List<CarouselItem>, onClick: (CarouselItem) -> Unit) {
    // The 20dp horizontal padding matches the phone margin, and the row scrolls sideways on its
    // own inside the feed.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Items have no keys, so they are tracked by position.
        items(items) { item ->
            Box(
                modifier = Modifier
                    .width(260.dp)
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black)
                    .clickable { onClick(item) }
            ) {
                DownsampledGlideImage(modifier = Modifier.fillMaxSize(), imageUrl = item.image)
                // A transparent-to-black gradient drawn over the image keeps the white title
                // readable.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))
                            )
                        )
                )
                NewsText(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(10.dp),
                    text = item.title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }
    }
}
