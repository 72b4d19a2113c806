package com.fenbevex.newsapps.view.article

import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.fragment.article.featuredasset.FeaturedAssetViewHolder
import com.fenbevex.newsapps.view.article.outbrain.RecommendationOnClick

class ArticleState(
    val landscapeState: MutableState<Boolean>,
    val recommendationOnClick: RecommendationOnClick
) {

    /**
     * Linked sets, so iteration follows insertion order.
     */
    val listeners : MutableSet<Listener> = linkedSetOf()

    val featuredAssetListeners : MutableSet<FeaturedAssetViewHolder.Listener> = linkedSetOf()

    val fullscreenState : MutableState<Boolean> = mutableStateOf(false)

    val loadingState : MutableState<Boolean> = mutableStateOf(false)

    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articleScrollState: ScrollState

    val showCopyrightState : MutableState<Boolean> = mutableStateOf(false)

    val mediaCountVisibleState : MutableState<Boolean> = mutableStateOf(true)

    val mediaCountState : MutableState<Int> = mutableStateOf(0)

    val loadOutbrainState : MutableState<Boolean> = mutableStateOf(false)

    val bottomPaddingState : MutableState<Int> = mutableStateOf(0)

    /**
     * Same lateinit rule: assign it before any code reads it.
     */
    lateinit var articleWebView: WebView

    /**
     * Both are var, so the holder objects themselves can be replaced, not just their values.
     */
    var customViewState : MutableState<View?> = mutableStateOf(null)
    var showCustomViewState : MutableState<Boolean> = mutableStateOf(false)

    val customViewLayoutChangedToggle : MutableState<Boolean> = mutableStateOf(false)

    /**
     * Flipped shortly after the article leaves fullscreen; only the flip matters, so views that
     * read it are laid out again once the layout has settled.
     */
    val articleViewFullscreenChangedToggle : MutableState<Boolean> = mutableStateOf(false)

    interface Listener {

        // Receives a scroll value together with its maximum, so a listener can work out how far
        // through the article the reader is.
        fun onScrollChange(value: Int, maxValue: Int)

        fun onMediaCountViewClick()
    }

}
