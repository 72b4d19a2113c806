package com.fenbevex.newsapps.view.pushsettings

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.push.PushSettingsActivity2
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsButton
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.pushsettings.delegate.PushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel

/*
 * PushSettingsActivity composable
 */
@Composable
fun PushSettingsActivityView(
    activity: PushSettingsActivity2,
    delegate: PushSettingsViewDelegate,
    pushItems: List<PushItem>?,
    selectedPushTags: MutableSet<String>,
    pushNotificationsEnabled: Boolean,
    pushNotEnabledOverride: MutableState<Boolean> = mutableStateOf(false),
    permissionDenied: Boolean,
    backNavigationState: MutableState<Boolean>,
    onPushNotificationsEnabled: ((Boolean) -> Unit)? = null,
) {
    /*
     * ViewModel
     */
    val viewModel by if (LocalContext.current is ComponentActivity)
        (LocalContext.current as ComponentActivity).viewModels<PushSettingsViewModel>()
    else lazyOf(viewModel<PushSettingsViewModel>())

    /*
     * Description of the back navigation in the action bar
     */
    val contentDescriptionBack = stringResource(id = R.string.cd_back)

    /*
     * The side margin
     */
    val sideMargin = standardSideMargin()

    /*
     * Check if there are no items to display
     */
    val isEmpty = remember { mutableStateOf(false) }

    /*
     * Loading state
     */
    val loading = viewModel.loadingState.observeAsState(false)

    /*
     * Error state
     */
    val error = viewModel.errorState.observeAsState(null)

    /*
     * Main scaffold content
     */
    Scaffold(
        modifier = Modifier.background(colorResource(id = R.color.color_primary)),
        topBar = {
            TopAppBar(
                title = {},
                contentColor =
                colorResource(
                    id = R.color.color_on_primary,
                ),
                backgroundColor =
                colorResource(
                    id = R.color.color_primary,
                ),
                elevation = 0.dp, // remove shadow
                navigationIcon = {
                    BackNavigationIcon(
                        contentDescriptionBack,
                        delegate,
                        selectedPushTags,
                        viewModel
                    )
                },
            )
        },
    ) { paddingValues ->
        // Loading indicator
        if (loading.value) {
            // While the view model reports loading, this full-size box in the primary color
            // replaces the whole scaffold body, so neither the settings view nor the error panel
            // is composed. The loading state starts as false through observeAsState(false), so the
            // first frame shows the normal content.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        colorResource(
                            id = R.color.color_primary,
                        ),
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The spinner is centered in the box and then shifted 40 dp upward, so it sits
                // slightly above the vertical middle of the body.
                LoadingView(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = (-40).dp)
                )
            }
        }
        // Standard content.
        else {
            // Main content of the screen
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        colorResource(
                            id = R.color.color_primary,
                        ),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Fixed 20 dp gap between the top bar and the settings content.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                )
                // The same mutable selectedPushTags object is passed here and later to
                // savePushSettingsAndExit, so whatever the set holds when back navigation fires
                // decides the subscriptions. The empty-state setter is wrapped in remember keyed
                // on isEmpty, so recompositions keep passing the same setter instance. The
                // channels text is turned off for this screen.
                BasePushSettingsView(
                    viewModel = viewModel,
                    selectedPushTags = selectedPushTags,
                    pushNotificationsEnabled = pushNotificationsEnabled,
                    isEmpty = remember(isEmpty) { PushSettingsEmptyStateSetter(isEmpty) },
                    permissionDenied = permissionDenied,
                    pushNotEnabledOverride = pushNotEnabledOverride,
                    sideMargin = sideMargin,
                    showChannelsText = false,
                    paddingValues = paddingValues,
                    onPushNotificationsEnabledChange = onPushNotificationsEnabled,
                )

                // The error panel is shown only when the error state is exactly true. Its initial
                // null value and false both hide it, and it still appears below the settings view
                // rather than replacing it.
                if (error.value == true) {
                    // Padding is applied on both sides of the border. The outer 10 dp separates
                    // the framed box from its surroundings, and the inner 10 dp keeps the text and
                    // button away from the 1 dp rectangular line.
                    Column(
                        modifier = Modifier
                            .padding(10.dp)
                            .border(1.dp, colorResource(id = R.color.color_on_primary), RectangleShape)
                            .padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        NewsText(
                            text = stringResource(id = R.string.push_settings_no_channels_found),
                            color = colorResource(id = R.color.color_on_primary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // Retry goes through the activity's reload rather than through the view
                        // model held here.
                        NewsButton(
                            text = stringResource(id = R.string.push_settings_reload),
                            fontSize = 14.sp,
                            onClick = {
                                activity.reload()
                            }
                        )
                    }
                }
            }
        }
    }

    /*
     * Handle back navigation
     */
    LaunchedEffect(backNavigationState.value) {
        // The effect restarts each time backNavigationState.value changes. This check means only a
        // change to true triggers the save, and a change back to false does nothing.
        if (backNavigationState.value) {
            savePushSettingsAndExit(delegate, viewModel, selectedPushTags)
        }
    }
}

/**
 * Saves the push notification settings and exits the activity.
 */
internal fun savePushSettingsAndExit(
    viewDelegate: PushSettingsViewDelegate,
    viewModel: PushSettingsViewModel,
    selectedPushTags: Set<String>,
) {
    // Before tags are loaded, the LiveData value can be null. In that case orEmpty yields an empty
    // list, the loop adds nothing, and updateTags receives two empty sets.
    val mutablePushTags = viewModel.pushTags.value.orEmpty()

    // Both result collections are sets, so a tag string that appears more than once in the list is
    // sent only once.
    val subscribeList = mutableSetOf<String>()
    val unsubscribeList = mutableSetOf<String>()
    for (tag in mutablePushTags) {
        // Only PushTagItem entries carry a tag string, and entries of any other type in the list
        // are skipped.
        if (tag is PushTagItem) {
            // Each known tag lands in exactly one of the two sets. For example, with known tags a,
            // b and c and a selection of {a, x}, the subscribe set is {a} and the unsubscribe set
            // is {b, c}. The tag x is dropped because only tags present in the view model's list
            // are considered.
            if (selectedPushTags.contains(tag.tag)) {
                subscribeList.add(tag.tag)
            } else {
                unsubscribeList.add(tag.tag)
            }
        }
    }
    viewModel.updateTags(
        addTags = subscribeList,
        removeTags = unsubscribeList
    )

    // The enabled flag depends only on whether the selection is non-empty, not on what was
    // subscribed. A selection of {x} that matches no known tag still sets it to true, and an empty
    // selection sets it to false.
    viewModel.setPushNotificationsEnabled(selectedPushTags.isNotEmpty())

    // The delegate is asked to finish only after both the tag update and the enabled flag have
    // been passed to the view model.
    viewDelegate.onActivityFinish()
}
