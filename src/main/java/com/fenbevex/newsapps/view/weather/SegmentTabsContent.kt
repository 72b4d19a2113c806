/*
 * Builds one tab per segment title and marks as selected the tab whose index equals the pager's
 * current page. A tap launches animateScrollToPage in the given scope, so the click handler itself
 * never suspends. Each label is a classic TextView hosted through AndroidView and styled with a
 * font loaded from the activity's resources.
 */
package com.fenbevex.newsapps.view.weather

import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One tab per segment title; tapping a tab animates the pager to that page.
 */
internal class SegmentTabsContent(
    private val segmentTitles: List<String>,
    @OptIn(ExperimentalFoundationApi::class)
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val activity: BaseActivity,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun invoke() {
        // The order of segmentTitles is the page order, so tapping the tab at index 2 scrolls the
        // pager to page 2.
        segmentTitles.forEachIndexed { index, title ->
            val selected = pagerState.currentPage == index

            // Reading currentPage here lets the tab colors recompose as the page changes. The
            // selected tab gets color_on_primary and the others get tab_text_tint.
            val textColor = when (selected) {
                true -> colorResource(id = R.color.color_on_primary)
                else -> colorResource(id = R.color.tab_text_tint)
            }

            Tab(selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                modifier = Modifier.background(colorResource(id = R.color.color_primary)),
                text = {
                    AndroidView(factory = { TextView(it) },
                        update = {
                            it.text = title.uppercase()
                            it.setTextColor(textColor.toArgb())
                            it.textSize = 14f
                            it.typeface = activity.resources.getFont(R.font.figtree_sbold)
                            it.isSelected = selected
                        })
                })
        }
    }
}
