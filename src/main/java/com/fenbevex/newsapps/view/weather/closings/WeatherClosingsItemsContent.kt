package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * The rows of the closings list (search bar, closings, ads) for a LazyColumn, drawn by
 * [ClosingsLazyListContent].
 */
internal class WeatherClosingsItemsContent(
    items: List<Any>,
    restore: WeatherTabRestore,
    listState: LazyListState,
    sideMargin: Dp,
    searchQueryState: MutableState<String>,
    adProvider: ComposeAdProvider,
    viewModelDelegate: Lazy<WeatherViewModel>,
) : (LazyListScope) -> Unit by ClosingsLazyListContent(
    items,
    restore,
    listState,
    sideMargin,
    searchQueryState,
    adProvider,
    viewModelDelegate,
)
