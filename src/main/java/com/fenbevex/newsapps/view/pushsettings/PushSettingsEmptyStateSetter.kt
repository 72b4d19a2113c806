/*
 * Adapts a MutableState<Boolean> into a (Boolean) -> Unit callback; each call overwrites the
 * stored flag.
 */
package com.fenbevex.newsapps.view.pushsettings

import androidx.compose.runtime.MutableState

internal class PushSettingsEmptyStateSetter(
    private val isEmptyState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        isEmptyState.value = isEmpty
    }
}
