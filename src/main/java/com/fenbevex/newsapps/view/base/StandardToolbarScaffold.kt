/*
 * Wraps a Material Scaffold with the app's flat top bar and page colors. The State-taking overload
 * reads the title and forwards to the main one. The main one builds the TopAppBar, places the
 * optional empty-state logo and draws the caller's content over it in a full-size Box below the
 * bar.
 */
package com.fenbevex.newsapps.view.base

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R

/**
 * A page with the app's toolbar: [title] and, while [isBackButtonVisible], a back arrow that goes
 * through the activity's back handling (so screens that intercept Back still see it). While
 * [initialState] is true the empty-state logo is drawn behind [content], e.g. when a feed turned
 * out to have no results.
 */
@Composable
fun StandardToolbarScaffold(
    title: String = "",
    initialState: State<Boolean>? = null,
    isBackButtonVisible: Boolean = true,
    content: @Composable () -> Unit,
) {
    // A context that is not a ComponentActivity leaves activity null, and the back arrow then does
    // nothing when tapped.
    val activity = LocalContext.current.findActivity() as? ComponentActivity
    val onPrimaryAlt = colorResource(id = R.color.color_on_primary_alt)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    NewsText(
                        text = title,
                        color = onPrimaryAlt,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                },
                navigationIcon = if (isBackButtonVisible) {
                    {
                        // The dispatcher runs the latest enabled back callback, or the activity's
                        // default back action when no callback is enabled.
                        IconButton(
                            onClick = { activity?.onBackPressedDispatcher?.onBackPressed() },
                            content = ComposableSingletons.BaseComposablesKt.lambda4,
                        )
                    }
                } else {
                    // With null there is no arrow and no icon-sized space kept for one.
                    null
                },
                actions = ComposableSingletons.BaseComposablesKt.lambda2,
                backgroundColor = colorResource(id = R.color.color_primary_alt),
                contentColor = onPrimaryAlt,
                elevation = 0.dp,
            )
        },
        backgroundColor = colorResource(id = R.color.color_primary),
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(colorResource(id = R.color.color_primary)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Reading value here recomposes the page when the state flips. The logo comes first in
            // the Box, so content drawn later covers it where they overlap.
            if (initialState?.value == true) {
                EmptyStateView(modifier = Modifier.align(Alignment.Center))
            }
            content()
        }
    }
}

/**
 * Form of [StandardToolbarScaffold] whose title changes while the page is shown, e.g. "2 of 5".
 */
@Composable
fun StandardToolbarScaffold(
    title: State<String>,
    isBackButtonVisible: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Reading title.value inside this composable makes each title change recompose the bar. The
    // empty-state logo is never shown in this form.
    StandardToolbarScaffold(
        title = title.value,
        initialState = null,
        isBackButtonVisible = isBackButtonVisible,
        content = content,
    )
}
