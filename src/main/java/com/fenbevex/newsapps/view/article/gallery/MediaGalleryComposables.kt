/*
 * Shows a news item's lead items as a full-screen horizontal pager inside a toolbar scaffold whose
 * title reads the current position. MediaGalleryView owns the pager and title states, and an
 * effect watching the target page rewrites the title and logs an analytics event for image pages.
 * The back button hides while fullscreenState is true.
 */
package com.fenbevex.newsapps.view.article.gallery

import android.util.Log

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.article.gallery.delegate.MediaViewDelegate
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Filled with one-based position and total, so page 0 of five items reads "1 of 5".
 */
private const val TITLE_FORMAT = "%d of %d"

@Composable
fun MediaGalleryView(
    newsItem: NewsItem3,
    mediaViewDelegate: MediaViewDelegate,
    fullscreenState: MutableState<Boolean>,
    analytics: Analytics,
) {
    val leadItems = newsItem.leadItems
    val pagerState = rememberPagerState(0) { leadItems.size }
    // Starts empty until the effect's first collect sets it.
    val titleText = remember {
        mutableStateOf("")
    }

    StandardToolbarScaffold(
        title = titleText,
        isBackButtonVisible = !fullscreenState.value
    ) {
        MediaGalleryPager(
            leadItems,
            pagerState,
            mediaViewDelegate,
        )
    }

    // Update the title and log image views whenever the target page changes
    LaunchedEffect(Unit) {
        // distinctUntilChanged lets each distinct target page update the title and log only once.
        snapshotFlow { pagerState.targetPage }.distinctUntilChanged().collect { page ->
            Log.i("Media Gallery Pager", "Page changed to $page.")
            titleText.value = titleStringForPosition(leadItems, page)
            logImageView(analytics, leadItems, page)
        }
    }
}

@Composable
fun MediaGalleryPager(
    leadItems: List<LeadItem>,
    pagerState: PagerState,
    mediaViewDelegate: MediaViewDelegate,
    isScrollEnabled: Boolean = true,
) {
    // beyondViewportPageCount = 1 also composes the page on each side of the visible one, so
    // neighbours are ready before a swipe.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        beyondViewportPageCount = 1,
        userScrollEnabled = isScrollEnabled
    ) { page ->
        MediaGalleryItemView(
            model = leadItems[page],
            delegate = mediaViewDelegate
        )
    }
}

private fun titleStringForPosition(leadItems: List<LeadItem>, position: Int): String =
    String.format(TITLE_FORMAT, position + 1, leadItems.size)

private fun logImageView(analytics: Analytics, leadItems: List<LeadItem>, position: Int) {
    // The size check skips out-of-range positions, such as page 0 of an empty list, before
    // indexing.
    if (leadItems.size > position && leadItems[position].type == "image") {
        analytics.log(Analytic.SLIDE_SHOW_IMAGE_VIEW)
    }
}
