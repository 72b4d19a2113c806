package com.fenbevex.newsapps.view.base

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.ConfigurationObject
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider

private const val CACHE_SIZE_PHONE = 2
private const val CACHE_SIZE_TABLET = 2
private const val REPLACE_CATEGORY = "REPLACE_CATEGORY"

@Composable
fun rememberComposeAdProvider(): ComposeAdProvider {
    // Keeps one provider for as long as the caller stays in composition instead of creating one
    // per recomposition.
    return remember {
        ComposeAdProvider()
    }
}

/**
 * Display a reusable ad component. Recycle if necessary.
 */
class ComposeAdProvider : ConfigurationObject() {

  /**
   * Read once, when the provider is constructed.
   */
  val adUnitId: String = getConfiguration().fullAdUnitId

  /**
   * Cached ad view holders, keyed by the unique id of the ad item
   */
  private var adCardCaches = HashMap<String, ArrayDeque<AdCardViewHolder2>>()

  /**
   * An ad-specific composable that holds multiple instances of ads using recycled
   * [AdManagerAdView] views.
   */
  @Composable
  fun AdItem(
    modifier: Modifier = Modifier,
    uniqueId: String,
    category: String,
    gradientBackground: Boolean = false,
    divider: Boolean = false,
    showLabel: Boolean = true,
    topAlign: Boolean = false,
  ) {

    val backgroundModifier =
      if (gradientBackground) Modifier.background(standardGradient()) else Modifier

    Column(
      Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      AndroidView(
        modifier = modifier.then(backgroundModifier),
        factory = { context ->
          val adCache = adCardCaches[uniqueId] ?: run {
            // The first request for an id registers an empty deque, so later factory calls for
            // that id share it.
            val cache = ArrayDeque<AdCardViewHolder2>()
            adCardCaches[uniqueId] = cache
            cache
          }

          // Create up to two holders per id, then rotate through the cached ones
          val newAdView = if (adCache.size < 2) {
            // A leading slash is stripped before the category fills the token, e.g. "/news"
            // becomes "news".
            newAdViewHolder(
              context = context,
              adUnit =
              AdConfigProvider.get()
                .platform.androidAds.display.adUnit
                .replace("REPLACE_CATEGORY", category.removePrefix("/")),
              showLabel = showLabel,
              topAlign = topAlign
            )
          } else {
            // The oldest holder is reused and appended back at the tail, so the two holders per id
            // alternate: the third request gets the first holder again.
            adCache.removeFirst()
          }
          newAdView.bind()
          adCache.addLast(newAdView)

          // If recycled, there may be a parent. Remove it before adding to a new parent
          with(newAdView.view.parent) {
            if (this != null && this is ViewGroup) {
              removeView(newAdView.view)
            }
          }

          newAdView.view
        }
      )

      if (divider) {
        ListDivider()
      }
    }
  }

  /**
   * Destroys all managed ad views and clears the cache.
   */
  fun destroy() {
    // Every cached holder is destroyed before the map is emptied. Afterwards AdItem builds fresh
    // holders for any id.
    adCardCaches.keys.forEach { key ->
      adCardCaches[key]!!.forEach { it.destroy() }
    }
    adCardCaches.clear()
  }

  /**
   * Utility method to create and configure a new ad card that is prepped for bind after being
   * returned
   */
  private fun newAdViewHolder(
    context: Context,
    adUnit: String,
    showLabel: Boolean,
    topAlign: Boolean,
  ): AdCardViewHolder2 {
    return AdManagerAdView(context).apply {
      setAdSizes(AdSize.MEDIUM_RECTANGLE)
      // Whitespace becomes underscores; an empty unit falls back to the configured one
      this.adUnitId = adUnit.replace("\\s+".toRegex(), "_")
        .ifEmpty { getConfiguration().fullAdUnitId }
      id = R.id.ad_view
    }.let {
      // Top-aligned cards do not load when bound.
      AdCardViewHolder2(
        context = context,
        adManagerAdView = it,
        showLabel = showLabel,
        topAlign = topAlign,
        loadOnBind = !topAlign
      )
    }
  }
}
