/*
 * Builds the rows of a closings lazy column from a mixed list, choosing for each element by its
 * runtime type: a search bar, an ad slot or a closing entry, while elements of any other type emit
 * nothing. The search bar shares the caller's query state and sends edits to the view model's
 * closings filter. After the rows are declared, the list's scroll position is copied into the
 * restore holder once it reports that restoring is done.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class ClosingsLazyListContent(
    private val items: List<Any>,
    private val restore: WeatherTabRestore,
    private val listState: LazyListState,
    private val sideMargin: Dp,
    private val searchQueryState: MutableState<String>,
    private val adProvider: ComposeAdProvider,
    private val viewModel: Lazy<WeatherViewModel>
) : (LazyListScope) -> Unit {
    /**
     * Called with the lazy column's scope; item indices are ignored, so row order comes only from
     * the list.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.itemsIndexed(
            items = items
        ) { _, item ->
            when (item) {
                is SearchBarType -> {
                    // Each query edit calls filterClosings, and the view model is only taken from
                    // the Lazy when the first query arrives.
                    WeatherSearchBarView(
                        promptText = stringResource(id = R.string.weather_closings_prompt_text),
                        hintText = stringResource(id = R.string.weather_closings_hint_text),
                        sideMargin = sideMargin,
                        queryState = searchQueryState,
                        onSearchQueryChanged = ListFilterQuery(viewModel)
                    )
                }
                is AdType -> {
                    // The ad's cache id and category are fixed strings for the closings list ad.
                    adProvider.AdItem(
                        uniqueId = "weather_delays_closings_list",
                        category = "weather/closings"
                    )
                }
                is ClosingType -> {
                    // Both layouts get the same arguments; only the device check picks the tablet
                    // or phone variant.
                    if (!isTablet())
                        WeatherOrganizationClosing(
                            orgName = item.closing.organization.name,
                            message = item.closing.status,
                            sideMargin = sideMargin,
                            displayDivider = item != items.last()
                        )
                    else
                        WeatherOrganizationClosingTablet(
                            orgName = item.closing.organization.name,
                            message = item.closing.status,
                            sideMargin = sideMargin,
                            displayDivider = item != items.last()
                        )
                }
            }
        }
        // Index and offset are saved only once doneRestoring is true, so earlier builds leave the
        // stored position untouched.
        if (restore.doneRestoring) {
            restore.scrollItemIndex = listState.firstVisibleItemIndex
            restore.scrollItemOffset = listState.firstVisibleItemScrollOffset
        }
    }
}
