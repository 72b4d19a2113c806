/*
 * Wraps the closings filter as a plain (String) -> Unit, so the search bar can take it as its
 * callback.
 */
package com.fenbevex.newsapps.view.weather.closings

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Passes each query typed into the closings search bar to the view model's closings filter; the
 * view model is looked up only when the first query arrives.
 */
internal class WeatherSearchQueryCallback(private val viewModel: Lazy<WeatherViewModel>) : (String) -> Unit {

    override fun invoke(query: String) {
        // value resolves the Lazy on the first call only.
        viewModel.value.filterClosings(query)
    }
}
