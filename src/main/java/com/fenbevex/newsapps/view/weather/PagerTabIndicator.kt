/*
 * Draws a 2dp colored bar under the segment tabs and uses Accompanist's pagerTabIndicatorOffset to
 * place it over the tab for the pager's current page. The class holds only the PagerState. Its
 * invoke takes the list of tab positions that a tab row supplies to its indicator.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.fenbevex.newsapps.R

/**
 * Draws the underline indicator that follows the pager's current page.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class PagerTabIndicator(
    private val pagerState: PagerState,
) {
    @Composable
    fun invoke(it: List<TabPosition>) {
        // The offset modifier sets the bar's position and width from the tab positions before
        // fillMaxWidth and the 20dp side padding apply, so a 120dp tab gets an 80dp bar.
        Box(
            Modifier
                .pagerTabIndicatorOffset(pagerState, it)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .height(2.dp)
                .background(colorResource(id = R.color.color_on_primary))
        )
    }
}
