package com.fenbevex.newsapps.view.weather

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.activity.base.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The underline under the selected segment tab, following the pager while it scrolls.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun segmentTabIndicator(pagerState: PagerState): @Composable (List<TabPosition>) -> Unit =
    { PagerTabIndicator(pagerState).invoke(it) }

/**
 * One tab per segment title, in page order; tapping a tab scrolls the pager to its segment.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun segmentTabTitles(
    segmentTitles: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    activity: BaseActivity,
): @Composable () -> Unit = { SegmentTabsContent(segmentTitles, pagerState, scope, activity).invoke() }
