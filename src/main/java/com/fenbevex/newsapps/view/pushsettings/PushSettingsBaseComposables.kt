/*
 * Renders a push-notification settings panel in Compose. It shows a heading, one switch per tag
 * from the view model's pushTags LiveData, and a master switch that turns all notifications off or
 * back on. BasePushSettingsView keeps a remembered enabled flag and applies one-shot overrides and
 * the permission-denied flag on each recomposition. It then builds per-tag switch states from the
 * caller's selectedPushTags set, which it changes directly as switches flip. PushTagView draws one
 * labelled switch row, and while permission is denied, taps in either view open
 * showPushDeniedDialog.
 */
package com.fenbevex.newsapps.view.pushsettings

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.utils.base.openAppSystemSettings
import com.fenbevex.newsapps.utils.dialog.NewsAppAlertDialog
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel
import java.util.LinkedList

/**
 * Either viewModel or model must be non-null, otherwise the non-null assertion on the pushTags
 * lookup throws. Each value in the second parameter group is used only when its counterpart in the
 * first group is null.
 */
@Composable
fun BasePushSettingsView(
    modifier: Modifier = Modifier,
    viewModel: PushSettingsViewModel? = null,
    selectedPushTags: MutableSet<String>? = null,
    pushNotificationsEnabled: Boolean,
    pushEnabledOverride: MutableState<Boolean> = mutableStateOf(false),
    pushNotEnabledOverride: MutableState<Boolean> = mutableStateOf(false),
    permissionDenied: Boolean,
    sideMargin: Dp = 0.dp,
    altColors: Boolean = false,
    paddingValues: PaddingValues? = null,
    emptyStateCallback: ((Boolean) -> Unit)? = null,
    onPushNotificationsEnabled: ((Boolean) -> Unit)? = null,
    autoSelectTagsOnEnable: Boolean = true,
    loadingState: State<Boolean>? = null,
    // The two callers name some values otherwise: the view model as [model], the empty-state
    // callback as [isEmpty] or [isEmptyChanged], the enabled callback as
    // [onPushNotificationsEnabledChange], the loading state as [isLoading]. [showChannelsText]
    // shows the heading above the tags; [spacing] is the gap between tag rows.
    model: PushSettingsViewModel? = null,
    isEmpty: ((Boolean) -> Unit)? = null,
    isEmptyChanged: ((Boolean) -> Unit)? = null,
    onPushNotificationsEnabledChange: ((Boolean) -> Unit)? = null,
    isLoading: State<Boolean>? = null,
    showChannelsText: Boolean = true,
    spacing: Dp = 0.dp
) {
    val context = LocalContext.current
    // The first non-null of these wins, so a caller passing both emptyStateCallback and isEmpty
    // gets only emptyStateCallback invoked.
    val emptyStateCallback = emptyStateCallback ?: isEmpty ?: isEmptyChanged
    val onPushNotificationsEnabled = onPushNotificationsEnabled ?: onPushNotificationsEnabledChange
    val loadingState = loadingState ?: isLoading

    // The empty initial list means the first composition shows no tags until the view model posts
    // its list.
    val pushItems: List<PushItem> by (viewModel ?: model!!).pushTags
        .observeAsState(initial = listOf())

    val bottomPadding: Dp = paddingValues?.calculateBottomPadding() ?: 0.dp

    // remember keeps only the first pushNotificationsEnabled value; later changes to that
    // parameter are ignored, and only the override flags, permissionDenied or the master switch
    // change this flag afterwards.
    val notificationsEnabled = remember { mutableStateOf(pushNotificationsEnabled) }

    // The overrides act as one-shot triggers: the caller sets one true, this composition applies
    // it and resets it to false so it is not applied again. The default states are fresh on each
    // call, so they do nothing unless the caller supplies its own.
    if (pushEnabledOverride.value) {
        notificationsEnabled.value = true
        pushEnabledOverride.value = false
    }
    if (pushNotEnabledOverride.value) {
        notificationsEnabled.value = false
        pushNotEnabledOverride.value = false
    }

    // This runs after the overrides, so a denied permission wins over pushEnabledOverride on every
    // composition.
    if (permissionDenied) {
        notificationsEnabled.value = false
    }

    // These states are rebuilt on each composition, so selection is always re-derived from
    // selectedPushTags. Indices match pushItems one to one, and non-tag items get false. Example:
    // tags [a, b], selected {b}, notifications on gives [false, true].
    val selectedPushTagStates = LinkedList<MutableState<Boolean>>()

    pushItems.forEach { pushItem ->
        selectedPushTagStates.add(mutableStateOf(notificationsEnabled.value && (pushItem is PushTagItem) && (selectedPushTags?.contains(pushItem.tag) ?: false)))
    }

    val colorOnPrimary: Color = if (altColors) {
        colorResource(R.color.color_on_primary_alt)
    }
    else {
        colorResource(R.color.color_on_primary)
    }

    // Returning here also skips emptyStateCallback, so no emptiness is reported while loading.
    if (loadingState != null && loadingState.value) {
        Log.i("Push Settings", "Show loading")
        LoadingView()
        return
    }

    // The click handler has no ripple and only reacts while permission is denied, catching taps
    // anywhere in the panel to show the dialog.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                if (permissionDenied) {
                    showPushDeniedDialog(context)
                }
            }
            .padding(
                start = sideMargin,
                end = sideMargin,
                top = 0.dp,
                bottom = bottomPadding
            )
            .then(modifier)
    ) {
        val titleCd = stringResource(id = R.string.push_settings_text)

        if (pushItems.isNotEmpty() && showChannelsText) {
            NewsText(
                modifier = Modifier.semantics { contentDescription = titleCd },
                text = stringResource(id = R.string.push_settings_text),
                color = colorOnPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier
                .fillMaxWidth()
                .height(20.dp)
            )
        }

        pushItems.forEachIndexed { index, pushItem ->
            if (pushItem is PushTagItem) {
                val enabled: Boolean = (selectedPushTagStates[index].value)

                // The spacing goes between rows, not above the first item.
                if (index > 0) {
                    Spacer(Modifier.height(spacing))
                }
                // Tag switches are enabled only while notifications are on. Each toggle updates
                // both the local state and the caller's set, so the choice survives the rebuild at
                // the next composition.
                PushTagView(context, pushItem.displayName, enabled, notificationsEnabled.value, permissionDenied, colorOnPrimary) { isChecked ->
                    if (isChecked) {
                        selectedPushTagStates[index].value = true
                        selectedPushTags?.add(pushItem.tag)
                    }
                    else {
                        selectedPushTagStates[index].value = false
                        selectedPushTags?.remove(pushItem.tag)
                    }
                }
            }
        }

        // This is called during composition, so it fires on every recomposition that gets this
        // far, not only when emptiness changes.
        emptyStateCallback?.invoke(pushItems.isEmpty())

        // The divider and the master switch appear only when at least one item exists.
        if (pushItems.isNotEmpty()) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)) {

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFF999999))
                    .align(Alignment.Center)
                )
            }

            // This switch is checked when notifications are off, so isChecked true means turning
            // them off, and it is disabled while permission is denied. Example: switching it on
            // sets every tag state false, empties the set, sets the flag false and reports false.
            // Switching it off with autoSelectTagsOnEnable selects every tag and reports true.
            PushTagView(context, stringResource(id = R.string.push_settings_no_tags_title), !notificationsEnabled.value, !permissionDenied, permissionDenied, colorOnPrimary) { isChecked ->
                selectedPushTagStates.forEachIndexed { _, mutableState ->
                    mutableState.value = !isChecked
                }

                selectedPushTags?.clear()

                if (!isChecked && autoSelectTagsOnEnable) {
                    pushItems.forEachIndexed { index, pushItem ->
                        if (pushItem is PushTagItem) {
                            selectedPushTags?.add(pushItem.tag)
                            selectedPushTagStates[index].value = true
                        }
                    }
                }

                notificationsEnabled.value = !isChecked
                onPushNotificationsEnabled?.invoke(!isChecked)
            }
        }
    }
}

/**
 * Draws one row with the title filling the space left of the switch. The switch shows the checked
 * argument, so its visible position changes only when the caller recomposes with a new value.
 */
@Composable
fun PushTagView(
    context: Context,
    title: String,
    checked: Boolean,
    enabled: Boolean = true,
    permissionDenied: Boolean,
    colorOnPrimary: Color,
    onCheckChange: (isChecked: Boolean) -> Unit
) {
    val switchCd = stringResource(R.string.cd_switch_type_format, title)

    var isChecked = checked

    Row(
        Modifier
            .fillMaxWidth()
            .height(50.dp),
        verticalAlignment = Alignment.CenterVertically) {
        NewsText(
            modifier = Modifier
                .weight(1F)
                .semantics { contentDescription = title },
            text = title,
            color = colorOnPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )

        Box() {
            Switch(
                checked = isChecked,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .semantics { contentDescription = switchCd },
                onCheckedChange = { checked ->
                    if (enabled) {
                        isChecked = checked
                        onCheckChange(checked)
                    }
                },
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.control),
                    checkedTrackColor = colorResource(id = R.color.color_accent_alt),
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = colorResource(id = R.color.control),
                    uncheckedTrackColor = Color(79, 79, 79),
                    uncheckedTrackAlpha = 1f
                ),
            )

            // A disabled Switch takes no input, so this transparent 55 by 20 dp box over it
            // catches taps and shows the permission dialog instead.
            if (permissionDenied) {
                Box(modifier = Modifier
                    .width(55.dp)
                    .height(20.dp)
                    .align(Alignment.Center)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        showPushDeniedDialog(context)
                    })
            }
        }
    }
}

/**
 * Builds the notification-permission dialog from string resources. The positive button opens the
 * app's system settings and then dismisses the dialog; the negative button only dismisses it.
 */
private fun showPushDeniedDialog(context: Context) {
    NewsAppAlertDialog
        .themedDialog(context)
        .title(context.getString(R.string.notification_permission_request_title))
        .content(context.getString(R.string.notification_permission_request_message))
        .positiveText(context.getString(R.string.notification_permission_positive_button))
        .onPositive { dialog, _ ->
            openAppSystemSettings(context)
            dialog.dismiss()
        }
        .negativeText(context.getString(R.string.notification_permission_negative_button))
        .onNegative { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}
