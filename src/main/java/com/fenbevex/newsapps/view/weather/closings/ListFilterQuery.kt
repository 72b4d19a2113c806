/*
 * A one-argument callback that passes each query string to the weather view model's closings
 * filter.
 */
package com.fenbevex.newsapps.view.weather.closings

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class ListFilterQuery(private val viewModel: Lazy<WeatherViewModel>) : (String) -> Unit {

    override fun invoke(query: String) {
        viewModel.value.filterClosings(query)
    }

}
