/*
 * Function object that writes every Boolean it is invoked with into the wrapped MutableState.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.runtime.MutableState

internal class EmptyStateSetter(
    private val emptyState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        emptyState.value = value
    }
}
