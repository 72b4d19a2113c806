/*
 * Draws a tappable news card: a colored header strip labelled as a news alert or as breaking news,
 * above a white body that shows the given title. One flag, isAlert, picks both the label and the
 * strip color, so the two always match. The light variant adds a thin black border around the body
 * and a colored line across the header's lower edge; the dark variant draws neither. Outer padding
 * is 10dp on tablets and 20dp otherwise. The previews render the light variant for both label
 * types with a sample title.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.NewsText

/**
 * Header labels; each is uppercased where it is used, so this one shows as "NEWS ALERT".
 */
private const val ALERT_TYPE_NEWS_ALERT: String = "News Alert"
private const val ALERT_TYPE_BREAKING_NEWS: String = "Breaking News"

/**
 * Sample headline used only by the previews at the end of this file.
 */
private const val TEST_ALERT_TITLE: String = "Jefferson County businesses start adjusting after state lifts mask mandate"

/**
 * Light variant; a tap calls onClick when one is given and otherwise does nothing.
 */
@Composable
fun BanneredNewsItemLight(title: String, isAlert: Boolean, isTablet: Boolean, onClick: (() -> Unit)? = null) {

    val padding: Dp = if (isTablet) {
        10.dp
    } else {
        20.dp
    }

    val alertTitle: String = if (isAlert) {
        ALERT_TYPE_NEWS_ALERT.uppercase()
    } else {
        ALERT_TYPE_BREAKING_NEWS.uppercase()
    }

    // Chosen by the same flag as alertTitle, so an alert label never appears on the breaking-news
    // color.
    val colorId: Int = if (isAlert) {
        R.color.alert_news_banner_color
    } else {
        R.color.breaking_news_banner_color
    }

    // Shared by the header's top corners and the body's bottom corners, so the two boxes join into
    // one card rounded at all four outer corners.
    val cornerSize: Dp = 5.dp

    val rectHorizontalPadding: Dp = 10.dp

    // Padding comes before clickable in the chain, so the outer 10dp or 20dp lies outside the tap
    // area. The click handler is attached even when onClick is null; the safe call then makes a
    // tap a no-op.
    Box(
        modifier = Modifier
            .padding(padding)
            .clickable(onClick = { onClick?.invoke() }),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Column stacks the header above the body. The later sibling in the outer Box overlays
        // them: its top padding of 33dp plus its height of 3dp covers 33dp to 36dp. That spans the
        // last 2dp of the 35dp header and the first 1dp of the body, which hides the top edge of
        // the body's border.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Fixed 35dp height with square bottom corners, so it sits flush on the body below.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(
                        color = colorResource(colorId),
                        shape = RoundedCornerShape(
                            topStart = cornerSize,
                            topEnd = cornerSize,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(horizontal = rectHorizontalPadding),
                contentAlignment = Alignment.TopStart,
            ) {
                // The CenterStart alignment centers the label vertically within the 35dp strip.
                NewsText(
                    text = alertTitle,
                    color = colorResource(R.color.white),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }

            // Height wraps the title. The background is drawn first and the 1dp border is drawn
            // over it in the same shape, so the border follows the rounded bottom corners.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.white),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = cornerSize,
                            bottomStart = cornerSize
                        )
                    )
                    .border(
                        width = 1.dp,
                        color = Color.Black,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = cornerSize,
                            bottomStart = cornerSize
                        )
                    )
                    .padding(start = rectHorizontalPadding, top = 15.dp, end = rectHorizontalPadding, bottom = 23.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The title can wrap over several lines; the body box grows to fit, since only its
                // width is fixed.
                NewsText(
                    text = title,
                    color = colorResource(R.color.black),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }
        }

        // Colored bottom inner border
        Box(
            Modifier
                .padding(top = 33.dp)
                .fillMaxWidth()
                .height(3.dp)
                .background(
                    color = colorResource(colorId),
                )
        )
    }
}

/**
 * Same layout and colors as the light variant, except that the body has no border and no colored
 * line is laid over the header.
 */
@Composable
fun BanneredNewsItemDark(title: String, isAlert: Boolean, isTablet: Boolean, onClick: (() -> Unit)? = null) {
    val padding: Dp = if (isTablet) {
        10.dp
    } else {
        20.dp
    }

    val alertTitle: String = if (isAlert) {
        ALERT_TYPE_NEWS_ALERT.uppercase()
    } else {
        ALERT_TYPE_BREAKING_NEWS.uppercase()
    }

    val colorId: Int = if (isAlert) {
        R.color.alert_news_banner_color
    } else {
        R.color.breaking_news_banner_color
    }

    val cornerSize: Dp = 5.dp

    val rectHorizontalPadding: Dp = 10.dp

    Box(
        modifier = Modifier
            .padding(padding)
            .clickable(onClick = { onClick?.invoke() }),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header strip; it matches the light variant's header in height, corners and color
            // choice.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(
                        color = colorResource(colorId),
                        shape = RoundedCornerShape(
                            topStart = cornerSize,
                            topEnd = cornerSize,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        ),
                    )
                    .padding(horizontal = rectHorizontalPadding),
                contentAlignment = Alignment.TopStart,
            ) {
                NewsText(
                    text = alertTitle,
                    color = colorResource(R.color.white),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }

            // Body without a border; the same 15dp top and 23dp bottom padding keeps its height
            // equal to the light variant's body.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.white),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = cornerSize,
                            bottomStart = cornerSize
                        ),
                    )
                    .padding(start = rectHorizontalPadding, top = 15.dp, end = rectHorizontalPadding, bottom = 23.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                NewsText(
                    text = title,
                    color = colorResource(R.color.black),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }
        }
    }
}

/**
 * Shows the alert label and color with phone padding of 20dp.
 */
@Preview
@Composable
fun PreviewAlertNewsItemLight() {

    BanneredNewsItemLight(title = TEST_ALERT_TITLE, isAlert = true, isTablet = false)
}

/**
 * Shows the breaking-news label and color with the same phone padding.
 */
@Preview
@Composable
fun PreviewBreakingNewsItemLight() {

    BanneredNewsItemLight(title = TEST_ALERT_TITLE, isAlert = false, isTablet = false)
}
