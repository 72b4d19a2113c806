/*
 * Renders the closings and delays tab as one composable call. When the unfiltered closings list
 * has entries, it builds list items from both the full and the filtered lists and hands them to
 * WeatherClosingsItemsContent inside a LazyColumn. Otherwise it shows a scrollable column with the
 * search bar and a centred empty-state message. The list state, the search query state and the
 * lazy view model are shared with the child content.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

// Shows the closings list when there are any, otherwise the search bar with an empty-state message.
internal class WeatherClosingsDelaysContent(
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val closingsDelegate: androidx.compose.runtime.State<List<OrganizationClosing>>,
    private val filteredClosingsDelegate: androidx.compose.runtime.State<List<OrganizationClosing>>,
    private val restore: WeatherTabRestore,
    private val sideMargin: Dp,
    private val searchQueryState: MutableState<String>,
    private val adProvider: ComposeAdProvider,
    private val viewModelDelegate: Lazy<WeatherViewModel>
) {
    /**
     * Reading State values here subscribes this composable to them, so a change to either list
     * recomposes it and can switch between the two branches.
     */
    @Composable
    operator fun invoke() {
        val closings = closingsDelegate.value
        // The branch depends on the unfiltered list only. For example, with 3 closings and a query
        // matching none, the items are built from 3 closings and an empty list, and the LazyColumn
        // stays on screen.
        if (closings.isNotEmpty()) {
            // The filtered list is read only in this branch, so the empty-state branch never
            // subscribes to it.
            val filteredClosings = filteredClosingsDelegate.value
            val items = closingsAndDelaysItems(closings, filteredClosings)

            // The same listState goes to both the LazyColumn and its item content, so the content
            // works with the scroll position the list actually uses.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                content = WeatherClosingsItemsContent(
                    items = items,
                    restore = restore,
                    listState = listState,
                    sideMargin = sideMargin,
                    searchQueryState = searchQueryState,
                    adProvider = adProvider,
                    viewModelDelegate = viewModelDelegate
                )
            )
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The search bar uses the same searchQueryState as the list branch, so the typed
                // query persists across a branch switch. The callback receives the Lazy delegate,
                // not a resolved view model.
                WeatherSearchBarView(
                    promptText = stringResource(R.string.weather_closings_prompt_text),
                    hintText = stringResource(R.string.weather_closings_hint_text),
                    sideMargin = sideMargin,
                    queryState = searchQueryState,
                    onSearchQueryChanged = WeatherSearchQueryCallback(viewModelDelegate)
                )

                // The 80dp bottom padding shrinks the area the message is centred in, which lifts
                // it 40dp above the middle of the box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(bottom = 80.dp)
                ) {
                    NewsText(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(R.string.weather_closings_empty_state_text),
                        color = colorResource(R.color.color_on_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
