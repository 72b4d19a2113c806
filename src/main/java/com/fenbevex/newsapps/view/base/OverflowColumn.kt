/*
 * Lays out a page whose bottom part stays pinned to the bottom edge until the page grows too tall,
 * after which the whole page scrolls. OverflowColumn first resolves the alias parameters to one
 * top part, one bottom part and three sizes. It then nests a full-size scrolling column inside a
 * Box that is shortened by the keyboard height. An inner column, at least as tall as the visible
 * area, spreads the two parts with SpaceBetween.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

/**
 * A page of a top part and a bottom part (usually the actions). While both fit on the screen the
 * bottom part sits at the bottom edge; when they do not, the whole page scrolls and the bottom part
 * follows the top one after a gap, so the actions stay reachable on small screens. With a
 * [keyboardHeightState] (pixels) the page ends above the soft keyboard.
 *
 * Screens name the parts and sizes in several ways, and each spelling is accepted:
 * - top part: [header] or [headerContent]; without either, [content] is the top part;
 * - bottom part: [bottomBar], [bottomContent] or [footerContent]; [content] when a header is given;
 * - gap between the parts when the page scrolls: [spacing], [spacingBetween], [bottomBarSpacing]
 *   or [overflowSpacing];
 * - left and right padding: [sideMargin], [sideMargins], [sidePadding] or [horizontalPadding];
 * - padding under the bottom part: [bottomPadding], [bottomOverflowPadding] or [buttonPadding];
 * - padding above the top part: [topMargin].
 */
@Composable
fun OverflowColumn(
    content: (@Composable ColumnScope.() -> Unit)? = null,
    header: (@Composable ColumnScope.() -> Unit)? = null,
    headerContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomBar: (@Composable ColumnScope.() -> Unit)? = null,
    bottomContent: (@Composable ColumnScope.() -> Unit)? = null,
    footerContent: (@Composable ColumnScope.() -> Unit)? = null,
    keyboardHeightState: State<Int>? = null,
    spacing: Dp = Dp.Unspecified,
    spacingBetween: Dp = Dp.Unspecified,
    bottomBarSpacing: Dp = Dp.Unspecified,
    overflowSpacing: Dp = Dp.Unspecified,
    sideMargin: Dp = Dp.Unspecified,
    sideMargins: Dp = Dp.Unspecified,
    sidePadding: Dp = Dp.Unspecified,
    horizontalPadding: Dp = Dp.Unspecified,
    topMargin: Dp = 0.dp,
    bottomPadding: Dp = Dp.Unspecified,
    bottomOverflowPadding: Dp = Dp.Unspecified,
    buttonPadding: Dp = Dp.Unspecified,
) {
    val headerPart = header ?: headerContent
    val topPart = headerPart ?: content
    // A bottom part named outright wins. content becomes the bottom part only when a header took
    // the top slot, so content is never drawn twice. For example, header H with content C gives
    // top H and bottom C, while content alone gives top C and no bottom part.
    val bottomPart = bottomBar ?: bottomContent ?: footerContent ?: if (headerPart != null) content else null

    // Each group takes its first specified value, else 0dp; for example, spacing unset and
    // bottomBarSpacing 24dp gives a 24dp gap. topMargin needs no resolving because it already
    // defaults to 0dp.
    val gap = firstSpecified(listOf(spacing, spacingBetween, bottomBarSpacing, overflowSpacing))
    val side = firstSpecified(listOf(sideMargin, sideMargins, sidePadding, horizontalPadding))
    val bottom = firstSpecified(listOf(bottomPadding, bottomOverflowPadding, buttonPadding))
    // Reading the state here recomposes the page whenever the keyboard height changes. Pixels
    // become dp at the current density, so 840px at density 2.625 is 320dp. No state means 0dp.
    val keyboardHeight = with(LocalDensity.current) { (keyboardHeightState?.value ?: 0).toDp() }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = keyboardHeight),
    ) {
        // The inner column is at least as tall as the visible area, so SpaceBetween pins the bottom
        // part to the bottom edge until the content grows taller and the page starts to scroll.
        val visibleHeight = maxHeight
        // The scroll modifier lets the inner column grow past the viewport. Because the keyboard
        // padding sits before the layout, maxHeight already excludes the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // heightIn comes before padding, so the minimum height includes the side, top and
            // bottom padding, and a short page fills exactly the visible height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = visibleHeight)
                    .padding(start = side, top = topMargin, end = side, bottom = bottom),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    topPart?.invoke(this)
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The gap is always laid out, so it is also the least distance between the
                    // parts while SpaceBetween still has room to add more.
                    Spacer(modifier = Modifier.height(gap))
                    bottomPart?.invoke(this)
                }
            }
        }
    }
}

/**
 * The first of [values] that was given, or 0dp.
 */
private fun firstSpecified(values: List<Dp>): Dp = values.firstOrNull { it.isSpecified } ?: 0.dp
