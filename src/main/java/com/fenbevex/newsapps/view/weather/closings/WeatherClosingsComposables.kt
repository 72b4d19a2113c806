/*
 * Builds the weather closings and delays screen. It is a pull-to-refresh list showing a search
 * bar, organization closing rows and ads, or a no-content view when there are no closings.
 * WeatherClosingsDelaysView observes the refreshing flag, the full closings list and the filtered
 * list from WeatherViewModel. It passes both lists to closingsAndDelaysItems, which turns them
 * into a flat list of row markers that the LazyColumn renders by type. Side effects handle
 * scroll-to-top requests, a one-time scroll restore for the matching tab, and releasing the ad
 * provider when the view leaves composition.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.NoContentType
import com.fenbevex.newsapps.view.base.NoContentView
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.weather.SearchBar
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.util.LinkedList
import kotlinx.coroutines.launch

private const val PREVIEW_ORG_NAME = "Tampa Public"
private const val PREVIEW_STATUS = "Closed"
private val PREVIEW_SIDE_MARGIN = 40.dp
private const val AD_CATEGORY = "weather/closings"
/**
 * Every AdType row in this list is drawn with this same id together with AD_CATEGORY.
 */
private const val adUniqueId = "weather_delays_closings_list"

/**
 * Shows the closings list for one pager tab. pageIndex only matters for comparing against
 * restore.tabIndex. scrollToTopState is shared with the caller: the caller sets it true to request
 * a scroll, and this view sets it back to false.
 */
@Composable
fun WeatherClosingsDelaysView(
    scrollToTopState: MutableState<Boolean>,
    pageIndex: Int,
    restore: WeatherTabRestore
) {
    val context = LocalContext.current
    val viewModel by vm<WeatherViewModel>()

    val isRefreshing by viewModel.refreshing.observeAsState(false)
    // Both lists start empty until the LiveData emits, so the first frame shows the no-content
    // row.
    val closings by viewModel.closingsData.observeAsState(emptyList())
    val filteredClosings by viewModel.filteredClosingsData.observeAsState(emptyList())
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val sideMargin = listSideMargin(context)
    val adProvider = rememberComposeAdProvider()

    // The query is held here rather than inside SearchBar so that a pull-to-refresh can pass the
    // same text to refreshClosings. It survives recomposition but not a configuration change,
    // since it uses remember.
    val searchQueryState = remember { mutableStateOf("") }

    var scrollToTop by scrollToTopState

    Surface(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        color = colorResource(id = R.color.color_primary)
    ) {
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
            onRefresh = { viewModel.refreshClosings(searchQueryState.value) }
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // The row list is rebuilt from both lists on every recomposition, so a new
                // closings or filtered emission reshapes the whole list.
                items(closingsAndDelaysItems(closings, filteredClosings)) { item ->
                    when (item) {
                        is NoContentType -> NoContentView(sideMargin)
                        is SearchBarType -> SearchBar(searchQueryState, sideMargin) { query ->
                            viewModel.filterClosings(query)
                        }
                        is AdType -> adProvider.AdItem(uniqueId = adUniqueId, category = AD_CATEGORY)
                        is ClosingType -> WeatherOrganizationClosing(
                            item.closing.name,
                            item.closing.status,
                            sideMargin,
                            displayDivider = true
                        )
                    }
                }
            }
        }
    }

    // Keyed on scrollToTop, this effect restarts each time the flag changes. Resetting it to false
    // lets a later true request fire again. The animation runs in coroutineScope rather than the
    // effect's own scope, so the restart caused by that reset does not cancel the scroll.
    LaunchedEffect(scrollToTop) {
        if (scrollToTop) {
            coroutineScope.launch { listState.animateScrollToItem(0) }
            scrollToTop = false
        }
    }

    // Restore the saved scroll position once, when this tab is the one being restored
    LaunchedEffect(Unit) {
        // restore is shared between tabs. Marking doneRestoring stops this tab, on a later
        // composition, and every other tab from jumping to the saved position again.
        if (!restore.doneRestoring && restore.tabIndex == pageIndex) {
            listState.scrollToItem(restore.scrollItemIndex, restore.scrollItemOffset)
            restore.doneRestoring = true
        }
    }

    // The ad provider lives as long as this view, so it is destroyed when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose { adProvider.destroy() }
    }
}

@Composable
fun WeatherOrganizationClosing(orgName: String, message: String, sideMargin: Dp, displayDivider: Boolean = false) {
    // Merging and then clearing the descendants' semantics makes a screen reader announce the row
    // as one element, the name followed by the status, e.g. "Tampa Public Closed".
    Column(
        modifier = Modifier
            .padding(start = sideMargin, end = sideMargin)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics { contentDescription = "$orgName $message" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp)
        ) {
            NewsText(
                modifier = Modifier.fillMaxWidth(),
                text = orgName,
                color = colorResource(R.color.color_on_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
            NewsText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                text = message,
                color = colorResource(R.color.color_on_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        if (displayDivider) {
            ListDivider()
        }
    }
}

/**
 * Tablet row: the name and the status share one line, each weighted 1f so they split the width
 * equally, with the status aligned to the end. It sets no combined content description, unlike the
 * phone row.
 */
@Composable
fun WeatherOrganizationClosingTablet(orgName: String, message: String, sideMargin: Dp, displayDivider: Boolean = false) {
    Column(
        modifier = Modifier
            .padding(start = sideMargin, end = sideMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(top = 30.dp, bottom = 30.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            NewsText(
                modifier = Modifier.weight(1f),
                text = orgName,
                color = colorResource(R.color.color_on_primary),
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
            )
            NewsText(
                modifier = Modifier.weight(1f),
                text = message,
                color = colorResource(R.color.color_on_primary),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
            )
        }
        if (displayDivider) {
            ListDivider()
        }
    }
}

internal fun closingsAndDelaysItems(closingsList: List<OrganizationClosing>, filteredList: List<OrganizationClosing>): List<Any> {
    val items = LinkedList<Any>()
    // The empty check uses the unfiltered list. When closings exist but the search matches none,
    // the result is the search bar plus one ad, so the user can still change the query.
    if (closingsList.isEmpty() ) {
        items.add(NoContentType())
        return items
    }

    items.add(SearchBarType())

    // An ad after every 10 closings; short lists get one at the end
    filteredList.forEachIndexed { index, element ->
        if (index != 0 && index % 10 == 0) {
            items.add(AdType())
        }
        items.add(ClosingType(element))
    }

    // Lists of 10 or fewer get no inline ad, so one is appended here; exactly 10 gives ten rows
    // then one ad. With 11, the only ad sits before the eleventh row and none is added at the end.
    if (filteredList.size <= 10) {
        items.add(AdType())
    }

    return items

}

@Composable
@Preview
fun PreviewWeatherOrganizationClosing() {
    // Uses the default displayDivider of false, so the preview shows the row without a divider.
    WeatherOrganizationClosing(PREVIEW_ORG_NAME, PREVIEW_STATUS, PREVIEW_SIDE_MARGIN)
}
