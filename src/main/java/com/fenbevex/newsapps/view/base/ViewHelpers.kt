/*
 * Shared Compose helpers for the app's screens: device-class and orientation checks read from
 * LocalConfiguration, side margins chosen from them, text sizes that ignore or damp the user's
 * font scale, and accessors that reach the hosting activity. Those accessors go through
 * findActivity, which unwraps ContextWrapper layers until it meets an Activity. configuration()
 * and sendAccessibilityEvent accept any host, while analytics() and vm() cast and need a
 * BaseActivity or ComponentActivity.
 */
package com.fenbevex.newsapps.view.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration

/**
 * Smallest width, in dp, from which a device counts as a tablet; matches Utils.isTablet.
 */
private const val TABLET_SMALLEST_WIDTH_DP = 600

// Side margins of forms and full-page content
private val PHONE_SIDE_MARGIN = 20.dp
private val TABLET_SIDE_MARGIN_PORTRAIT = 120.dp
private val TABLET_SIDE_MARGIN_PORTRAIT_LARGE_DISPLAY_SCALE = 40.dp
private val TABLET_SIDE_MARGIN_LANDSCAPE = 240.dp
private val TABLET_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE = 120.dp

// Side margins of list rows, which use more of the width than forms
private val PHONE_LIST_SIDE_MARGIN = 20.dp
/**
 * On tablets a large display scale gives 30dp in either orientation, because listSideMargin checks
 * the scale before the orientation.
 */
private val TABLET_LIST_SIDE_MARGIN_PORTRAIT = 60.dp
private val TABLET_LIST_SIDE_MARGIN_LANDSCAPE = 160.dp
private val TABLET_LIST_SIDE_MARGIN_LARGE_DISPLAY_SCALE = 30.dp

/**
 * Reads the configuration, so callers recompose when the screen changes size.
 */
@Composable
fun isTablet(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP

@Composable
fun isLandscape(): Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * True when the user enlarged the display size in the system settings; see Utils.isLargeDisplayScale.
 */
@Composable
fun isLargeDisplayScale(): Boolean = LocalConfiguration.current.densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE

/**
 * Side margin of full-page content: 20dp on phones; on tablets 120dp in portrait and 240dp in
 * landscape, narrower when the display scale is large so the content keeps enough width.
 * [landscapeState] overrides the orientation read from the configuration.
 */
@Composable
fun standardSideMargin(landscapeState: State<Boolean>? = null): Dp {
    // Phones get 20dp whatever the orientation or display scale.
    if (!isTablet()) {
        return PHONE_SIDE_MARGIN
    }
    // A non-null state wins over the configuration, and reading it makes this composable recompose
    // when the state changes.
    val landscape = landscapeState?.value ?: isLandscape()
    val largeScale = isLargeDisplayScale()
    return when {
        // Landscape is tested first. A landscape tablet at a large display scale gets 120dp, and a
        // portrait one gets 40dp.
        landscape && largeScale -> TABLET_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE
        landscape -> TABLET_SIDE_MARGIN_LANDSCAPE
        largeScale -> TABLET_SIDE_MARGIN_PORTRAIT_LARGE_DISPLAY_SCALE
        else -> TABLET_SIDE_MARGIN_PORTRAIT
    }
}

/**
 * Side margin of list rows for the device and orientation of [context].
 */
fun listSideMargin(context: Context): Dp {
    // Reads the device from a Context and no Compose state, so it can be called outside
    // composition.
    if (!Utils.isTablet(context)) {
        return PHONE_LIST_SIDE_MARGIN
    }
    return when {
        // Unlike standardSideMargin, the display scale is checked before the orientation.
        Utils.isLargeDisplayScale(context) -> TABLET_LIST_SIDE_MARGIN_LARGE_DISPLAY_SCALE
        Utils.isLandscape(context) -> TABLET_LIST_SIDE_MARGIN_LANDSCAPE
        else -> TABLET_LIST_SIDE_MARGIN_PORTRAIT
    }
}

/**
 * The top-to-bottom section gradient used behind full-page content.
 */
@Composable
fun standardGradient(): Brush = Brush.verticalGradient(
    listOf(
        colorResource(id = R.color.section_gradient_start_color),
        colorResource(id = R.color.section_gradient_end_color),
    )
)

/**
 * A text size that stays [dp] tall whatever the user's font scale.
 */
@Composable
fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

/**
 * A text size of [size] that follows only part of the user's font scale: with [factor] 0.3 and a
 * font scale of 2.0 the text grows by 30% instead of 100%.
 */
@Composable
fun scaleBy(size: Dp, factor: Double): TextUnit {
    val fontScale = LocalDensity.current.fontScale
    // Example: size 16dp, factor 0.3 and font scale 2.0 give 16 × (1 + 1.0 × 0.3) = 20.8. Dividing
    // by 2.0 gives 10.4sp, which draws at 20.8.
    val scaled = size.value * (1f + (fontScale - 1f) * factor.toFloat())
    // sp values are multiplied by the font scale when drawn, so it is divided out here.
    return (scaled / fontScale).sp
}

/**
 * The configuration the hosting activity uses (the remote one once it has arrived), or the app's
 * bundled configuration outside a BaseActivity.
 */
@Composable
fun configuration(): NewsConfiguration {
    // The as? cast means any other host, or no activity at all, falls back to the bundled
    // configuration.
    val activity = LocalContext.current.findActivity() as? BaseActivity
    return activity?.configuration ?: NewsAppConfiguration.configuration
}

/**
 * Casts with no fallback, so it may only be called under a BaseActivity.
 */
@Composable
fun analytics(): Analytics = (LocalContext.current.findActivity() as BaseActivity).analytics

/**
 * The hosting activity's view model of type [T], shared with everything else in that activity.
 */
@Composable
inline fun <reified T : ViewModel> vm(): Lazy<T> {
    // findActivity is @PublishedApi internal so that this public inline function may call it. A
    // null or non-ComponentActivity result fails the cast.
    val activity = LocalContext.current.findActivity() as ComponentActivity
    // Keyed on the activity, remember hands back the same Lazy across recompositions. viewModels
    // resolves through the activity's store, so every caller in that activity gets one instance.
    return remember(activity) { activity.viewModels<T>() }
}

/**
 * Announces [text] to accessibility services once each time it changes.
 */
@Composable
fun sendAccessibilityEvent(text: String) {
    // Looked up outside the effect. A host that is not a BaseActivity makes the effect do nothing.
    val activity = LocalContext.current.findActivity() as? BaseActivity
    // Keyed on text, so it runs when first composed and again for each new text, not on every
    // recomposition.
    LaunchedEffect(text) {
        activity?.sendAccessibilityEvent(text)
    }
}

fun MutableState<Boolean>.toggle() {
    value = !value
}

/**
 * Flips a trigger that starts out null: null becomes true, then it alternates.
 */
fun toggleOptional(state: MutableState<Boolean?>) {
    state.value = !(state.value ?: false)
}

/**
 * The activity behind a composition's context, unwrapping theme and dialog wrappers.
 */
@PublishedApi
internal fun Context.findActivity(): Activity? {
    var context: Context? = this
    // Stops at the first context that is not a wrapper and returns null there.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
