/*
 * Forwards each query string unchanged to filterClosings on the lazily obtained weather view
 * model.
 */
package com.fenbevex.newsapps.view.weather.closings

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class SearchBarFilterQuery(private val viewModel: Lazy<WeatherViewModel>) : (String) -> Unit {

    override fun invoke(query: String) {
        viewModel.value.filterClosings(query)
    }

}
