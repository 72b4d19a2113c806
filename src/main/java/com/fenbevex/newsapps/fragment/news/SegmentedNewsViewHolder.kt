/*
 * Shows the segmented news tabs in Compose: it observes the view model's tab list and builds one
 * list scroll state and one grid scroll state per tab, keeps them in the view model's saveState,
 * and passes them to SegmentedNewsTabView with a per-tab scroll-request int. Activity callbacks
 * drive scrolling by writing into those ints: -1 for scroll to top, or an article position. The
 * current tab and its first visible item are written to a Bundle and read back into fields. Those
 * fields take effect only when the scroll states are first created, so restoreInstanceState must
 * run before View builds them. The holder registers itself as a listener on first composition and
 * unregisters on dispose.
 */
package com.fenbevex.newsapps.fragment.news

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.fragment.newstabs.ActiveTab
import com.fenbevex.newsapps.model.sections.v3.NewsTab
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.toggle
import com.fenbevex.newsapps.view.news.SegmentedNewsTabView
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.util.LinkedList
import kotlinx.coroutines.launch

class SegmentedNewsViewHolder(val activity: BaseActivity,
                              val viewModel: NewsViewModel,
                              private val weatherViewModel: WeatherViewModel)
    : ActiveTab,
        BaseActivity.LifecycleListener,
        NewsTabsActivity.UserSettingsListener,
        BaseActivity.ArticleListStateListener {

    /**
     * Set by the SegmentedNewsTabView page callback. scrollToTop and onArticleListPos use it to
     * pick which tab's request int to write, while currentPageState is what gets saved and
     * restored.
     */
    private var currentPage = 0
    /**
     * Filled only by restoreInstanceState and read only while fresh scroll states are being built,
     * so a restore after that point has no effect on scrolling.
     */
    private var restoredListItemIndex = 0
    private var restoredListItemOffset = 0
    /**
     * One request int per tab, starting at -2. It stays null until View composes, so the ?. calls
     * make early callbacks do nothing.
     */
    private var scrollToItemStates : Array<MutableIntState>? = null
    /**
     * Starts as a copy of currentPage, which is 0.
     */
    private val currentPageState = mutableIntStateOf(currentPage)
    /**
     * Flipped by both onResume and onUserSettings, and its value keys the LaunchedEffect below.
     */
    private val userSettingsToggleState = mutableStateOf(false)

    @Composable
    fun View() {
        val segmentedNewsTabsState: State<List<NewsTab>> =
            viewModel.segmentNewsTabs3.observeAsState(listOf())
        // Nothing is built until the tab list is non-empty, which lets titles.first() below assume
        // at least one tab.
        if (segmentedNewsTabsState.value.isEmpty()) {
            return
        }

        val coroutineScope = rememberCoroutineScope()

        //--------------------------------------------------------------------------
        // handle tab info
        //--------------------------------------------------------------------------

        val tabInfo = remember {
            // remember has no key, so the tab info is taken once from the first non-empty list and
            // later list changes are ignored. For tabs A and B, the titles become [A, B] and the
            // links follow in the same order.
            val titles = LinkedList<String>()
            val links = ArrayList<String>()
            segmentedNewsTabsState.value.forEach {
                titles.add(it.title)
                links.add(it.link)
            }
            TabInfo(titles, links, titles.first())
        }

        //--------------------------------------------------------------------------
        // handle view states
        //--------------------------------------------------------------------------

        val listStates: Array<LazyListState>
        // The states are created once and then reused from the view model, so their count stays
        // fixed at the tab count seen at that time.
        if (viewModel.saveState.listStates == null) {
            listStates = Array(segmentedNewsTabsState.value.size) { index ->
                LazyListState().apply {
                    // Only the current tab gets the saved position. scrollToItem is a suspend
                    // function, so it runs in a coroutine. Restoring index 5, offset 30 scrolls
                    // that tab's list there.
                    if (index == currentPageState.intValue) {
                        // restore the saved scroll position of the current tab
                        coroutineScope.launch {
                            this@apply.scrollToItem(restoredListItemIndex, restoredListItemOffset)
                        }
                    }
                }
            }
            viewModel.saveState.listStates = listStates
        } else {
            listStates = viewModel.saveState.listStates!!
        }
        val gridStates: Array<LazyGridState>
        if (viewModel.saveState.gridStates == null) {
            gridStates = Array(segmentedNewsTabsState.value.size) { index ->
                LazyGridState().apply {
                    if (index == currentPageState.intValue) {
                        // restore the saved scroll position of the current tab
                        coroutineScope.launch {
                            this@apply.scrollToItem(restoredListItemIndex, restoredListItemOffset)
                        }
                    }
                }
            }
            viewModel.saveState.gridStates = gridStates
        } else {
            gridStates = viewModel.saveState.gridStates!!
        }

        //--------------------------------------------------------------------------
        // handle scroll to top state
        //--------------------------------------------------------------------------

        scrollToItemStates = remember {
            // A different initial value from the -1 and position requests written by the callbacks
            // below.
            Array(segmentedNewsTabsState.value.size) {
                mutableIntStateOf(-2)
            }
        }

        //--------------------------------------------------------------------------
        // [ Composable refresh ]
        //--------------------------------------------------------------------------

        if (tabInfo.segmentTitles.isNotEmpty() && tabInfo.feedStoreKeys.isNotEmpty()) {
            // The lambda records the page reported by the view so later scroll requests target it.
            SegmentedNewsTabView(activity, viewModel, weatherViewModel,
                    tabInfo.segmentTitles, tabInfo.feedStoreKeys, listStates, gridStates, scrollToItemStates!!, currentPageState) {
                currentPage = it
            }
        }

        //--------------------------------------------------------------------------
        // [ Effects ]
        //--------------------------------------------------------------------------

        LaunchedEffect(userSettingsToggleState.value) {
        }

        // Keyed on Unit, so registration happens once each time this enters composition.
        LaunchedEffect(Unit) {
            if (activity is NewsTabsActivity) {
                activity.addLifecycleListener(this@SegmentedNewsViewHolder)
                activity.addUserSettingsListener(this@SegmentedNewsViewHolder)
            }
            activity.addArticleListStateListener(this@SegmentedNewsViewHolder)
        }

        DisposableEffect(Unit) {
            onDispose {
                if (activity is NewsTabsActivity) {
                    activity.removeLifecycleListener(this@SegmentedNewsViewHolder)
                }
                activity.removeArticleListStateListener(this@SegmentedNewsViewHolder)
            }
        }

        // Back sends the task to the background instead of popping or finishing.
        BackHandler {
            activity.moveTaskToBack(false)
        }
    }

    override fun scrollToTop() {
        // Use -1 to ask the current tab to scroll to the top.
        scrollToItemStates?.get(currentPage)?.intValue = -1
    }

    override fun onArticleListPos(pos: Int) {
        Log.i("Article pos", pos.toString())
        // Any non-negative position is passed through unchanged as the scroll target.
        scrollToItemStates?.get(currentPage)?.intValue = pos
    }

    override fun onResume() {
        userSettingsToggleState.toggle()
    }

    override fun onUserSettings() {
        userSettingsToggleState.toggle()
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putInt("current_news_tab_index", currentPageState.intValue)

        // Phones use the list states and tablets use the grid states. Both write the same keys, so
        // only one pair is stored. For example, tab 2 scrolled to item 5 with offset 30 saves
        // index 2, item 5 and offset 30.
        if (viewModel.saveState.listStates != null && !Utils.isTablet(activity)) {
            outState.putInt("news_list_item_index",
                viewModel.saveState.listStates!![currentPageState.intValue].firstVisibleItemIndex)
            outState.putInt("news_list_item_offset",
                viewModel.saveState.listStates!![currentPageState.intValue].firstVisibleItemScrollOffset)
        }

        if (viewModel.saveState.gridStates != null && Utils.isTablet(activity)) {
            outState.putInt("news_list_item_index",
                viewModel.saveState.gridStates!![currentPageState.intValue].firstVisibleItemIndex)
            outState.putInt("news_list_item_offset",
                viewModel.saveState.gridStates!![currentPageState.intValue].firstVisibleItemScrollOffset)
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        // A missing key falls back to 0, meaning the first tab scrolled to the top.
        currentPageState.intValue = savedInstanceState.getInt("current_news_tab_index", 0)
        restoredListItemIndex = savedInstanceState.getInt("news_list_item_index", 0)
        restoredListItemOffset = savedInstanceState.getInt("news_list_item_offset", 0)
    }

    override fun hide() {
    }

    override fun show() {

    }

    /**
     * Holds the tab titles and feed-store keys, taken from each tab's title and link in the same
     * order.
     */
    class TabInfo(val segmentTitles: List<String>,
                  val feedStoreKeys: List<String>,
                  val firstSegmentTitle: String)
}
