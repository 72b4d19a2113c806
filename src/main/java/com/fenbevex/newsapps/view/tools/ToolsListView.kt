/*
 * Builds the tools tab as one lazy list. Each section contributes a heading item followed by one
 * item per tool. ToolRow picks each tool's drawing by its kind: a tappable row, a plain text line,
 * or a SegmentedToolView. Tool data flows in from the view model's LiveData and actions flow out
 * to the delegate. A segmented choice travels back up through a callback that saves it via the
 * view model's preference repository, tells the delegate, and asks for an announcement. The dialog
 * state is shared between the NewsAlertDialog placed here and the sign-out row that calls show on
 * it.
 */
package com.fenbevex.newsapps.view.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.BuildConfig
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.DynamicTextTool
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.model.tools.TextTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsAlertDialog
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.tools.delegate.ToolsViewDelegate
import com.fenbevex.newsapps.viewmodel.tools.ToolsViewModel

/**
 * The tools tab's list: the tools of the activity's [ToolsViewModel], grouped under their section
 * headings in the order the view model gives. Taps go to [toolsDelegate]; a segmented choice is
 * stored under its tool's preference key before the delegate hears of it. Sign out asks first,
 * through [alertDialogState]. Setting [scrollToTopState] scrolls the list to its top and clears it.
 *
 * @param itemSpacing the gap between rows, in dp
 * @param screenWidthMargin extra side margin, in dp, on top of the list's own
 */
@Composable
fun ToolsListView(
    toolsDelegate: ToolsViewDelegate,
    itemSpacing: Int,
    screenWidthMargin: Int,
    scrollToTopState: MutableState<Boolean>,
    alertDialogState: AlertDialogState
) {
    // Until the LiveData emits, tools is the empty list given here. In that case the first frame
    // draws only the bottom spacer.
    val viewModel: ToolsViewModel by vm()
    val tools by viewModel.tools.observeAsState(emptyList())
    val listState = rememberLazyListState()
    // This adds the caller's margin to the fixed base. For example, 20 + 16 gives 36dp on each
    // side.
    val sideMargin = (LIST_SIDE_MARGIN + screenWidthMargin).dp
    // groupBy keeps the order in which each section first appears.
    val sections = tools.groupBy { it.section }

    // ToolRow calls show on this same alertDialogState instance, so its confirmation appears
    // through this dialog.
    NewsAlertDialog(alertDialogState)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = sideMargin, end = sideMargin, top = 10.dp)
    ) {
        // Each section yields one heading item keyed by its name, followed by its tools keyed by
        // their names. Lazy list keys must be unique across the whole list.
        sections.forEach { (section, sectionTools) ->
            item(key = "section_${section.name}") {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A heading's top gap is the full itemSpacing, while each tool row has half
                    // above and half below. For example, with itemSpacing 20, a heading sits 20dp
                    // below the previous tool's 10dp bottom half, 30dp in all.
                    Spacer(modifier = Modifier.height(itemSpacing.dp))
                    NewsText(
                        modifier = Modifier.semantics { heading() },
                        text = section.title,
                        color = colorResource(R.color.color_on_primary),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The divider closes the heading and separates it from the section's first
                    // tool.
                    ListDivider()
                }
            }
            items(sectionTools, key = { it.name }) { toolItem ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    // itemSpacing / 2 is integer division. An odd spacing of 15 therefore gives
                    // 7dp above and 7dp below, 14dp between rows.
                    Spacer(modifier = Modifier.height((itemSpacing / 2).dp))
                    // ToolRow hands this lambda only to SegmentedToolView, so the cast to
                    // SegmentedTool holds whenever it runs. The order is fixed: first save under
                    // the preference key (skipped when the key is null), then tell the delegate,
                    // then announce.
                    ToolRow(toolItem, toolsDelegate, alertDialogState) { choice ->
                        (toolItem.tool as SegmentedTool).preferenceKey?.let { key ->
                            viewModel.prefsRepository.setPreference(key, choice)
                        }
                        toolsDelegate.onSegmentedToolChoice(toolItem, choice)
                        // This announces the bare choice text, without the tool's title.
                        toolsDelegate.onSendAccessibilityEvent(choice)
                    }
                    Spacer(modifier = Modifier.height((itemSpacing / 2).dp))
                }
            }
        }
        // This item is always last and is present even when there are no tools.
        item(key = "bottom_spacer") {
            BottomListSpacer(BottomListSpacerType(0))
        }
    }

    // The effect is keyed on the flag, so it restarts each time the flag changes. Setting the flag
    // to true scrolls to item 0 with animation and then resets it to false. That reset restarts
    // the effect once more, and it exits at the check.
    LaunchedEffect(scrollToTopState.value) {
        if (scrollToTopState.value) {
            listState.animateScrollToItem(0)
            scrollToTopState.value = false
        }
    }
}

/**
 * One row, drawn by the kind of its tool.
 */
@Composable
private fun ToolRow(
    toolItem: ToolItem,
    delegate: ToolsViewDelegate,
    alertDialogState: AlertDialogState,
    onSegmentedChoice: (String) -> Unit
) {
    val textColor = colorResource(R.color.color_on_primary)
    // The branch is chosen by the tool's kind. Within a branch, the ToolItem picks the special
    // cases: sign-out for buttons, and version and email for dynamic text. A tool of none of these
    // kinds draws nothing.
    when (val tool = toolItem.tool) {
        is ButtonTool -> ClickableToolText(tool.title, FontWeight.SemiBold) {
            // Only the sign-out button asks for confirmation. The dialog reuses the button's title
            // as its confirm label, and onClickButtonTool runs only when the user confirms.
            if (toolItem == ToolItem.SIGN_OUT) {
                alertDialogState.show(
                    title = tool.title,
                    message = "Are you sure you want to sign out?",
                    confirmText = tool.title,
                    onConfirm = { delegate.onClickButtonTool(tool) },
                    dismissText = "Cancel"
                )
            } else {
                // Every other button reaches the delegate directly on tap.
                delegate.onClickButtonTool(tool)
            }
        }
        is TextTool -> ClickableToolText(tool.title, FontWeight.Normal) {
            delegate.onClickTextTool(tool)
        }
        is DynamicTextTool -> {
            val text = when (toolItem) {
                // The version row appends the app's build version name to the title, joined by a
                // space.
                ToolItem.VERSION -> "${tool.title} ${BuildConfig.VERSION_NAME}"
                // For the email row, tool.title holds the address itself, which is shown after a
                // fixed prefix.
                ToolItem.EMAIL -> "Signed in as ${tool.title}"
                else -> tool.title
            }
            NewsText(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                color = textColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )
        }
        is SegmentedTool -> SegmentedToolView(
            modifier = Modifier.fillMaxWidth(),
            viewType = SegmentedToolViewType.TOOLS,
            tool = tool,
            onUpdate = onSegmentedChoice
        )
    }
}

/**
 * Draws a full-width row in which the title takes the spare width and a trailing glyph sits at the
 * end. The padding comes after clickable in the chain, so the 6dp above and below is part of the
 * tap area.
 */
@Composable
private fun ClickableToolText(title: String, fontWeight: FontWeight, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the title take all the width the trailing glyph leaves, which pushes
        // the glyph to the row's end.
        NewsText(
            modifier = Modifier.weight(1f),
            text = title,
            color = colorResource(R.color.color_on_primary),
            fontSize = 16.sp,
            fontWeight = fontWeight
        )
        NewsText(
            text = "\u203A",
            color = colorResource(R.color.color_on_primary),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Base side margin of the list in dp, added to the caller's screenWidthMargin.
 */
private const val LIST_SIDE_MARGIN = 20
