/*
 * Builds the closings search bar from the shared weather search bar, giving it the closings prompt
 * and hint strings.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.fenbevex.newsapps.R

/**
 * Marks the place of the search bar row in a mixed list of rows.
 */
class SearchBarType

/**
 * The search bar at the top of the closings list: the query typed into [queryState] filters the
 * list through [onSearchQueryChanged].
 */
@Composable
fun SearchBar(queryState: MutableState<String>, sideMargin: Dp, onSearchQueryChanged: (String) -> Unit) {
    // The query state and the callback pass straight through, so the caller owns the text and
    // decides what each change does.
    WeatherSearchBarView(
        promptText = stringResource(id = R.string.weather_closings_prompt_text),
        hintText = stringResource(id = R.string.weather_closings_hint_text),
        sideMargin = sideMargin,
        queryState = queryState,
        onSearchQueryChanged = onSearchQueryChanged,
    )
}
