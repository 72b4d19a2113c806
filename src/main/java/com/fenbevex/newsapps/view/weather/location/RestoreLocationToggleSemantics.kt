/*
 * A semantics lambda whose invocation leaves the given receiver untouched and returns Unit.
 */
package com.fenbevex.newsapps.view.weather.location

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object RestoreLocationToggleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
