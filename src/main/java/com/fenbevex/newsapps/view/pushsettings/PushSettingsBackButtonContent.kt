/*
 * Draws the push settings toolbar's back button. BackNavigationIcon remembers a
 * PushSettingsBackButtonContent built from its four arguments and invokes it. That object draws an
 * IconButton labelled for accessibility, whose click passes the delegate, view model and selected
 * tags to savePushSettingsAndExit.
 */
package com.fenbevex.newsapps.view.pushsettings

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.fenbevex.newsapps.view.pushsettings.delegate.PushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel

/**
 * Holds the button's inputs as a callable composable, so a remembered instance can be invoked
 * directly; the view model is read from Lazy only inside the click handler.
 */
internal class PushSettingsBackButtonContent(
    private val backContentDescription: String,
    private val delegate: PushSettingsViewDelegate,
    private val selectedPushTags: Set<String>,
    private val viewModel: Lazy<PushSettingsViewModel>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Not remembered, so this modifier is rebuilt on each recomposition of invoke.
        val backContentModifier = Modifier.semantics {
            contentDescription = backContentDescription
        }
        IconButton(
            modifier = backContentModifier,
            onClick = {
                savePushSettingsAndExit(
                    viewDelegate = delegate,
                    viewModel = viewModel.value,
                    selectedPushTags = selectedPushTags
                )
            },
            content = ComposableSingletonsPushSettingsActivityComposablesKt.lambda_2
        )
    }
}

/**
 * The toolbar's back button of the push settings screen: it saves the settings and leaves.
 */
@Composable
internal fun BackNavigationIcon(
    backContentDescription: String,
    delegate: PushSettingsViewDelegate,
    selectedPushTags: Set<String>,
    viewModel: PushSettingsViewModel
) {
    // Keyed on all four arguments, so the content object is rebuilt only when one changes; lazyOf
    // wraps the already created view model.
    val content = remember(backContentDescription, delegate, selectedPushTags, viewModel) {
        PushSettingsBackButtonContent(backContentDescription, delegate, selectedPushTags, lazyOf(viewModel))
    }
    content()
}
