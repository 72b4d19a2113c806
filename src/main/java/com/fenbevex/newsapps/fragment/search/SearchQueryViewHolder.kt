/*
 * Connects a search query screen to activity configuration changes. `View` renders SearchQueryView
 * with the shared text states, the activity-scoped view model and the preference repository. On
 * first composition it registers the holder as a configuration listener, and it unregisters when
 * the view leaves composition. `onConfigurationChanged` flips a landscape flag only on tablets,
 * and that flag is the key that restarts the final LaunchedEffect.
 */
package com.fenbevex.newsapps.fragment.search

import android.content.res.Configuration
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.toggle
import com.fenbevex.newsapps.view.search.SearchQueryView
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

class SearchQueryViewHolder(
    val activity: BaseActivity,
    private val queryState: MutableState<String>,
    private val scopeTitleState: MutableState<String>,
    private val sortTitleState: MutableState<String>,
    private var prefsRepository: PreferenceRepository
) : BaseActivity.ConfigurationChangedListener {

    /**
     * Resolved lazily through `activity.viewModels()`, so every user scoped to this activity
     * shares the same SearchViewModel instance.
     */
    private val viewModel: SearchViewModel by activity.viewModels()
    /**
     * Seeded once from the orientation at construction. After that it is only toggled, never
     * re-read from the configuration.
     */
    private val landscapeToggleState: MutableState<Boolean> = mutableStateOf(Utils.isLandscape(activity))

    @Composable
    fun View(
        sortByState: MutableState<Boolean> = rememberSaveable { mutableStateOf(value = false) }
    ) {
        SearchQueryView(
            viewModel = viewModel,
            queryState = queryState,
            scopeTitleState = scopeTitleState,
            sortTitleState = sortTitleState,
            sortByState = sortByState,
            prefsRepository = prefsRepository
        )

        // The Unit key runs the registration once each time `View` enters composition.
        LaunchedEffect(key1 = Unit) {
            activity.addConfigurationChangedListener(listener = this@SearchQueryViewHolder)
        }

        DisposableEffect(key1 = Unit) {
            onDispose {
                // Removing the listener here stops the activity from calling back into a holder
                // whose view is no longer shown.
                activity.removeConfigurationChangedListener(listener = this@SearchQueryViewHolder)
            }
        }

        // Keyed on the landscape toggle so that a tablet rotation restarts the effect
        LaunchedEffect(key1 = landscapeToggleState.value) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // On non-tablets the method returns without changing state, so the keyed effect does not
        // restart.
        when (activity.isTablet()) {
            true -> landscapeToggleState.toggle()
            else -> return
        }
    }
}
