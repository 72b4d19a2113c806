/*
 * Shows a set of news feeds as swipeable tabs under a toolbar that collapses as content scrolls,
 * with a scrollable tab row tied to a horizontal pager. Each page gets a NewsFeedView whose key,
 * list, grid and scroll-target state are picked from the caller's lists by page index. Feeds
 * report whether they are empty into per-page flags, which drive an empty-state view drawn behind
 * the scaffold. Target-page changes flow through a snapshotFlow into the caller's callback, the
 * shared page index and analytics logging.
 */
package com.fenbevex.newsapps.view.news

import android.content.Context
import android.content.res.Configuration
import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabPosition
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Tab
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.weather.WeatherSegments
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.ToolbarView
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * These are matched against each segment title after lowercasing, to choose an analytics event.
 * Letter case in the incoming titles does not matter, but spacing does, and a title outside this
 * set logs nothing.
 */
private const val LOCAL_TAB_TITLE = "local news"
private const val TOP_NEWS_TAB_TITLE = "top news"
private const val SPORTS_TAB_TITLE = "sports"
private const val NATIONAL_TAB_TITLE = "national"
private const val MOST_RECENT_TAB_TITLE = "most recent"

/**
 * segmentTitles sets the page count, and pageContent uses each page index to read feedStoreKeys,
 * listStates, gridStates and scrollToItemStates, so each of them needs at least as many entries as
 * there are titles.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun SegmentedNewsTabView(
    activity: BaseActivity,
    viewModel: NewsViewModel,
    weatherViewModel: WeatherViewModel,
    segmentTitles: List<String>,
    feedStoreKeys: List<String>,
    listStates: Array<LazyListState>,
    gridStates: Array<LazyGridState>,
    scrollToItemStates: Array<MutableIntState>,
    pageIndexState: MutableIntState,
    onPageChangeCallback: (page: Int) -> Unit,
) {
    // Defines the expected behavior of the top app bar and its scrolling behavior
    val scrollBehavior =
        TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())

    // State and coroutine scoped used to allow for tab switching via a click
    val pagerState = viewModel.saveState.pagerState ?: rememberPagerState(
        initialPage = pageIndexState.intValue,
        pageCount = { segmentTitles.size }
    ).also { viewModel.saveState.pagerState = it }

    // Tab-click scroll animations run in this scope, so they are cancelled when this view leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // State to track configuration changes
    val configuration = LocalConfiguration.current
    // The orientation is recomputed on every composition, but pages only see it through
    // landscapeState, which the LaunchedEffect near the end updates.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // It is remembered so that every page keeps the same state object while its value changes
    // across rotations.
    val landscapeState = remember { mutableStateOf(isLandscape) }

    // There is one flag per segment, sized at first composition. Each starts true, so the empty
    // view shows until that page's feed reports content.
    val emptyStates = remember { Array(segmentTitles.size) { mutableStateOf(true) } }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_primary)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Using targetPage rather than currentPage flips the empty view as soon as a swipe or
        // animation heads toward another page. This Box is drawn before the Scaffold, so it sits
        // underneath and shows through its transparent background.
        if (emptyStates[pagerState.targetPage].value) {
            EmptyStateView(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            val topAppBarMaxHeightLimitPx = -with(LocalDensity.current) { 80.dp.toPx() }
            SideEffect {
                // The limit is negative: at density 2.0, 80.dp is 160px, so the limit is -160 and
                // the bar can collapse completely. The check avoids rewriting the same value after
                // every composition.
                if (scrollBehavior.state.heightOffsetLimit != topAppBarMaxHeightLimitPx) {
                    scrollBehavior.state.heightOffsetLimit = topAppBarMaxHeightLimitPx
                }
            }

            val toolbarHeightPx = with(LocalDensity.current) { 80.dp.toPx() } +
                scrollBehavior.state.heightOffset
            val toolbarHeight = with(LocalDensity.current) {
                // The height is 80.dp plus heightOffset, which runs from 0 down to the limit. For
                // example, an offset of -40px at density 2.0 gives 120px, which is 60.dp.
                toolbarHeightPx.toDp()
            }

            // Top app bar
            ToolbarView(
                height = toolbarHeight,
                weatherViewModel = weatherViewModel,
                searchScope = Scope.STORY_SEARCH
            )
        },
        backgroundColor = Color.Transparent
    ) { innerPadding ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)) {
            // Tabbed ScrollableTabRow layout
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = colorResource(id = R.color.color_primary),
                edgePadding = 0.dp,
                indicator = { tabPositions: List<TabPosition> ->
                    Box(
                        modifier = Modifier
                            .pagerTabIndicatorOffset(pagerState, tabPositions)
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .height(2.dp)
                            .background(color = colorResource(id = R.color.color_on_primary))
                    )
                },
                divider = {},
            ) {
                // There is one tab per title, and selection follows currentPage, so the highlight
                // settles only once the pager lands on a page.
                segmentTitles.forEachIndexed { index, title ->
                    val isSelected = pagerState.currentPage == index

                    // This color is recomputed on each composition and handed to the TextView
                    // through the update block below.
                    val defaultTextColor = if (isSelected) {
                        colorResource(id = R.color.color_on_primary)
                    } else {
                        colorResource(id = R.color.tab_text_tint)
                    }

                    // The label is a platform TextView, so the font resource, text size and
                    // selected flag are set directly on the view. The update block sets them again
                    // whenever the title, color or selection it reads changes.
                    Tab(
                        text = {
                            AndroidView(
                                factory = { context: Context ->
                                    TextView(context)
                                },
                                update = {
                                    it.text = title.uppercase()
                                    it.setTextColor(defaultTextColor.toArgb())
                                    it.textSize = 14f
                                    it.typeface = activity.resources.getFont(R.font.figtree_sbold)
                                    it.isSelected = isSelected
                                }
                            )
                        },
                        modifier = Modifier.background(color = colorResource(id = R.color.color_primary)),
                        selected = isSelected,
                        onClick = {
                            coroutineScope.launch {
                                // Only the pager is moved here. The snapshotFlow below sees the
                                // new targetPage, so clicks and swipes take the same callback and
                                // analytics path.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                    )
                }
            }
            // Setup the pager
            HorizontalPager(
                state = pagerState,
                pageContent = { pageIndex ->
                    NewsFeedView(
                        mode = Mode.NORMAL,
                        activity = activity,
                        viewModel = viewModel,
                        feedTitle = segmentTitles[pageIndex],
                        feedStoreKey = feedStoreKeys[pageIndex],
                        listState = listStates[pageIndex],
                        gridState = gridStates[pageIndex],
                        scrollToItemState = scrollToItemStates[pageIndex],
                        landscapeState = landscapeState,
                        emptyStateListener = {
                            emptyStates[pageIndex].value = it
                        }
                    )
                },
                // Swiping is disabled while the radar segment is shown
                userScrollEnabled = pagerState.currentPage != segmentTitles.indexOf(WeatherSegments.RADAR.tabTitle)
            )

        }

    }

    // State to track when a rotation occurs based on configuration changes
    LaunchedEffect(key1 = isLandscape) {
        // This is keyed on isLandscape, so it runs on first composition and again only when the
        // orientation flips, pushing the value to every page.
        landscapeState.value = isLandscape
    }

    // Track page changes and analytics events
    LaunchedEffect(key1 = Unit) {
        // The Unit key starts this collector once for the life of the composition. It keeps the
        // pagerState, segmentTitles and callback captured on that first run.
        val analytics = activity.analytics
        // snapshotFlow emits the current targetPage when collection starts, so the callback and
        // analytics also fire for the starting page. distinctUntilChanged drops repeated values.
        snapshotFlow { pagerState.targetPage }
            .distinctUntilChanged()
            .collect {
                // The caller is notified before pageIndexState is written.
                onPageChangeCallback(it)
                // pageIndexState supplies initialPage whenever the pager state has to be created
                // because saveState holds none.
                pageIndexState.intValue = it
                // Lowercasing lets a title such as "Sports" match SPORTS_TAB_TITLE, while a title
                // like "Weather" matches no branch and logs nothing.
                when (segmentTitles[it].lowercase()) {
                    LOCAL_TAB_TITLE -> {
                        analytics.log(Analytic.NAVIGATION_LOCAL_TAB)
                    }
                    TOP_NEWS_TAB_TITLE -> {
                        analytics.log(Analytic.NAVIGATION_TOP_NEWS_TAB)
                    }
                    SPORTS_TAB_TITLE -> {
                        analytics.log(Analytic.NAVIGATION_SPORTS_TAB)
                    }
                    NATIONAL_TAB_TITLE -> {
                        analytics.log(Analytic.NAVIGATION_NATIONAL_TAB)
                    }
                    MOST_RECENT_TAB_TITLE -> {
                        analytics.log(Analytic.NAVIGATION_MOST_RECENT_TAB)
                    }
                }
            }
    }
}
