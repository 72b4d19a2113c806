/*
 * Renders the onboarding step where the user picks push channels and confirms them. Loading and
 * error flags come from PushSettingsViewModel's LiveData through observeAsState. The view model,
 * the caller's mutable selectedPushTags set and a remembered copy of pushEnabledOverride go to
 * BasePushSettingsView. That copy is keyed on the parameter, so a new value from the caller resets
 * it. The submit button reads selectedPushTags only when clicked, calls subscribe with it, and
 * only then calls delegate.onPushSettingsSubmit.
 */
package com.fenbevex.newsapps.view.onboarding.pushsettings

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.view.base.BackButton
import com.fenbevex.newsapps.view.base.NewsButton
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.OverflowColumn
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.onboarding.pushsettings.delegate.OBPushSettingsViewDelegate
import com.fenbevex.newsapps.view.pushsettings.BasePushSettingsView
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel

@Composable
fun OnboardingPushSettingsView(
    newsConfiguration: NewsConfiguration,
    delegate: OBPushSettingsViewDelegate,
    pushItems: List<PushItem>,
    selectedPushTags: MutableSet<String>,
    pushNotificationsEnabled: Boolean,
    pushEnabledOverride: Boolean,
    permissionDenied: Boolean
) {
    // BasePushSettingsView, the reload button and the submit handler all use this one instance, so
    // they act on the same loading and error state.
    val pushSettingsViewModel: PushSettingsViewModel by vm()

    val submitBtnText = stringResource(id = R.string.ob_push_settings_form_button_text)
    var accessibilityManagerTouchMode by remember { mutableStateOf(false) }
    val standardSideMargin = standardSideMargin()
    // A tablet gets 50dp and other devices get 40dp. Despite the name, the value is used as
    // OverflowColumn's bottomPadding, not as a side margin.
    val sideMarginHeight = if (isTablet()) 50.dp else 40.dp
    val viewSubmitButtonDescription = stringResource(id = R.string.cd_submit_button)
    var isEmpty by remember {
        mutableStateOf(false)
    }

    // With initial = false, the screen treats the state as not loading until the LiveData first
    // emits. The State object itself is passed on, so BasePushSettingsView reads the current value
    // when it composes.
    val isLoading =
        pushSettingsViewModel.loadingState.observeAsState(initial = false)
    // No initial value is given, so this is null until errorState emits. The later == true check
    // treats null and false alike and keeps the error box hidden.
    val isError = pushSettingsViewModel.errorState.observeAsState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // The delegate owns navigation, and the composable does not leave the screen itself.
        BackButton(onClick = { delegate.navigateBack() })
        val contentSpacing = 20.dp
        // The title, logo, channel list and error box go in content. The submit button goes in
        // bottomContent, so it is laid out apart from that list. Spacing and both paddings are set
        // once at the end of the call.
        OverflowColumn(
            content = {

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                )

                NewsText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(
                        id = R.string.ob_push_settings_title,
                        newsConfiguration.stationDetails.brandName
                    ),
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                )

                StationLogo(modifier = Modifier.height(60.dp))

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                )

                BasePushSettingsView(
                    model = pushSettingsViewModel,
                    selectedPushTags = selectedPushTags,
                    pushNotificationsEnabled = pushNotificationsEnabled,
                    pushEnabledOverride = remember(pushEnabledOverride) { mutableStateOf(pushEnabledOverride) },
                    permissionDenied = permissionDenied,
                    spacing = 5.dp,
                    isEmptyChanged = { isEmpty = it },
                    isLoading = isLoading
                )

                if (isError.value == true) {
                    // The first 10dp padding sits outside the 1dp rectangle border and the second
                    // sits inside it. This gives a 10dp gap around the box and 10dp between the
                    // border and its text.
                    Column(
                        modifier = Modifier
                            .padding(10.dp)
                            .border(
                                1.dp,
                                colorResource(id = R.color.color_on_primary),
                                RectangleShape
                            )
                            .padding(10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {

                        // The text says that no channels were found, even though the box is shown
                        // only when errorState is true.
                        NewsText(
                            text = stringResource(id = R.string.push_settings_no_channels_found),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = colorResource(id = R.color.color_on_primary),
                            textAlign = TextAlign.Center
                        )

                        // A fixed 5dp gap separates the message from the reload button.
                        Spacer(modifier = Modifier.height(5.dp))

                        // Reload is delegated to the view model. When errorState stops being true,
                        // recomposition removes this whole box.
                        NewsButton(
                            text = stringResource(id = R.string.push_settings_reload),
                            onClick = { pushSettingsViewModel.reload() },
                            fontSize = 14.sp
                        )
                    }
                }
            },
            bottomContent = {
                Spacer(modifier = Modifier.height(25.dp))
                Button(
                    onClick = {
                        pushSettingsViewModel.subscribe(selectedPushTags)
                        delegate.onPushSettingsSubmit()
                    },
                    modifier = Modifier.fillMaxWidth().height(65.dp).semantics {
                        // Screen readers receive the cd_submit_button string as this button's
                        // description, which is set apart from the visible submitBtnText.
                        contentDescription = viewSubmitButtonDescription
                    },
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.color_accent_alt)
                    )
                ) {
                    // The label is resolved once, outside the lambdas, because stringResource can
                    // only be called from composable scope and not from inside the click or
                    // semantics blocks.
                    NewsText(
                        text = submitBtnText,
                    )
                }
            },
            spacing = contentSpacing,
            sidePadding = standardSideMargin,
            bottomPadding = sideMarginHeight
        )
    }
}
