package com.fenbevex.newsapps.activity.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.search.SearchQueryViewHolder
import com.fenbevex.newsapps.fragment.search.SearchResultsViewHolder
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.view.base.EXTRA_SEARCH_SCOPE
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import kotlinx.coroutines.launch

/**
 * The search screen: the query form (text, scope and sort) above the results of the chosen scope.
 * It starts in the scope whose title the intent's [EXTRA_SEARCH_SCOPE] names (stories when none).
 * The faint station logo shows behind the page while there are no results.
 */
class SearchActivity : BaseActivity() {

    private val viewModel: SearchViewModel by viewModels()

    private val queryState = mutableStateOf("")
    private val scopeTitleState = mutableStateOf(Scope.STORY_SEARCH.title)
    private val sortTitleState = mutableStateOf(Sort.RELEVANCE.title)
    private val sortByState = mutableStateOf(false)
    private val emptyStateImageState = mutableStateOf(true)

    /**
     * Kept by the activity so both result feeds keep their positions while the scope switches.
     */
    private val listState = LazyListState()
    private val gridState = LazyGridState()

    private lateinit var searchQueryViewHolder: SearchQueryViewHolder
    private lateinit var searchResultsViewHolder: SearchResultsViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            val scope = Scope.fromTitle(intent?.getStringExtra(EXTRA_SEARCH_SCOPE))
            scopeTitleState.value = scope.title
            viewModel.setScope(scope, false)
        } else {
            queryState.value = savedInstanceState.getString(KEY_QUERY) ?: ""
            scopeTitleState.value = savedInstanceState.getString(KEY_SCOPE) ?: Scope.STORY_SEARCH.title
            sortTitleState.value = savedInstanceState.getString(KEY_SORT) ?: Sort.RELEVANCE.title
            sortByState.value = savedInstanceState.getBoolean(KEY_SORT_BY_VISIBLE, false)
            // A view model that outlived the old activity still holds its search; a new one (the
            // process was ended meanwhile) reads the last results back from the database.
            if (viewModel.query == null) {
                viewModel.restore(queryState.value, scopeTitleState.value, sortTitleState.value)
            }
        }

        searchQueryViewHolder =
            SearchQueryViewHolder(this, queryState, scopeTitleState, sortTitleState, preferenceRepository)
        searchResultsViewHolder = SearchResultsViewHolder(this, listState, gridState)

        setContent {
            StandardToolbarScaffold(initialState = emptyStateImageState) {
                Column(modifier = Modifier.fillMaxSize()) {
                    searchQueryViewHolder.View(sortByState)
                    searchResultsViewHolder.View()
                }
            }
        }

        // A sort chosen by the user starts the results from the top. Each list scrolls on its own,
        // since only the one of the current scope is laid out.
        viewModel.scrollToTop.observe(this) { scroll ->
            if (scroll == true) {
                lifecycleScope.launch { listState.scrollToItem(0) }
                lifecycleScope.launch { gridState.scrollToItem(0) }
                viewModel.scrollToTop.value = false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_QUERY, queryState.value)
        outState.putString(KEY_SCOPE, scopeTitleState.value)
        outState.putString(KEY_SORT, sortTitleState.value)
        outState.putBoolean(KEY_SORT_BY_VISIBLE, sortByState.value)
    }

    /**
     * Called by the result feeds: true while they have nothing to show.
     */
    fun setEmptyStateImageVisible(visible: Boolean) {
        emptyStateImageState.value = visible
    }

    companion object {
        private const val KEY_QUERY = "search_query"
        private const val KEY_SCOPE = "search_scope_title"
        private const val KEY_SORT = "search_sort_title"
        private const val KEY_SORT_BY_VISIBLE = "search_sort_by_visible"
    }
}
