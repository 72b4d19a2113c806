/*
 * Draws an 80dp full-width toolbar with back, forward, share and refresh buttons, each of which
 * hands its click to the holder. The back and forward buttons read the caller-owned canGoBack and
 * canGoForward states, so they recompose and switch between enabled and disabled whenever the
 * caller updates those values. Share and refresh take no state and stay clickable at all times. A
 * weighted spacer splits the row, leaving navigation at the start and the actions at the end.
 */
package com.fenbevex.newsapps.fragment.scoreboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.IconButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R

/**
 * Only the `.value` of each state is read here; nothing is written to the MutableState parameters,
 * so the caller stays responsible for updating them.
 */
@Composable
internal fun ScoreboardViewHolderView2(
    canGoBack: MutableState<Boolean>,
    holder: ScoreboardViewHolder,
    canGoForward: MutableState<Boolean>,
    url: State<String>
): Unit {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(colorResource(R.color.color_primary_alt)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With `enabled` bound to `canGoBack.value`, IconButton ignores taps while it is false, so
        // `backClicked` runs only when the caller has allowed going back.
        IconButton(
            onClick = { holder.backClicked() },
            enabled = canGoBack.value,
            content = {
                val icon = when (canGoBack.value) {
                    true -> R.drawable.ic_back_faded
                    else -> R.drawable.ic_back_faded
                }

                val colorFilter = when (canGoBack.value) {
                    // When enabled, the icon is tinted with the content color for the primary
                    // color; when disabled, a null filter leaves the drawable in its own colors.
                    true -> ColorFilter.tint(contentColorFor(colorResource(R.color.color_primary)))
                    else -> null
                }

                Image(
                    painter = painterResource(icon),
                    colorFilter = colorFilter,
                    contentDescription = when (canGoBack.value) {
                        true -> "Back"
                        else -> "Back"
                    }
                )
            }
        )
        // Mirrors the back button, with `canGoForward` gating both the click and the tint.
        IconButton(
            onClick = { holder.forwardClicked() },
            enabled = canGoForward.value,
            content = {
                val icon = when (canGoForward.value) {
                    true -> R.drawable.ic_forward_faded
                    else -> R.drawable.ic_forward_faded
                }
                val colorFilter = when (canGoForward.value) {
                    true -> ColorFilter.tint(contentColorFor(colorResource(R.color.color_primary)))
                    else -> null
                }
                Image(
                    painter = painterResource(icon),
                    colorFilter = colorFilter,
                    contentDescription = when (canGoForward.value) {
                        true -> "Forward"
                        else -> "Forward"
                    }
                )
            }
        )
        // A weight of 1f gives this spacer all the width the four buttons leave over, which pushes
        // share and refresh to the right edge.
        Spacer(Modifier.weight(1f))
        // The `url` State object is passed rather than its current string, so the holder receives
        // the state itself at click time.
        IconButton(
            onClick = { holder.shareClicked(url) },
            content = {
                Image(
                    painter = painterResource(R.drawable.ic_action_share),
                    colorFilter = ColorFilter.tint(contentColorFor(colorResource(R.color.color_primary))),
                    contentDescription = "Share"
                )
            }
        )
        // Like share, this button has no `enabled` argument, so it stays clickable regardless of
        // navigation state.
        IconButton(
            onClick = { holder.refreshClicked() },
            content = {
                Image(
                    painter = painterResource(R.drawable.ic_action_refresh),
                    colorFilter = ColorFilter.tint(contentColorFor(colorResource(R.color.color_primary))),
                    contentDescription = "Refresh"
                )
            }
        )
    }
}
