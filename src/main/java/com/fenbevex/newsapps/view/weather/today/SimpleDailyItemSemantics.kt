package com.fenbevex.newsapps.view.weather.today

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * The merged semantics of a daily forecast row add nothing of their own: the row's single content
 * description is set by the clearAndSetSemantics that follows.
 */
internal fun SemanticsPropertyReceiver.simpleDailyItemSemantics() = Unit
