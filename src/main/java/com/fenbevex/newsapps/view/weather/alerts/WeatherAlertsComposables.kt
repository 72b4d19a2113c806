/*
 * Shows the weather alerts tab as a pull-to-refresh list built from a weather view model that
 * supplies the refresh flag, the full alert list and a search-filtered alert list. When the full
 * list is non-empty, weatherAlertItems turns the filtered list into a mixed row list: a search bar
 * first, then alerts with ads placed between them. WeatherAlertView draws each alert row, and
 * tapping a row opens the details screen for that alert. WeatherAlertsView also scrolls to the top
 * on request and writes its scroll position into a shared WeatherTabRestore. That position is
 * recorded only after the one-time restore for the current page has run.
 */
package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.weather.alerts.WeatherAlertDetailsActivity
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.NoContentType
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.util.LinkedList
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Weather Alerts View
 */

private const val adUniqueId = "weather_alerts_list"

/**
 * Every ad slot in the list is rendered with this same unique id and category, so all of the slots
 * share one identity.
 */
private const val AD_CATEGORY = "weather/alerts"

/**
 * Main Weather Alert Composable
 *
 * @param scrollToTopState A MutableState<Boolean> that is used to notify the view we want view to be scrolled to the top.
 * @param isLandscape Boolean flag that indicates if device orientation is landscape
 * @param adTag Tag assigned to ad.
 * @param pageIndex index of the current page.
 * @param restore WeatherTabRestore instance that will hold scroll context.
 */
@Composable
fun WeatherAlertsView(
    scrollToTopState: MutableState<Boolean>,
    isLandscape: Boolean,
    adTag: String,
    pageIndex: Int,
    restore: WeatherTabRestore
) {
    // Reads the three view model streams, and remembers the list state, the ad provider and the
    // search text so they survive recomposition.
    val context = LocalContext.current
    val weatherAlertViewModel by vm<WeatherViewModel>()
    val isRefreshing by weatherAlertViewModel.refreshing.observeAsState(false)
    // Both lists start out empty until the LiveData emits, so the first frame shows the
    // empty-state branch with its search bar.
    val weatherAlertList by weatherAlertViewModel.alertsData.observeAsState(listOf())
    val weatherAlertsFilteredList by weatherAlertViewModel.filteredAlertsData.observeAsState(
        listOf()
    )
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    val sideMargin = listSideMargin(context)
    val composeAdProvider = rememberComposeAdProvider()
    // The search text is held here rather than in either branch, so the typed query stays the same
    // when the view switches between the list layout and the empty layout.
    val searchQueryState = remember { mutableStateOf("") }
    // The interop connection passes this content's nested scrolling on to an enclosing View-based
    // scrolling parent.
    Surface(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        color = colorResource(id = R.color.color_primary)
    ) {
        val refreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing)
        SwipeRefresh(
            state = refreshState,
            onRefresh = {
                searchQueryState.value = ""
                weatherAlertViewModel.fetchAlerts()
            },
        ) {
            // The branch depends on the unfiltered list. If a query matches nothing, the list
            // layout still shows, with only the search bar and an ad, so the query can be edited.
            if (weatherAlertList.isNotEmpty()) {
                val itemList =
                    weatherAlertItems(
                        weatherAlertList,
                        weatherAlertsFilteredList,
                    )
                LazyColumn(modifier = Modifier.fillMaxSize(), state = scrollState) {
                    // Each row is drawn by its type. A row gets a divider unless it equals the
                    // last element, which is usually a trailing ad, so most alerts do get one.
                    itemsIndexed(itemList) { _, item ->
                        when (item) {
                            is SearchBarType -> WeatherSearchBarView(
                                stringResource(id = R.string.weather_alerts_prompt_text),
                                stringResource(id = R.string.weather_alerts_hint_text),
                                sideMargin = sideMargin,
                                queryState = searchQueryState,
                                onSearchQueryChanged = { weatherAlertViewModel.filterAlerts(it) }
                            )
                            is AdType -> composeAdProvider.AdItem(
                                uniqueId = adUniqueId,
                                category = AD_CATEGORY
                            )
                            is WeatherAlertType -> WeatherAlertView(
                                weatherAlert = item.weatherAlert,
                                subscribableArea = item.weatherAlert.subscribableArea.saTitle,
                                areaName = item.weatherAlert.data.areaName,
                                alertTitle = item.weatherAlert.title,
                                issued = item.weatherAlert.issued,
                                expires = item.weatherAlert.expires,
                                sideMargin = sideMargin,
                                displayDivider = item != itemList.last()
                            )
                        }
                    }
                    // keeps track of the scroll position, this will be used to restore
                    // tab to current scroll location.
                    if (restore.doneRestoring) {
                        // Recording is gated on doneRestoring so that the initial position of zero
                        // cannot overwrite a saved position before the restore effect below has
                        // applied it.
                        restore.scrollItemIndex = scrollState.firstVisibleItemIndex
                        restore.scrollItemOffset = scrollState.firstVisibleItemScrollOffset
                    }
                }
            } else {
                // view that handles empty alert states.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The empty state keeps the search bar so that a query can still be changed or
                    // cleared from here.
                    WeatherSearchBarView(
                        stringResource(id = R.string.weather_alerts_prompt_text),
                        stringResource(id = R.string.weather_alerts_hint_text),
                        sideMargin = sideMargin,
                        queryState = searchQueryState,
                        onSearchQueryChanged = { weatherAlertViewModel.filterAlerts(it) }
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(bottom = 80.dp), // padding for bottom tab view.
                        contentAlignment = Alignment.TopStart
                    ) {
                        NewsText(
                            modifier = Modifier.align(Alignment.Center),
                            text = stringResource(id = R.string.weather_alerts_empty_state_text),
                            color = colorResource(id = R.color.color_on_primary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
    // scroll to top effect
    LaunchedEffect(scrollToTopState.value) {
        // The effect is keyed on the flag. Setting the flag back to false right away means that
        // the next true value changes the key and triggers the effect again.
        if (scrollToTopState.value) {
            // The animation runs in the remembered composition scope because resetting the flag
            // restarts this effect and would cancel a coroutine that belonged to the effect.
            coroutineScope.launch { scrollState.animateScrollToItem(0) }
            scrollToTopState.value = false
        }
    }
    // scroll restoration effect.
    LaunchedEffect(key1 = Unit, block = {
        if (!restore.doneRestoring && restore.tabIndex == pageIndex) {
            // Jumps straight to the saved item and pixel offset without animating, then marks
            // restoring as done, which enables position tracking in the list.
            scrollState.scrollToItem(restore.scrollItemIndex, restore.scrollItemOffset)
            restore.doneRestoring = true
        }
    })
    // ad removal effect
    DisposableEffect(Unit, effect = {
        onDispose {
            // The ad provider is destroyed when this view leaves composition.
            composeAdProvider.destroy()
        }
    })
}

/**
 * With a 40dp margin, WeatherAlertView puts 0dp outside the clickable area and 40dp inside it.
 */
private val PREVIEW_SIDE_MARGIN = 40.dp

/**
 * Composable for displaying basic weather alert information
 *
 * @param weatherAlert The weather alert to be represented on the view
 * @param subscribableArea Subscribable area that the [weatherAlert] is associated with
 * @param areaName Area name that the [weatherAlert] is associated with
 * @param alertTitle The alert title
 * @param issued The time that the [weatherAlert] was issued at
 * @param expires The time that the [weatherAlert] expires
 * @param sideMargin The width of the side margins to apply to the view
 * @param displayDivider Flag that show if we should display a divider for the item.
 */
@Composable
fun WeatherAlertView(
    weatherAlert: WeatherAlert? = null,
    subscribableArea: String,
    areaName: String,
    alertTitle: String,
    issued: String,
    expires: String,
    sideMargin: Dp,
    displayDivider: Boolean = false,
) {
    val context = LocalContext.current
    // toInt truncates any fractional dp value. The margin is then split so that the outer padding
    // plus the inner padding always equals screenMargin.
    val screenMargin = sideMargin.value.toInt()
    // calculate padding amount
    val marginReduction = if (screenMargin - 40 < 0) 0 else screenMargin - 40
    val margin = if (screenMargin - 40 < 0) screenMargin else 40
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = marginReduction.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = Color.Gray)
            ) {
                // open the alert details screen
                context.startActivity(
                    WeatherAlertDetailsActivity
                        .createIntent(context, weatherAlert!!)
                )
            }
            .padding(horizontal = margin.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 20.dp)
            ) {
                NewsText(
                    modifier = Modifier.fillMaxWidth(),
                    text = subscribableArea,
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                NewsText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 7.dp),
                    text = areaName,
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Light,
                )
                NewsText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    text = alertTitle,
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Light,
                )
                // The issued and expires times are inserted into a format string resource, so
                // their order in the text comes from that resource.
                NewsText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    text = stringResource(
                        id = R.string.weather_alerts_time_range_format,
                        issued,
                        expires
                    ),
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Light,
                )
            }
            // The 1dp divider sits below the padded text block, so the row's top and bottom
            // padding stay above it.
            if (displayDivider) {
                // divider
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(color = colorResource(id = R.color.weather_item_divider_color)),
                )
            }
        }
    }
}

/**
 * Used to generate a list of weather alert items with ad views for use in a LazyColumn.
 *
 * @param weatherAlerts The weather alerts that will be contained in the list
 * @param weatherAlertFiltered The weather alerts matching the current search query
 * @return An ordered list of weather item views to be used in a LazyColumn
 */
private fun weatherAlertItems(weatherAlerts: List<WeatherAlert>, weatherAlertFiltered: List<WeatherAlert>): List<Any> {
    // The returned list mixes marker objects and WeatherAlertType wrappers. The caller dispatches
    // on each element's runtime type.
    val weatherAlertItems: MutableList<Any> = LinkedList()
    // if are no weather alert to display we show an empty state.
    if (weatherAlerts.isEmpty()) {
        // If there are no alerts at all, the list is just a single NoContentType marker, with no
        // search bar and no ads.
        weatherAlertItems.add(NoContentType())
    } else {
        weatherAlertItems.add(SearchBarType())
        // The indices are positions in the filtered list, so an ad appears before filtered alerts
        // 10, 20, 30 and so on. For example, 25 alerts give: search bar, alerts 0-9, ad, alerts
        // 10-19, ad, alerts 20-24, which is 28 rows in total.
        weatherAlertFiltered.forEachIndexed { index, weatherAlert ->
            if (index != 0 && index % 10 == 0) {
                weatherAlertItems.add(AdType())
            }
            weatherAlertItems.add(
                WeatherAlertType(weatherAlert = weatherAlert)
            )
        }
        // at least one ad should always be displayed.
        if (weatherAlertFiltered.size <= 10) {
            weatherAlertItems.add(AdType())
        }
    }
    return weatherAlertItems
}

/**
 * The sample text below feeds only the preview.
 */
private const val PREVIEW_SUBSCRIBABLE_AREA = "Adams, FL"

private const val PREVIEW_AREA_NAME = "Adams County"

private const val PREVIEW_ALERT_TITLE = "Wind Advisory from THU 10:00 PM EDT until FRI 10:00 AM EDT"

private const val PREVIEW_ISSUED_DATE = "March, 25 2021 at 7:57 AM - US/Eastern"

private const val PREVIEW_EXPIRES_DATE = "March, 26 2021 at 10:00 AM - US/Eastern"

@Composable
@Preview(showSystemUi = true)
fun PreviewWeatherAlert() {
    // The preview leaves out weatherAlert, so it stays null. Only the layout can be checked here,
    // because the tap action needs a real alert.
    WeatherAlertView(
        subscribableArea = PREVIEW_SUBSCRIBABLE_AREA,
        areaName = PREVIEW_AREA_NAME,
        alertTitle = PREVIEW_ALERT_TITLE,
        issued = PREVIEW_ISSUED_DATE,
        expires = PREVIEW_EXPIRES_DATE,
        sideMargin = PREVIEW_SIDE_MARGIN
    )
}
