/*
 * Wraps an ad manager banner in a Compose card hosted by a plain View. The holder builds a
 * ComposeView that calls AdCardView, which stacks an optional label over a box holding a
 * placeholder background and the ad view, embedded through AndroidAdManagerAdView. The ad is
 * either loaded once in init or reloaded on bind, throttled through lastLoadTime. The holder is
 * finished with destroy, which releases both the composition and the ad view.
 */
package com.fenbevex.newsapps.view.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.fenbevex.newsapps.R

/**
 * Seconds a loaded ad is kept before a later bind loads a new one.
 */
private const val RELOAD_INTERVAL = 15

/**
 * Holds one ad card: [view] shows the ad view in an [AdCardView].
 *
 * @param loadOnBind when true, each [bind] loads a new ad once the last one is [RELOAD_INTERVAL]
 * seconds old; when false, the ad is loaded once, when the holder is built.
 */
class AdCardViewHolder2(
    context: Context,
    private val adManagerAdView: AdManagerAdView,
    showLabel: Boolean,
    topAlign: Boolean,
    private val loadOnBind: Boolean
) {
    // Ads that are not top-aligned are centred in their box. The view moves between parents as
    // the card is recycled, so its composition is kept until destroy() rather than dropped when
    // the view is detached.
    val view: View = ComposeView(context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AdCardView(
                view = adManagerAdView,
                showLabel = showLabel,
                topAlign = topAlign,
                center = !topAlign
            )
        }
    }

    /**
     * Uptime in ms of the last request; it stays null until the first load, which makes the first
     * bind load at once.
     */
    private var lastLoadTime: Long? = null

    init {
        if (!loadOnBind) {
            load()
        }
    }

    /**
     * Throttles reloads: if the ad was loaded at 10000 ms, a bind at 24000 ms sees 14000 < 15000
     * and skips, while a bind at 25000 ms loads again. Does nothing when the ad is loaded once in
     * init.
     */
    fun bind() {
        if (!loadOnBind) {
            return
        }
        val last = lastLoadTime
        if (last == null || SystemClock.elapsedRealtime() - last >= RELOAD_INTERVAL * 1000L) {
            load()
        }
    }

    /**
     * The cast holds because view is always built as a ComposeView; the composition is dropped
     * before the ad view it hosts is destroyed.
     */
    fun destroy() {
        (view as ComposeView).disposeComposition()
        adManagerAdView.destroy()
    }

    private fun load() {
        // The time is stamped before the request, so the interval counts from when loading starts,
        // not from when the ad arrives; elapsedRealtime is not moved by wall-clock changes.
        lastLoadTime = SystemClock.elapsedRealtime()
        adManagerAdView.loadAd(AdManagerAdRequest.Builder().build())
    }
}

@Composable
fun AdCardView(
    view: AdManagerAdView?,
    showLabel: Boolean,
    topAlign: Boolean,
    center: Boolean
) {
    view?.let { ad ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                if (showLabel) {
                    Box(
                        modifier = Modifier
                            .padding(20.dp)
                            .fillMaxWidth()
                            .height(40.dp), contentAlignment = Alignment.TopStart
                    ) {
                        NewsText(
                            modifier = Modifier.align(Alignment.Center),
                            text = stringResource(R.string.ad_title),
                            color = colorResource(id = R.color.color_on_primary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .heightIn(min = 290.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Top-aligned ads fill only the width and keep their own height; other ads
                    // fill the whole box, which is at least 290 dp tall.
                    val adModifier = if (topAlign) Modifier.fillMaxWidth() else Modifier.fillMaxSize()
                    val alignModifier = if (center) Modifier.align(Alignment.Center)
                    else Modifier.align(Alignment.TopCenter)

                    // The label row already spaces the ad from the top and centred ads need no
                    // offset, so only a top-aligned ad without a label gets 10 dp on top; the 30
                    // dp bottom gap appears only under a label.
                    val topPadding = if (showLabel || center) 0f else 10f
                    val bottomPadding = if (showLabel) 30f else 0f
                    val marginModifier = Modifier.padding(top = topPadding.dp, bottom = bottomPadding.dp)

                    // Placeholder background drawn behind the ad
                    Box(modifier = marginModifier then alignModifier then
                            Modifier
                                .size(300.dp, 250.dp)
                                .background(colorResource(id = R.color.color_on_primary_semi_light))
                    )
                    // Drawn after the placeholder, so it sits on top of it with the same margins
                    // and alignment.
                    AndroidAdManagerAdView(
                            modifier = marginModifier then alignModifier then adModifier,
                            adManagerAdView = ad
                    )
                }
            }
        )
    }
}

@Composable
fun AndroidAdManagerAdView(
    modifier: Modifier = Modifier,
    adManagerAdView: AdManagerAdView
) {
    // The factory returns the given ad view rather than building one, so the ad the holder loads
    // is the one shown.
    AndroidView(
        factory = { adManagerAdView },
        modifier = modifier
    )
}
