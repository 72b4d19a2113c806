/*
 * A no-argument callback that empties the shared search text, then has the weather view model
 * fetch closings again.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class ClearSearchAndRefetch(private val searchQueryState: MutableState<String>,
                                     private val viewModel: Lazy<WeatherViewModel>) : () -> Unit {
    override fun invoke() {
        searchQueryState.value = ""
        viewModel.value.fetchClosings()
    }
}
