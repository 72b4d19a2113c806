package com.fenbevex.newsapps.view.weather

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior

/**
 * Applies [heightOffsetLimit] to the scroll behavior's state, only when it differs from the current limit.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SetHeightOffsetLimitAction(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val heightOffsetLimit: Float,
) : () -> Unit {
    override fun invoke() {
        // Writing only on change skips a state write each time the limit is reapplied with the
        // same value, such as on every recomposition.
        if (scrollBehavior.state.heightOffsetLimit != heightOffsetLimit) {
            scrollBehavior.state.heightOffsetLimit = heightOffsetLimit
        }
    }
}
