/*
 * Callable wrapper that stores each Boolean argument as the held MutableState's new value.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.runtime.MutableState

internal class EmptyStateSetterTwo(
    private val emptyState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        emptyState.value = value
    }
}
