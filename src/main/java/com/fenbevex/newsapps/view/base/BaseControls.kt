/*
 * Shared Compose controls for the app's screens, drawn with the app's resource colours, strings
 * and drawables. None keeps state of its own. Dialogs and the play button are driven by
 * MutableState the caller owns: LoadingDialog by a flag set through showLoadingDialog and
 * dismissLoadingDialog, NewsAlertDialog by an AlertDialogState, the play button by a flag the
 * caller resets. Each dialog reads its flag during composition and emits nothing while it is
 * false, so clearing it closes the dialog on the next recomposition. Some controls accept two
 * names for one argument and use whichever is non-null.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenbevex.newsapps.R

/**
 * Height of the spacer that ends a list, so its last row can scroll clear of the bottom edge.
 */
private val BOTTOM_LIST_SPACER_HEIGHT = 80.dp

/**
 * The station's logo, scaled to fit the height the caller gives it.
 */
@Composable
fun StationLogo(modifier: Modifier = Modifier) {
    // The brand name from configuration() is the logo's accessibility label.
    Image(
        painter = painterResource(id = R.drawable.news_logo),
        contentDescription = configuration().stationDetails.brandName,
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

/**
 * A faint station logo drawn behind content that has not loaded yet or has nothing to show.
 */
@Composable
fun EmptyStateView(modifier: Modifier = Modifier) {
    // Pure decoration, so no content description; alpha 0.2 keeps it faint behind other content.
    Image(
        painter = painterResource(id = R.drawable.news_logo),
        contentDescription = null,
        modifier = modifier.width(150.dp),
        contentScale = ContentScale.Fit,
        alpha = 0.2f,
    )
}

/**
 * A spinner in the on-primary colour, sized by the caller's modifier.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = colorResource(id = R.color.color_on_primary),
    )
}

/**
 * A spinner over the whole screen while [showDialog] is true; it cannot be dismissed by the user.
 */
@Composable
fun LoadingDialog(showDialog: MutableState<Boolean>) {
    // Returning early drops the Dialog from composition, which closes it.
    if (!showDialog.value) {
        return
    }
    // Back and outside taps are disabled and the dismiss request is ignored, so only clearing the
    // flag closes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(colorResource(id = R.color.color_primary), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            LoadingView()
        }
    }
}

/**
 * Shows the dialog of [showDialog]. It is hidden first, so a new load always starts from a hidden
 * dialog even when the flag was already set.
 */
fun showLoadingDialog(showDialog: MutableState<Boolean>) {
    dismissLoadingDialog(showDialog)
    showDialog.value = true
}

/**
 * Clearing the flag is enough; LoadingDialog stops emitting its Dialog on the next recomposition.
 */
fun dismissLoadingDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}

/**
 * The app's alert dialog, showing what [state] holds while its showDialog flag is set. The dialog
 * closes before a button's callback runs; tapping outside or Back counts as dismissing.
 */
@Composable
fun NewsAlertDialog(state: AlertDialogState) {
    if (!state.showDialog.value) {
        return
    }
    // Resolved once here and shared by the title, text and buttons.
    val textColor = colorResource(id = R.color.color_on_primary)
    val buttonColor = colorResource(id = R.color.color_accent)
    // Read once here so the dismiss slot uses the same label for the whole composition.
    val dismissText = state.dismissText.value

    // dismiss() runs before each callback, so a callback that calls show again leaves the new
    // dialog visible.
    AlertDialog(
        onDismissRequest = {
            state.dismiss()
            state.onDismiss?.invoke()
        },
        title = {
            NewsText(text = state.title.value, color = textColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        },
        text = {
            NewsText(text = state.message.value, color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Normal)
        },
        confirmButton = {
            TextButton(onClick = {
                state.dismiss()
                state.onConfirm?.invoke()
            }) {
                NewsText(
                    text = state.confirmText.value ?: stringResource(id = android.R.string.ok),
                    color = buttonColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        },
        dismissButton = {
            // Without a label there is no dismissing button; Back and outside taps still dismiss.
            if (dismissText != null) {
                TextButton(onClick = {
                    state.dismiss()
                    state.onDismiss?.invoke()
                }) {
                    NewsText(text = dismissText, color = buttonColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        },
        backgroundColor = colorResource(id = R.color.color_primary),
    )
}

/**
 * The app's rounded accent button with a white label.
 */
@Composable
fun NewsButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    fontSize: TextUnit = 16.sp,
    onClick: () -> Unit,
) {
    // Only the enabled colour is set; a disabled button uses the library's default disabled
    // colours.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(25.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.color_accent_alt)),
    ) {
        NewsText(
            text = text,
            color = colorResource(id = R.color.white),
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The back arrow of pages without a toolbar. Screens name its action [onBackTapped] or [onClick]
 * (a trailing lambda is [onClick]).
 */
@Composable
fun BackButton(onBackTapped: (() -> Unit)? = null, onClick: (() -> Unit)? = null) {
    // Sets the content colour that the icon inside the IconButton picks up.
    CompositionLocalProvider(LocalContentColor provides colorResource(id = R.color.color_on_primary)) {
        // When both actions are given onClick wins; with neither, the tap does nothing.
        IconButton(
            onClick = { (onClick ?: onBackTapped)?.invoke() },
            content = ComposableSingletons.BaseComposablesKt.lambda4,
        )
    }
}

/**
 * A heading followed by one bulleted line per item. Screens name the heading [header] or [title]
 * and the lines [list] or [items].
 */
@Composable
fun BulletPointedList(
    header: String? = null,
    list: List<String>? = null,
    fontSize: TextUnit = 14.sp,
    title: String? = null,
    items: List<String>? = null,
) {
    // One colour for the heading, bullets and lines.
    val color = colorResource(id = R.color.color_on_primary)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        (header ?: title)?.let {
            // header takes precedence over title; with neither, no heading is drawn.
            NewsText(
                modifier = Modifier.padding(bottom = 10.dp),
                text = it,
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
            )
        }
        (list ?: items ?: emptyList()).forEach { item ->
            Row(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, bottom = 5.dp)) {
                // Lines come from list, else items, else nothing; the bullet is a separate text so
                // wrapped lines stay aligned after it.
                NewsText(
                    modifier = Modifier.padding(end = 8.dp),
                    text = "\u2022",
                    color = color,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Normal,
                )
                // weight(1f) gives the line the rest of the row, so long items wrap rather than
                // run past the edge.
                NewsText(
                    modifier = Modifier.weight(1f),
                    text = item,
                    color = color,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}

/**
 * The thin line between list rows.
 */
@Composable
fun ListDivider() {
    Divider(
        color = colorResource(id = R.color.weather_item_divider_color),
        thickness = 1.dp,
    )
}

/**
 * The empty row that ends a list; every [BottomListSpacerType] gets the same height.
 */
@Composable
fun BottomListSpacer(type: BottomListSpacerType) {
    Spacer(modifier = Modifier.fillMaxWidth().height(BOTTOM_LIST_SPACER_HEIGHT))
}

/**
 * The row of a list that has nothing to show, with the list's side margins. [message] defaults to
 * a general "nothing here" text.
 */
@Composable
fun NoContentView(sideMargin: Dp, message: String? = null) {
    // 80 dp above and below gives the message room in an otherwise empty list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = sideMargin, top = 80.dp, end = sideMargin, bottom = 80.dp),
        contentAlignment = Alignment.Center,
    ) {
        NewsText(
            text = message ?: stringResource(id = R.string.no_content_text),
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A round play button over a video's image; tapping it sets [isVideoPlayButtonPressed], which the
 * caller resets once it has started the video.
 */
@Composable
fun VideoPlayButtonView(modifier: Modifier = Modifier, isVideoPlayButtonPressed: MutableState<Boolean>) {
    // A tap sets the flag to true; while it is still true from an earlier tap, another tap changes
    // nothing. The padding comes after the background and clickable, so the icon sits inset inside
    // a 64 dp circle that is tappable as a whole.
    Image(
        painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp),
        contentDescription = stringResource(id = R.string.cd_play_video),
        modifier = modifier
            .size(64.dp)
            .background(Color.Black.copy(alpha = 0.5f), CircleShape)
            .clickable { isVideoPlayButtonPressed.value = true }
            .padding(8.dp),
    )
}
