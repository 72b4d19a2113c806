/*
 * Builds a search header in Compose: a title, a text field that starts searches, a scope selector
 * and a pill button that reveals a sort selector. SearchQueryView places SearchInputView and
 * SortByButton and passes them MutableState holders owned by the caller, so the query, scope title
 * and sort title outlive these composables. User choices flow back to SearchViewModel through
 * setScope, setSort, search and clearSearch, and sort choices and submitted queries are also
 * logged to analytics. The sort selector is composed only while sortByState is true, and
 * SortByButton flips that flag.
 */
package com.fenbevex.newsapps.view.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.TransparentWhiteCursorTextField
import com.fenbevex.newsapps.view.base.analytics
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.tools.SegmentedToolView
import com.fenbevex.newsapps.view.tools.SegmentedToolViewType
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import java.util.Locale

/**
 * sortByState defaults to a saveable false, so the sort panel starts collapsed and keeps its open
 * or closed state across configuration changes unless the caller supplies its own holder.
 */
@Composable
fun SearchQueryView(
    viewModel: SearchViewModel,
    queryState: MutableState<String>,
    scopeTitleState: MutableState<String>,
    sortTitleState: MutableState<String>,
    sortByState: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
    prefsRepository: PreferenceRepository
) {
    val analytics = analytics()
    val margin = standardSideMargin()
    val modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(R.color.color_primary_alt))
        .padding(start = margin, top = 0.dp, end = margin, bottom = 40.dp)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NewsText(title = stringResource(R.string.search_title), color = colorResource(R.color.color_on_primary_alt), fontSize = 14.sp, fontWeight= FontWeight.SemiBold)
        SearchInputView(viewModel, analytics, queryState)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Scope titles are matched case-insensitively with Locale.ROOT, so a title that
            // differs only in case still selects its scope; a string matching neither title leaves
            // the view model's scope unchanged, yet scopeTitleState still takes the new string.
            SegmentedToolView(
                modifier = Modifier.weight(1f),
                viewType = SegmentedToolViewType.SEARCH,
                tool = SegmentedTool(
                    title = stringResource(R.string.search_scope_title),
                    toolStrings = listOf(Scope.STORY_SEARCH.title, Scope.VIDEO_SEARCH.title),
                    value = scopeTitleState.value
                ),
                onUpdate = {
                    when {
                        (it.lowercase(Locale.ROOT) == Scope.STORY_SEARCH.title.lowercase(Locale.ROOT)) -> viewModel.setScope(Scope.STORY_SEARCH)
                        (it.lowercase(Locale.ROOT) == Scope.VIDEO_SEARCH.title.lowercase(Locale.ROOT)) -> viewModel.setScope(Scope.VIDEO_SEARCH)
                    }
                    scopeTitleState.value = it
                }
            )
            Spacer(modifier = Modifier.width(20.dp))
            SortByButton(sortByState)
        }
        // Hiding the panel removes it from composition without losing the choice, because the
        // selected title lives in the caller's sortTitleState.
        if (sortByState.value) {
            Spacer(modifier = Modifier.height(20.dp))
            SegmentedToolView(
                viewType = SegmentedToolViewType.SEARCH,
                tool = SegmentedTool(
                    title = stringResource(R.string.sort_by),
                    toolStrings = listOf(Sort.RELEVANCE.title, Sort.NEWEST.title, Sort.OLDEST.title),
                    value = sortTitleState.value
                ),
                onUpdate = {
                    when (it) {
                        // Unlike the scope matcher, these comparisons are exact and
                        // case-sensitive; each match sets the sort and then logs its analytic,
                        // while an unmatched string only updates sortTitleState.
                        Sort.RELEVANCE.title -> {
                            viewModel.setSort(Sort.RELEVANCE)
                            analytics.log(Analytic.SEARCH_SORT_BY_RELEVANCE)
                        }
                        Sort.NEWEST.title -> {
                            viewModel.setSort(Sort.NEWEST)
                            analytics.log(Analytic.SEARCH_SORT_BY_NEWEST)
                        }
                        Sort.OLDEST.title -> {
                            viewModel.setSort(Sort.OLDEST)
                            analytics.log(Analytic.SEARCH_SORT_BY_OLDEST)
                        }
                    }
                    sortTitleState.value = it
                }
            )
        }
    }
}

/**
 * Nothing is drawn until searchScope has emitted a value, because the field's hint comes from the
 * current scope; the !! on the hint relies on this early return.
 */
@Composable
fun SearchInputView(viewModel: SearchViewModel, analytics: Analytics, queryState: MutableState<String>) {
    val searchScope = viewModel.searchScope.observeAsState()
    if (searchScope.value == null) {
        return
    }
    val showClearButton = rememberSaveable { mutableStateOf(false) }
    // inputText is seeded from queryState only when first remembered; after that both are written
    // side by side by onChanged and the clear button, so later writes to queryState from outside
    // do not show up in the field.
    val inputText = rememberSaveable { mutableStateOf(queryState.value) }

    Box(modifier = Modifier
        .padding(top = 15.dp, bottom = 20.dp)
        .height(42.dp)
        .background(
            color = colorResource(R.color.color_segmented_tool_background_alt),
            shape = RoundedCornerShape(5.dp)
        ),
        contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .padding(start = 12.dp, top = 2.dp, end = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The field takes weight 1f so it fills whatever row width the 20dp clear icon leaves.
            TransparentWhiteCursorTextField(
                modifier = Modifier
                    .padding(start = 0.dp, top = 2.dp, end = 0.dp)
                    .height(20.dp)
                    .weight(1f),
                text = inputText.value,
                hint = searchScope.value!!.hint,
                onChanged = {
                    inputText.value = it
                    showClearButton.value = it.isNotEmpty()
                    queryState.value = it
                },
                onAction = {
                    if (it.trim().length >= 3) {
                        // A search runs only when the trimmed text has at least three characters:
                        // "  ab " trims to "ab" and is ignored, while " abc" searches. The
                        // untrimmed text goes to the view model and only the trimmed text is
                        // logged.
                        viewModel.search(query = it)
                        analytics.log(Analytic.SEARCH_QUERY, it.trim())
                        // The active sort is logged with every submitted query; a sort value other
                        // than the three listed, including null, logs nothing.
                        when (viewModel.sort) {
                            Sort.RELEVANCE -> analytics.log(Analytic.SEARCH_SORT_BY_RELEVANCE)
                            Sort.NEWEST -> analytics.log(Analytic.SEARCH_SORT_BY_NEWEST)
                            Sort.OLDEST -> analytics.log(Analytic.SEARCH_SORT_BY_OLDEST)
                            else -> {}
                        }
                    }
                }, capitalization = KeyboardCapitalization.Words
            )
            if (showClearButton.value) {
                val modifier = Modifier
                    .size(20.dp)
                    .clickable {
                        // Clearing resets the field text, the clear-icon flag and the shared query
                        // together so they stay in step, then asks the view model to drop the
                        // current results.
                        inputText.value = ""
                        showClearButton.value = false
                        queryState.value = ""
                        viewModel.clearSearch()
                    }
                Image(
                    painter = painterResource(R.drawable.ic_close_white_24dp),
                    contentDescription = stringResource(R.string.cd_clear_input),
                    modifier = modifier
                )
            }
        }
    }
}

/**
 * A click flips the shared flag and only then invokes onClick, so the callback sees the new value;
 * the accent background marks the open state.
 */
@Composable
fun SortByButton(state: MutableState<Boolean>, onClick: (() -> Unit)? = null) {
    val backgroundColor = if (state.value) {
        colorResource(R.color.color_accent)
    } else {
        colorResource(R.color.color_segmented_tool_background_alt)
    }

    // Modifier order matters here: the clip before clickable keeps the ripple inside the rounded
    // pill, and the padding after clickable makes the padded 30dp sides part of the touch target.
    val modifier = Modifier
        .height(40.dp)
        .background(
            color = backgroundColor,
            shape = RoundedCornerShape(25.dp)
        )
        .clip(shape = RoundedCornerShape(25.dp))
        .clickable {
            state.value = !state.value
            onClick?.invoke()
        }
        .padding(horizontal = 30.dp)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        NewsText(
            modifier = Modifier.align(alignment = Alignment.Center),
            title = stringResource(R.string.sort_by),
            color = colorResource(R.color.color_on_primary_alt),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal)
    }
}
