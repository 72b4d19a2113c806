/*
 * Runs one article page. It builds the Compose article screen around a WebView that
 * ArticleWebviewLoader keeps for this position, and it tracks visibility, orientation, fullscreen
 * and featured-video state. Click and fullscreen events go to the host activity when that activity
 * implements Delegate. ArticleViewContainer creates the lateinit ArticleState and wires the
 * WebView clients, then calls bindView to set the media count. The host calls resume and pause as
 * the page shows and hides. Video and custom-view callbacks all go through onFullscreen to
 * goFullscreen or exitFullscreen. Composition must come first, because configuration and video
 * callbacks write to articleState.
 */
package com.fenbevex.newsapps.fragment.article

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.article.gallery.MediaGalleryActivity
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.fragment.article.featuredasset.FeaturedAssetViewHolder
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.base.timer
import com.fenbevex.newsapps.view.article.ArticleState
import com.fenbevex.newsapps.view.article.ArticleView
import com.fenbevex.newsapps.view.article.ArticleWebviewLoader
import com.fenbevex.newsapps.view.article.outbrain.RecommendationOnClick
import com.fenbevex.newsapps.view.base.toggle

import java.util.HashSet
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val LOG_TAG_ARTICLE_CONSOLE = "ArticleConsole"

private const val LOG_MSG_STARTED_BIND = "started bind()"
private const val LOG_MSG_FINISHED_BIND = "finished bind()"

private const val FEATURED_ASSET_FRAGMENT_TAG = "featured_asset_fragment"

private const val ARG_NEWS_ITEM = "news_item"
private const val ARG_WEATHER_STORY = "weather_story"
private const val ARG_POSITION = "position"

/**
 * toString uses this format, so reset's log line reads, for example, "Resetting Article Fragment
 * position: 3".
 */
private const val ARTICLE_FRAGMENT_POS_FORMAT = "Article Fragment position: %d"

private const val LOG_MSG_ARTICLE_CONSOLE_FORMAT = "%s - %s"

private const val LOG_MSG_RESETTING_FORMAT = "Resetting %s"

private const val LOG_TAG_ARTICLE_WEB_CHROME_CLIENT = "Web Chrome Client"
private const val LOG_MSG_SHOW_CUSTOM_VIEW = "Show custom view."
private const val LOG_MSG_HIDE_CUSTOM_VIEW = "Hide custom view."

private const val FOOTER_DELAY_MILLIS = 500L

/**
 * Delay on tablets between entering fullscreen and hiding the media count badge.
 */
private const val TABLET_FULLSCREEN_UI_HIDE_DELAY = 50L

private const val LOG_MSG_ARTICLE_MAX_SCROLL_FORMAT = "Article Max Scroll %f"

/**
 * The multiplier fills %f and is formatted with Locale.US, so the decimal separator is always a
 * dot.
 */
private const val JS_TEXT_SIZE_UPDATE_FORMAT = "javascript:(function() {document.getElementsByTagName(\"body\")[0].style.fontSize = \"%fem\";})()"

/**
 * Pixel cap applied in init to both the width and the height on tablets.
 */
private const val MAX_TABLET_WIDTH = 1080

/**
 * Links with this prefix are swallowed by loadUri: they are neither opened nor handed to another
 * app.
 */
private const val NUID_INTENT_PREFIX = "intent://nuid/"

private const val DEFAULT_BOTTOM_INSET = 60f
private const val SSL_PROTOCOL = "https:"
private const val CLEAR_TEXT_PROTOCOL = "http:"

/**
 * Width-to-height ratio used in init; for example, a width of 1080 gives round(1080 / 1.78) = 607.
 */
private const val FEATURED_IMAGE_ASPECT_RATIO = 1.78

/**
 * Implements three listener interfaces so that text-size changes, featured-video events and
 * ArticleState events all arrive here. position selects which loader-owned WebView this page
 * shows.
 */
class ArticleViewHolder(
    val activity: BaseActivity,
    val item: NewsItem3,
    val position: Int = 0,
    val isWeatherStory: Boolean = false,
    val articleLoader: ArticleWebviewLoader,
    val videoPlayerDestroyer: NewsVideoPlayerDestroyer,
) : TextSizeSettings.TextMultiplierChangedListener,
    FeaturedAssetViewHolder.Listener,
    ArticleState.Listener {
    /**
     * Registered listeners are told about every goFullscreen and exitFullscreen. They are kept in
     * a set, so adding the same listener twice has no effect.
     */
    interface VideoPlaybackListener {
        fun onVideoEnterFullscreen()
        fun onVideoExitFullscreen()
    }

    private val logTag = "ArticleViewHolder"

    var weatherStoryBackground = false

    /**
     * Makes resume and pause idempotent, and gates loadOutbrain so Outbrain is requested only
     * while the page is shown.
     */
    var visible = false

    /**
     * Set in init only when the activity implements Delegate; otherwise every delegate call here
     * does nothing.
     */
    private var delegate: Delegate? = null
    /**
     * Highest value / maxValue ratio seen since the last pause; logScrollPercent reports it and
     * then sets it back to 0.
     */
    private var maxScrollPercent = 0f
    private var hasLoaded = false

    /**
     * Fixed at construction. isLandscape, in contrast, is refreshed in configurationChanged.
     */
    private val isTablet: Boolean = Utils.isTablet(activity)
    private var isLandscape = Utils.isLandscape(activity)
    private var videoPlaybackListeners: HashSet<VideoPlaybackListener> = HashSet()

    private var customView: View? = null
    /**
     * True while the WebView shows a custom (fullscreen HTML) view. On phones, it is the only case
     * in which onFullscreen acts.
     */
    private var isWebViewEmbedFullscreen = false
    private var isFullscreen = false

    /**
     * Guards every use of the lateinit contentWebView, which is assigned only inside
     * ArticleViewContainer's remember block.
     */
    private var webViewCreated = false
    private var blockVideoPlay = false
    private var loadedOutbrain = false
    private var hasVideosStarted = false
    private var isVideoPlaying = false

    private var portraitHeight = 0
    private var landscapeHeight = 0
    /**
     * The loader's state for this position. Its isLoading flag is cleared in onPageFinished and
     * read in resume to decide whether the footer can be shown at once.
     */
    private var articleWebviewState: ArticleWebviewLoader.ArticleWebViewState? = null
    /**
     * Last positive scroll offset; resetScrollPos sets it to 0.
     */
    private var articleScrollY = 0
    private var bottomInset = 0

    /**
     * Forwards Outbrain clicks to the delegate, passing this holder so the host knows which page
     * was clicked.
     */
    private val recommendationOnClick = object :
        RecommendationOnClick {
        override fun outbrainLogoClicked(url: String) {
            delegate?.clickedOBLogo(this@ArticleViewHolder, url)
        }

        override fun recommendationViewClicked(recommendation: OBRecommendation) {
            delegate?.clickedOBRecommendation(this@ArticleViewHolder, recommendation)
        }

        override fun disclosureViewClicked(recommendation: OBRecommendation) {
            delegate?.clickedOBDisclosure(this@ArticleViewHolder, recommendation)
        }
    }

    var featuredAssetViewHolder: FeaturedAssetViewHolder? = null
    private lateinit var articleState: ArticleState
    private lateinit var contentWebView: WebView
    /**
     * A single instance, so onHideCustomView removes the same listener object that
     * onShowCustomView added.
     */
    private val customViewLayoutListener = CustomViewLayoutListener()

    @Inject
    lateinit var userhubManager: IUserhubManager

    @Composable
    fun ArticleViewContainer() {
        // remember makes this block run once for the composition, so the listeners are registered
        // and the WebView clients are replaced only once. Replacing the clients routes
        // page-finished events and link taps for the borrowed WebView to this holder.
        articleState = remember {
            ArticleState(mutableStateOf(isLandscape), recommendationOnClick).apply {
                listeners.add(this@ArticleViewHolder)
                featuredAssetListeners.add(this@ArticleViewHolder)
                Log.i("Article Loader", "Article position is $position.")
                val webviewState = articleLoader.webviewForIndex(position)

                val webview = webviewState.webview

                // The spinner shows only while the loader is still loading, and never for weather
                // stories.
                loadingState.value = webviewState.isLoading && !isWeatherStory
                articleWebviewState = webviewState

                webview.webChromeClient = ArticleWebChromeClient()
                webview.webViewClient = ArticleWebViewClient()

                articleWebView = webview
                contentWebView = webview
                webViewCreated = true
            }
        }

        LaunchedEffect(Unit) {
            if (isWeatherStory) {
                CoroutineScope(Dispatchers.Main.immediate).launch {
                    timer(1, TimeUnit.SECONDS) {
                        articleState.showCopyrightState.value = true
                    }
                }
            }
        }

        // remember keeps one FeaturedAssetViewHolder; each recomposition reassigns the property to
        // that same instance, so the !! below cannot see null.
        featuredAssetViewHolder = remember {
            FeaturedAssetViewHolder(item, activity.configuration)
        }

        val modifier = Modifier.fillMaxSize()

        // Only ArticleListActivity3 pads the content for system-bar and navigation-bar insets.
        Box(
            modifier = (
                if (activity is ArticleListActivity3) {
                    modifier
                        .windowInsetsPadding(WindowInsets.systemBars)
                        .windowInsetsPadding(WindowInsets.navigationBars)
                } else {
                    modifier
                }
            ).background(colorResource(id = R.color.color_primary)),
        ) {
            ArticleView(
                state = articleState,
                articleViewHolder = this@ArticleViewHolder,
                featuredAssetViewHolder = featuredAssetViewHolder!!,
                isWeatherStory = isWeatherStory,
                position = position,
                videoPlayerDestroyer = videoPlayerDestroyer,
            )
        }

        if (!isWeatherStory) {
            activity.title = stringResource(R.string.article_title)
        } else {
            activity.title = " "
        }

        // Keyed on Unit, so bindView runs once per composition rather than on every recomposition.
        LaunchedEffect(key1 = Unit) {
            bindView()
        }

        DisposableEffect(Unit) {
            onDispose {
            }
        }
    }

    /**
     * Phones are locked to portrait until a video plays. Both heights are derived from the
     * display. For a 1080x2340 phone in portrait: landscapeHeight = round(1080 / 1.78) = 607 and
     * portraitHeight = round(2340 / 1.78) = 1315. For a 2560x1600 tablet in landscape, both sides
     * are capped to 1080, so both heights become 607.
     */
    init {
        if (activity is Delegate) {
            delegate = activity
        }
        if (!isTablet) {
            activity.lockDevicePortrait(true)
        }
        val dm = Utils.getDisplayMetrics(activity)
        var screenWidth = dm.widthPixels
        val hdPixelWidth = MAX_TABLET_WIDTH
        // Lock width to 1080 on larger devices
        if (isTablet && screenWidth > hdPixelWidth) {
            screenWidth = MAX_TABLET_WIDTH
        }

        var screenHeight = (screenWidth / FEATURED_IMAGE_ASPECT_RATIO).roundToInt()
        if (isLandscape) {
            portraitHeight = screenHeight
        } else {
            landscapeHeight = screenHeight
        }
        screenHeight = dm.heightPixels
        // Lock height to 1080 on larger devices
        if (isTablet && screenHeight > hdPixelWidth) {
            screenHeight = hdPixelWidth
        }
        screenHeight = (screenHeight / FEATURED_IMAGE_ASPECT_RATIO).roundToInt()
        if (isLandscape) {
            landscapeHeight = screenHeight
        } else {
            portraitHeight = screenHeight
        }
        Log.d("ArticleVisibility", "init")
    }

    /**
     * Returns early when already visible, so repeated calls never add the listeners twice. If no
     * video has started yet, the featured video is reset; otherwise watching resumes unless
     * blockVideoPlay is set.
     */
    fun resume() {
        if (visible) return
        TextSizeSettings.get().addListener(this)
        if (webViewCreated) contentWebView.onResume()

        featuredAssetViewHolder?.addListener(this)

        if (!hasVideosStarted) featuredAssetViewHolder?.resetVideo() else {
            if (!blockVideoPlay) featuredAssetViewHolder?.videoPlaybackViewHolder?.watchResume(true)
        }
        if (isWebViewEmbedFullscreen) activity.hideSystemUI()

        // visible must be set before loadOutbrain, which returns early while the page is hidden.
        // If the page finished loading while hidden, the footer and Outbrain appear here instead.
        // A null loader state skips this step.
        visible = true
        if (articleWebviewState?.isLoading == false) {
            articleState.showCopyrightState.value = true
            loadOutbrain()
        }

        Log.i("Article View", "Resume (position = $position)")
    }

    /**
     * Mirrors resume: it removes the text-size listener, pauses the video and the WebView, then
     * reports watch time and scroll depth for this visible period.
     */
    fun pause() {
        if (!visible) return
        TextSizeSettings.get().removeListener(this)
        featuredAssetViewHolder?.videoPlaybackViewHolder?.watchPause()
        if (webViewCreated) contentWebView.onPause()
        WatchTimeAnalytics.logWatchTime()
        logScrollPercent()
        visible = false
        Log.i("Article View", "Pause (position = $position)")
    }

    /**
     * Tablets re-apply fullscreen for the new orientation and push the landscape and fullscreen
     * flags to the state. Phones showing embedded web video only re-enter fullscreen. Otherwise, a
     * visible phone page goes fullscreen and scrolls to the top in landscape, and leaves
     * fullscreen in portrait.
     */
    fun configurationChanged(newConfig: Configuration) {
        isLandscape = Utils.isLandscape(activity)
        if (isTablet) {
            if (isFullscreen) {
                goFullscreen(isWebViewEmbedFullscreen)
            }
            setTabletMargins(isLandscape)
        } else {
            if (isWebViewEmbedFullscreen) {
                if (isFullscreen) {
                    goFullscreen(true)
                }
                return
            }

            if (!visible) return

            isFullscreen =
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    goFullscreen()
                    resetScrollPos()
                    true
                } else {
                    exitFullscreen()
                    false
                }
            articleState.landscapeState.value = isLandscape
        }
    }

    override fun toString(): String {
        return String.format(ARTICLE_FRAGMENT_POS_FORMAT, position)
    }

    override fun onMultiplierChanged(multiplier: Float) {
        applyTextSizeSettings(multiplier)
    }

    /**
     * Unlocks rotation on phones so that rotating to landscape can bring the video fullscreen. The
     * media count badge is hidden unless the page is already fullscreen.
     */
    override fun onVideoPlay() {
        hasVideosStarted = true
        isVideoPlaying = true
        if (!isTablet) activity.lockDevicePortrait(false)
        if (isFullscreen) return

        articleState.mediaCountVisibleState.value = false
    }

    /**
     * Re-locks portrait only on a phone that is already in portrait. The badge returns on a tablet
     * that is not fullscreen, or on a phone in portrait.
     */
    override fun onVideoPause() {
        isVideoPlaying = false
        if (!isTablet && !isLandscape) activity.lockDevicePortrait(true)
        if (isTablet && !isFullscreen || !isTablet && !isLandscape) {
            articleState.mediaCountVisibleState.value = true
        }
    }

    /**
     * Handled like a pause followed by a video reset; tablets also leave fullscreen. Clearing
     * hasVideosStarted makes the next resume reset the video instead of resuming it.
     */
    override fun onAllVideosEnded() {
        onVideoPause()
        featuredAssetViewHolder?.resetVideo()
        if (isFullscreen && isTablet) onFullscreen(false)

        hasVideosStarted = false
    }

    /**
     * Phones ignore this unless a WebView custom view is showing, because phone fullscreen
     * otherwise follows rotation in configurationChanged.
     */
    override fun onFullscreen(enter: Boolean) {
        if (!isTablet && !isWebViewEmbedFullscreen) return

        isFullscreen = enter

        if (!isTablet) activity.lockDevicePortrait(false)
        if (enter) {
            goFullscreen(isWebViewEmbedFullscreen)
        } else {
            exitFullscreen(isWebViewEmbedFullscreen)
        }
    }

    private fun setTabletMargins(isLandscape: Boolean) {
        articleState.landscapeState.value = isLandscape
        articleState.fullscreenState.value = isFullscreen
    }

    /**
     * Passing hideSystemUI = false skips the delegate's fullscreen call. Weather stories hide the
     * system UI themselves and, inside NewsTabsActivity, the bottom navigation.
     */
    private fun goFullscreen(webViewEmbed: Boolean = false, hideSystemUI: Boolean = true) {
        articleState.fullscreenState.value = true
        activity.setBarColorsForFullscreen(true)
        if (webViewEmbed) {
            articleState.showCustomViewState.value = true
        }
        for (listener in videoPlaybackListeners) {
            listener.onVideoEnterFullscreen()
        }
        if (hideSystemUI) delegate?.goFullscreen()
        if (isWeatherStory) {
            activity.hideSystemUI()
            if (activity is NewsTabsActivity) {
                activity.setBottomNavigationVisible(false)
            }
        } else {
            if (activity is ArticleListActivity3) {
            }
        }

        // The Timer fires on its own thread, so the state write is posted back with runOnUiThread.
        if (isTablet) {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    activity.runOnUiThread {
                        articleState.mediaCountVisibleState.value = false
                    }
                }
            }, TABLET_FULLSCREEN_UI_HIDE_DELAY)
        }
    }

    /**
     * The toggle is flipped after 50 ms so that ArticleView sees the fullscreen change. The media
     * badge returns only when no video is playing. Leaving an embedded web video also clears
     * isWebViewEmbedFullscreen, and on phones it re-locks portrait.
     */
    private fun exitFullscreen(webViewEmbed: Boolean = false) {
        articleState.fullscreenState.value = false
        activity.setBarColorsForFullscreen(false)
        if (webViewEmbed) {
            articleState.showCustomViewState.value = false
        }
        for (listener in videoPlaybackListeners) {
            listener.onVideoExitFullscreen()
        }

        delegate?.exitFullscreen()
        activity.hideSystemUI()
        activity.lifecycleScope.launch {
            timer(50, TimeUnit.MILLISECONDS) {
                articleState.articleViewFullscreenChangedToggle.toggle()
            }
        }

        if (isWeatherStory) {
            if (activity is NewsTabsActivity) {
                activity.setBottomNavigationVisible(true)
            }
        } else {
            if (activity is ArticleListActivity3) {
            }
        }

        if (isTablet) {
            if (!isVideoPlaying) {
                articleState.mediaCountVisibleState.value = true
            }
            setTabletMargins(isLandscape)
            if (webViewEmbed) isWebViewEmbedFullscreen = false
        } else {
            if (!isVideoPlaying) {
                articleState.mediaCountVisibleState.value = true
            }

            if (webViewEmbed) {
                activity.lockDevicePortrait(true)
                isWebViewEmbedFullscreen = false
            }
        }
    }

    private inner class ArticleWebChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.d(LOG_TAG_ARTICLE_CONSOLE, String.format(LOG_MSG_ARTICLE_CONSOLE_FORMAT, consoleMessage.messageLevel(), consoleMessage.message()))

            return super.onConsoleMessage(consoleMessage)
        }

        /**
         * isWebViewEmbedFullscreen must be set before onFullscreen(true); otherwise a phone would
         * return early there and never go fullscreen.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            view.viewTreeObserver.addOnGlobalLayoutListener(customViewLayoutListener)
            customView = view
            isWebViewEmbedFullscreen = true
            articleState.customViewState.value = view
            onFullscreen(true)
            Log.i(LOG_TAG_ARTICLE_WEB_CHROME_CLIENT, LOG_MSG_SHOW_CUSTOM_VIEW)
        }

        /**
         * onFullscreen(false) runs while the embed flag is still true, so exitFullscreen hides the
         * custom view and then clears the flag.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            customView?.viewTreeObserver?.removeOnGlobalLayoutListener(customViewLayoutListener)
            customView = null
            onFullscreen(false)
            Log.i(LOG_TAG_ARTICLE_WEB_CHROME_CLIENT, LOG_MSG_HIDE_CUSTOM_VIEW)
        }
    }

    /**
     * Does nothing until the WebView exists. The script goes through the loader; for example, a
     * multiplier of 1.25 sets the body font size to "1.250000em".
     */
    fun applyTextSizeSettings(multiplier: Float) {
        if (!webViewCreated) return

        val js = String.format(Locale.US, JS_TEXT_SIZE_UPDATE_FORMAT, multiplier)
        articleLoader.applyJavascript(js)
    }

    fun reset() {
        Log.i(logTag, String.format(LOG_MSG_RESETTING_FORMAT, this))
        featuredAssetViewHolder?.resetVideo()
        resetScrollPos()
    }

    /**
     * Main.immediate starts the scroll right away when already on the main thread. articleScrollY
     * is cleared synchronously, without waiting for the scroll to finish.
     */
    private fun resetScrollPos() {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            articleState.articleScrollState.scrollTo(0)
        }
        articleScrollY = 0
    }

    private fun bindView() {
        Log.d(logTag, LOG_MSG_STARTED_BIND)
        val assets = item.leadItems
        item.addCopyrightToLeads()
        setFeaturedAssets(assets)

        Log.d(logTag, LOG_MSG_FINISHED_BIND)
    }

    /**
     * Returns early while hidden, and after the first success, so Outbrain is requested at most
     * once per holder.
     */
    private fun loadOutbrain() {
        if (!visible) return
        if (loadedOutbrain) return

        articleState.loadOutbrainState.value = true
        Log.i("Article View", "Load outbrain (position = $position).")
        loadedOutbrain = true
    }

    /**
     * Leads of any type other than image or video are not counted; for example, image, Video and
     * text leads give a count of 2.
     */
    private fun setFeaturedAssets(featuredAssets: List<LeadItem>) {
        val imageCount = countForSubItemsWithItemType(featuredAssets, "image")
        val videoCount = countForSubItemsWithItemType(featuredAssets, "video")
        articleState.mediaCountState.value = imageCount + videoCount
    }

    /**
     * The comparison ignores case, so "IMAGE" matches "image".
     */
    private fun countForSubItemsWithItemType(subItems: List<LeadItem>, itemType: String): Int {
        return subItems.filter { it.type.equals(itemType, true) }.count()
    }

    private fun logScrollPercent() {
        Log.i(logTag, String.format(LOG_MSG_ARTICLE_MAX_SCROLL_FORMAT, maxScrollPercent) + " (position = $position)")
        activity.analytics.log(Analytic.SCROLL_DEPTH, maxScrollPercent)
        maxScrollPercent = 0f
    }

    /**
     * Unlike resetScrollPos, this uses the activity's lifecycle scope and leaves articleScrollY
     * unchanged.
     */
    fun resetScrollPosition() {
        Log.i("Article View", "Resetting scroll position for article at position $position.")
        activity.lifecycleScope.launch {
            articleState.articleScrollState.scrollTo(0)
        }
    }

    /**
     * Weather stories open the gallery directly. Other articles hand the delegate a new View built
     * from the activity, together with this page's position.
     */
    override fun onMediaCountViewClick() {
        if (isWeatherStory) {
            val intent = MediaGalleryActivity.intentWithItem(activity, item, true)
            activity.startActivity(intent)
        } else {
            delegate?.clickedMediaButtonAtPosition(this, View(activity), position)
        }
    }

    /**
     * The ratio is value / maxValue; for example, 300 / 1200 gives 0.25. When maxValue is 0, float
     * division gives Infinity for a positive value, or NaN for 0, and NaN never replaces the
     * stored maximum.
     */
    override fun onScrollChange(value: Int, maxValue: Int) {
        if (value > 0) {
            articleScrollY = value
        }
        val percent = value.toFloat() / maxValue
        if (percent > maxScrollPercent) {
            maxScrollPercent = percent
        }
    }

    fun registerVideoPlaybackListener(listener: VideoPlaybackListener) {
        videoPlaybackListeners.add(listener)
    }

    /**
     * Implemented by the host activity and picked up in init. isShowingAds and isPaywallEnabled
     * are not called in this class.
     */
    interface Delegate {
        fun clickedOBLogo(fragment: ArticleViewHolder, url: String)
        fun clickedOBRecommendation(fragment: ArticleViewHolder, obRecommendation: OBRecommendation)
        fun clickedOBDisclosure(fragment: ArticleViewHolder, obRecommendation: OBRecommendation)
        fun clickedMediaButtonAtPosition(fragment: ArticleViewHolder, view: View, position: Int)
        fun isShowingAds(): Boolean
        fun isPaywallEnabled(): Boolean
        fun goFullscreen()
        fun exitFullscreen()
    }

    /**
     * Flips a state toggle on every layout pass of the custom view, so anything reading the toggle
     * reacts to each re-layout.
     */
    private inner class CustomViewLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            articleState.customViewLayoutChangedToggle.toggle()
        }
    }

    inner class ArticleWebViewClient : WebViewClient() {
        /**
         * Clearing isLoading on the loader state lets a later resume know the page is ready. For
         * non-weather articles, the footer and Outbrain follow after FOOTER_DELAY_MILLIS;
         * loadOutbrain itself does nothing if the page is hidden by then.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            articleWebviewState?.isLoading = false
            articleState.loadingState.value = false

            if (!isWeatherStory) {
                activity.lifecycleScope.launch {
                    timer(FOOTER_DELAY_MILLIS, TimeUnit.MILLISECONDS) {
                        articleState.showCopyrightState.value = true
                        loadOutbrain()
                    }
                }
            }
        }

        /**
         * Always returns true, so the WebView never navigates itself; every tapped link is handled
         * by loadUri.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return loadUri(request.getUrl())
        }

        /**
         * http and https links open in the app's web view and are logged. Other schemes, except
         * the nuid prefix, go to ACTION_VIEW, and an error is shown when no app can handle them. A
         * null uri becomes "", which matches no branch, so nothing happens.
         */
        private fun loadUri(uri: Uri?): Boolean {
            val url = if (uri != null) uri.toString() else ""
            if (url.startsWith(CLEAR_TEXT_PROTOCOL) || url.startsWith(SSL_PROTOCOL)) {
                loadUrl(url)
            } else if (!url.startsWith(NUID_INTENT_PREFIX) && uri != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(uri)
                try {
                    this@ArticleViewHolder.activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    showError(NewsApplication.get(), activity.getString(R.string.could_not_open_link))
                }
            }

            return true
        }

        private fun loadUrl(url: String) {
            activity.openWebViewWithUrl(url)
            activity.analytics.log(Analytic.LINK_OPEN, url)
        }
    }

    companion object {
        /**
         * Builds a weather-story holder with the default position of 0.
         */
        fun viewHolderForWeatherStory(
            activity: BaseActivity,
            item: NewsItem3,
            articleLoader: ArticleWebviewLoader,
            videoPlayerDestroyer: NewsVideoPlayerDestroyer,
        ): ArticleViewHolder {
            return ArticleViewHolder(activity, item, isWeatherStory = true, articleLoader = articleLoader, videoPlayerDestroyer = videoPlayerDestroyer)
        }
    }

    /**
     * Same key strings as the private ARG_ constants above.
     */
    class Args {
        companion object {
            const val NEWS_ITEM = "news_item"
            const val POSITION = "position"
            const val WEATHER_STORY = "weather_story"
        }
    }
}
