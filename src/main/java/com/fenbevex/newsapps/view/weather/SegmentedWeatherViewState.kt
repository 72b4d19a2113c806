/*
 * Holds the shared state of the segmented weather view: Compose-observable scroll-to-top and
 * fullscreen flags, plus a map lifecycle delegate and forecast article holder, both assigned after
 * construction.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.fenbevex.newsapps.fragment.article.ArticleViewHolder
import com.fenbevex.newsapps.model.weather.map.WSIMapLifecycleDelegate

class SegmentedWeatherViewState(
    var scrollToTopToggleState: MutableState<Boolean?> = mutableStateOf(null),
    var isFullscreenState: MutableState<Boolean> = mutableStateOf(false)
) {
    /**
     * Starts null, so callers must check before use.
     */
    var mapLifecycleDelegate: WSIMapLifecycleDelegate? = null
    var forecastArticleViewHolder: ArticleViewHolder? = null
}
