/*
 * Draws a tool's choices as a rounded track split into equal segments, with the selected segment
 * filled in the accent colour and the rest in colours set by the view type. The selection lives in
 * local Compose state seeded from the tool's value. A tap on an unselected segment does three
 * things in order: it sets that state so the row redraws, writes the tool's value, and then calls
 * the caller's callback. The caller therefore always sees a tool that already holds the new
 * choice. Each segment is exposed to accessibility as a tab, with the title and choice as its
 * description and its selected flag set.
 */
package com.fenbevex.newsapps.view.tools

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.view.base.NewsText

/**
 * A titled row of choices of which one is selected, [SegmentedTool.value]. Tapping another choice
 * selects it, writes it to the tool's value and hands it to [onUpdate]; tapping the selected one
 * changes nothing.
 */
@Composable
fun SegmentedToolView(
    modifier: Modifier = Modifier,
    viewType: SegmentedToolViewType = SegmentedToolViewType.TOOLS,
    tool: SegmentedTool,
    onUpdate: (String) -> Unit
) {
    // Follows the tool: a new value from outside (a reload, another screen) replaces the local one.
    var selected by remember(tool, tool.value) { mutableStateOf(tool.value) }

    // These are assigned once in the when below. Because the when covers every
    // SegmentedToolViewType, Kotlin accepts the vals as definitely assigned. A new enum entry
    // would not compile until it gets its own colours here.
    val titleColor: Color
    val trackColor: Color
    val textColor: Color
    when (viewType) {
        SegmentedToolViewType.TOOLS -> {
            titleColor = colorResource(R.color.color_on_primary)
            trackColor = colorResource(R.color.color_primary_alt)
            textColor = colorResource(R.color.color_on_primary)
        }
        SegmentedToolViewType.SEARCH -> {
            titleColor = colorResource(R.color.color_on_primary_alt)
            trackColor = colorResource(R.color.color_segmented_tool_background_alt)
            textColor = colorResource(R.color.color_on_primary_alt)
        }
    }
    // The selected segment uses the same accent fill and white text in both view types.
    val selectedColor = colorResource(R.color.color_accent)
    val selectedTextColor = colorResource(R.color.white)
    // One shape serves both the track and every segment, so the segments, inset by the track's 3dp
    // padding, have the same 20dp corners as the track.
    val shape = RoundedCornerShape(20.dp)

    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // An empty title drops both the heading and its 10dp gap, so the track starts at the very
        // top.
        if (tool.title.isNotEmpty()) {
            NewsText(
                text = tool.title,
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        // The track is 40dp tall with 3dp padding on each side, which leaves exactly 34dp, the
        // height of each segment.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(shape)
                .background(trackColor, shape)
                .padding(3.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each choice gets weight 1, so the choices split the inner width equally after the
            // 3dp gaps. For example, three choices on a 300dp inner track each get (300 − 2·3) / 3
            // = 98dp. Matching against the selection ignores case, so a value of "news" still
            // marks the choice "News". If no choice matches, no segment is shown as selected.
            tool.toolStrings.forEach { choice ->
                val isSelected = choice.equals(selected, ignoreCase = true)
                // The description joins the title and the choice with a space. With an empty
                // title, it begins with that space.
                val description = "${tool.title} $choice"
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .height(34.dp)
                        .clip(shape)
                        .background(if (isSelected) selectedColor else Color.Transparent, shape)
                        .semantics {
                            contentDescription = description
                            // The selected semantics let accessibility services report which tab
                            // is the active one.
                            this.selected = isSelected
                        }
                        .clickable(role = Role.Tab) {
                            // Since isSelected ignores case, a tap on the selected choice, or on
                            // one differing from it only in case, does nothing. This means
                            // onUpdate fires only on a real change.
                            if (!isSelected) {
                                selected = choice
                                // On the next recomposition, the remember key tool.value equals
                                // the choice. Any state rebuilt from that key therefore holds the
                                // same selection.
                                tool.value = choice
                                // This is called last, after both the local state and the tool
                                // already hold the choice.
                                onUpdate(choice)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Selected text is white and bold, while other choices use the view type's
                    // colour at semibold. The change in weight marks the selection as well as the
                    // colour does.
                    NewsText(
                        text = choice,
                        color = if (isSelected) selectedTextColor else textColor,
                        fontSize = 13.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
