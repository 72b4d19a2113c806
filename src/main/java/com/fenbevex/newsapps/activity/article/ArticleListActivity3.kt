/*
 * Shows a swipeable list of articles in Compose and connects it to ArticleListViewModel. The
 * launch Intent picks the source: a feed handed over in a static field, a deep link URL or a store
 * key. onCreate passes the first of these that is present to the view model, together with the
 * starting title and id. Each ViewState the view model emits goes through renderState, which
 * pushes the list and starting position into the shared ArticleListViewState that the Compose view
 * reads. The page the view reports as visible becomes currentItem and articleViewHolder, which
 * sharing, text size, bookmark announcements and the saved article id act on.
 */
package com.fenbevex.newsapps.activity.article

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.gallery.MediaGalleryActivity
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.webview.OutbrainWebViewActivity
import com.fenbevex.newsapps.activity.webview.WebViewActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.fragment.article.ArticleViewHolder
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.utils.base.timer
import com.fenbevex.newsapps.view.article.ArticleListView
import com.fenbevex.newsapps.view.article.ArticleListViewState
import com.fenbevex.newsapps.viewmodel.article.ArticleListViewModel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

private const val ARG_DEEP_LINK_URL: String = "deep_link_url"
private const val ARG_STORE_KEY: String = "store_key"
private const val ARG_STARTING_ID: String = "starting_id"
private const val ARG_NEWS_FEED: String = "news_feed"
private const val ARG_STARTING_TITLE: String = "starting_title"

private const val SHARE_TYPE = "text/plain"

const val ARTICLES_POS_VALUE = "pos"
const val NAV_SOURCE_NEWS_VALUE = "top stories"
const val NAV_SOURCE_SEARCH_VALUE = "search"
const val NAV_SOURCE_UNKNOWN_VALUE = "unknown"
const val NAV_SOURCE_FEED_VIEWER_VALUE = "feed viewer"
const val READ_TITLES_VALUE = "read_titles"
private const val SAVED_ARTICLE_ID = "article_id"

private const val SEPARATOR = " - "

private const val LOG_TAG_PAGE_SELECTED = "Page Selected"

private const val ARTICLE_OFFSCREEN_PAGE_LIMIT = 2

private const val BECAME_VISIBLE_FORMAT = "position: %d became visible"
private const val LEFT_POSITION_NOT_VISIBLE_FORMAT = "left position: %d not visible"
private const val RIGHT_POSITION_NOT_VISIBLE_FORMAT = "right position: %d not visible"
private const val NOTIFY_VISIBILITY_CHANGES_FORMAT = "notifyVisibilityChanges( position: %d)"
private const val LOG_TAG_GET_ITEM = "GetItem"

class ArticleListActivity3 : BaseActivity(), ArticleViewHolder.Delegate {

    /**
     * Read from the launch Intent on first access; null when the Intent carries no deep link
     * extra.
     */
    private val deepLinkUrl: String? by lazy {
        intent?.getStringExtra(DEEP_LINK_URL)
    }

    private val startingTitle: String by lazy {
        intent?.getStringExtra(STARTING_TITLE) ?: ""
    }

    private val storeKey: String? by lazy {
        intent?.getStringExtra(STORE_KEY)
    }

    companion object {

        const val ARTICLES_POS = "pos"
        const val NAV_SOURCE_NEWS = "top stories"
        const val NAV_SOURCE_SEARCH = "search"
        const val NAV_SOURCE_FEED_VIEWER = "feed viewer"
        const val NAV_SOURCE_UNKNOWN = "unknown"
        const val READ_TITLES = "read_titles"

        private const val NEWS_FEED = "news_feed"
        private const val STORE_KEY = "store_key"
        private const val STARTING_TITLE = "starting_title"
        private const val STARTING_ID = "starting_id"
        private const val DEEP_LINK_URL = "deep_link_url"

        /**
         * Carries a feed from articleActivityForNewsFeed to the next onCreate, which consumes and
         * clears it. It lives in the companion, so every instance sees the same value.
         */
        private var newsFeed: NewsFeed3? = null

        /**
         * Builds a launch Intent that makes onCreate load articles by store key, opening at the
         * article with the given id.
         */
        fun articleActivityForStoreKey(
            context: Context?, storeKey: String, title: String?,
            id: String
        ): Intent = Intent(context, ArticleListActivity3::class.java).apply {
            putExtra(STORE_KEY, storeKey)
            putExtra(STARTING_TITLE, title)
            putExtra(STARTING_ID, id)
        }

        fun articleActivityForNewsFeed(
            context: Context?, newsFeed: NewsFeed3, title: String?,
            id: String
        ): Intent {
            // The feed is handed over through a static field rather than the Intent; onCreate
            // reads it once and clears it. Its store key goes in the Intent, so an activity
            // recreated without the feed (after the process was killed) loads it from the store.
            ArticleListActivity3.newsFeed = newsFeed
            return Intent(context, ArticleListActivity3::class.java).apply {
                putExtra(NEWS_FEED, true)
                // An empty store key is stored as null, so getStringExtra yields null and onCreate
                // does not pick the store key branch.
                putExtra(STORE_KEY, newsFeed.storeKey.ifEmpty { null })
                putExtra(STARTING_TITLE, title)
                putExtra(STARTING_ID, id)
            }
        }

        /**
         * A deep link supplies no title or id, so both extras are set to empty strings.
         */
        fun deepLinkForUrl(
            context: Context?, url: String?
        ): Intent {
            return Intent(context, ArticleListActivity3::class.java).apply {
                putExtra(STARTING_TITLE, "")
                putExtra(STARTING_ID, "")
                putExtra(DEEP_LINK_URL, url)
            }
        }
    }

    /**
     * Last ViewState rendered. It is null until the first emission, and renderState uses that null
     * to recognise the first render.
     */
    internal var currentState: ArticleListViewModel.ViewState? = null

    internal val viewModel: ArticleListViewModel by viewModels()

    /**
     * Set from the page the view reports as visible; since it is lateinit, reading it before any
     * page is reported throws.
     */
    internal lateinit var currentItem: NewsItem3

    internal var articleViewHolder: ArticleViewHolder? = null

    /**
     * True for three seconds after a share, so repeated share taps in that window are dropped.
     */
    internal var lockShare: Boolean = false

    /**
     * Reports false until the first ViewState arrives, then follows that state's own flag.
     */
    override fun isShowingAds(): Boolean {
        currentState?.run {
            if (isShowingAds()) {
                return true
            }
        }
        return false
    }

    /**
     * Same rule as isShowingAds: false while no state has been rendered.
     */
    override fun isPaywallEnabled(): Boolean {
        currentState?.run {
            if (isPaywallEnabled()) {
                return true
            }
        }
        return false
    }


    /**
     * Compose state shared with ArticleListView: position, article list, bookmark and fullscreen
     * flags, the created view holders and the loader.
     */
    internal val articleListViewState = ArticleListViewState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // In order, the callbacks close the screen, share the current item, enlarge the text,
            // track the visible page and ignore the last event.
            ArticleListView(
                articleListViewState,
                viewModel,
                videoPlayerDestroyer,
                { _, _ -> this.finish() },
                { shareNewsItem3(currentItem) },
                { formatText() },
                { fragment ->
                    articleViewHolder = fragment

                    // Each page change replaces the item that share, text size and bookmark
                    // announcements act on.
                    currentItem = fragment.item

                    // Reflect whether the visible article is bookmarked
                    var bookmarked = false
                    // The visible item counts as bookmarked only when its cmsId is non-empty and
                    // appears in the latest state's bookmarks; this needs currentState to be set
                    // already.
                    currentState!!.bookmarks.forEach { bookmark ->
                        if (currentItem.cmsId.isNotEmpty() && bookmark == currentItem.cmsId) {
                            bookmarked = true
                        }
                    }
                    articleListViewState.bookmarkState.value = bookmarked

                },
                { _, _ -> },
            )
        }

        // Back presses go through sendResultsAndFinish, so the caller receives the last position.
        onBackPressedDispatcher.addCallback(onBackPressed = {
            sendResultsAndFinish()
        })

        viewModel.setStartingTitle(startingTitle)

        // A restored bundle wins over the Intent. getString with a default never returns null, so
        // after recreation the saved id is used even when it is empty; on first launch the
        // Intent's starting id is used, or an empty string.
        val articleId = savedInstanceState?.getString("article_id", "")
            ?: (intent?.getStringExtra(STARTING_ID) ?: "")
        viewModel.setStartingID(articleId)

        // Sources are tried in the order feed, deep link, store key. Because also returns its
        // non-null receiver, the elvis chain stops at the first source present. The static feed is
        // cleared after use so that a later launch without a feed does not pick it up.
        newsFeed?.also {
            viewModel.setFeed(it)
            newsFeed = null
        } ?: deepLinkUrl?.also {
            viewModel.setDeepLinkUrl(it)
        } ?: storeKey?.also {
            viewModel.setStoreKey(it)
        }

        // When the view model reports the page as missing, the deep link URL opens in a web view
        // and this screen closes.
        viewModel.articlePageNotFound.observe(this) { pageNotFound ->
            if (pageNotFound) {
                openLinkAndExit()
            }
        }

        viewModel.loginForLink.observe(this) {
            showLoginPrompt()
        }

        // Null states are skipped, so renderState only ever receives real states.
        viewModel.currentState.observe(this) { viewState ->
            if (viewState != null) {
                renderState(viewState)
            }
        }

        // The bookmark change is announced for accessibility only when it concerns the visible
        // item; events for other pages stay silent.
        viewModel.bookmarkEvent.observe(this) { itemBookmarkedPair ->
            itemBookmarkedPair ?: return@observe

            val (item, bookmarked) = itemBookmarkedPair

            if (item == currentItem) {
                val announcement =
                    getString(if (bookmarked) R.string.ed_bookmark else R.string.ed_unbookmark)
                sendAccessibilityEvent(announcement)
            }
        }

        viewModel.error.observe(this) { throwable ->
            error(throwable)
        }

    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart(this)
    }

    override fun onPause() {
        super.onPause()

        // Only the visible holder is paused here and resumed in onResume; other pages are left
        // alone.
        articleViewHolder?.pause()

        viewModel.stopParsleyEngagement()
    }

    override fun onStop() {
        super.onStop()

        viewModel.stopParsleyEngagement()
    }

    override fun onResume() {
        super.onResume()

        articleViewHolder?.resume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Every created holder gets the new configuration, not just the visible one.
        articleListViewState.articleViewHolders.values.forEach { viewHolder ->
            viewHolder.configurationChanged(newConfig)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the visible item's id under the key that onCreate reads back; the value is empty
        // when no page has been reported yet.
        outState.putString("article_id", articleViewHolder?.item?.id ?: "")
        super.onSaveInstanceState(outState)
    }

    override fun finish() {
        super.finish()
        // The exit transition is set after super.finish: no enter animation and a slide-down exit.
        // API 34 and later use the newer call, and older versions use overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                0,
                R.anim.slide_down_anim
            )
        } else {

            overridePendingTransition(
                0,
                R.anim.slide_down_anim
            )
        }
    }

    override fun onDestroy() {
        // Releases whatever the loader still holds before the activity is torn down.
        articleListViewState.articleLoader?.destroyRemaining()
        super.onDestroy()
    }

    /**
     * Only the first state, or one whose article list differs from the previous list, updates the
     * UI. Any other state just replaces currentState, so a state with the same articles leaves the
     * pager untouched.
     */
    private fun renderState(viewState: ArticleListViewModel.ViewState) {
        val oldViewState = currentState
        currentState = viewState

        if (oldViewState == null || isDifferent(oldViewState)) {

            // if not found redirect to webview
            if (viewState.getArticleList().firstOrNull()?.cmsId == "not_found") {
                finish()
                openWebViewWithUrl(viewState.getArticleList().firstOrNull()?.link)
            } else {

                // use starting position if it exists
                articleListViewState.positionState.intValue = viewState.startingPosition()

                // send list state
                articleListViewState.articlesState.value = viewState.getArticleList()
            }

        }
    }

    override fun clickedMediaButtonAtPosition(fragment: ArticleViewHolder, view: View, position: Int) {
        openMediaGalleryForItemAtPosition(fragment.item)
    }

    override fun clickedOBRecommendation(
        fragment: ArticleViewHolder,
        obRecommendation: OBRecommendation
    ) {
        openedOBRecommendation(obRecommendation)
    }

    override fun clickedOBDisclosure(fragment: ArticleViewHolder, obRecommendation: OBRecommendation) {
        openInCustomTabs(obRecommendation.disclosure.clickUrl)
    }

    override fun clickedOBLogo(fragment: ArticleViewHolder, url: String) {
        openInCustomTabs(url)
    }

    override fun goFullscreen() {
        hideSystemUI()
        articleListViewState.fullscreenState.value = true
    }

    override fun exitFullscreen() {
        showSystemUI()
        articleListViewState.fullscreenState.value = false
    }

    /**
     * Compares the old state's articles with the current state's. It returns false when there is
     * no current state, which cannot happen from renderState because that method sets currentState
     * first.
     */
    private fun isDifferent(oldState: ArticleListViewModel.ViewState): Boolean {
        return currentState?.let {
            oldState.areArticlesDifferent(it.getArticleList())
        } ?: false
    }

    private fun error(e: Exception) {
        showError(NewsApplication.get(), "Error loading requested article", e)
    }

    /**
     * Opens the gallery at index 0 with the current ad flag; this needs a state to have been
     * rendered.
     */
    private fun openMediaGalleryForItemAtPosition(item: NewsItem3) {
        startActivity(
            MediaGalleryActivity.intentWithItem(
                this,
                item,
                0,
                currentState!!.isShowingAds()
            )
        )
    }

    /**
     * Paid recommendations open in Custom Tabs and others in the in-app Outbrain web view; the URL
     * is resolved before the paid check.
     */
    private fun openedOBRecommendation(recommendation: OBRecommendation?) {
        val outbrainLink = Outbrain.getUrl(recommendation)
        if (recommendation!!.isPaid) {
            openInCustomTabs(outbrainLink)
        } else {
            openOutbrainLink(outbrainLink)
        }
    }

    private fun openOutbrainLink(link: String) {
        val intent = Intent(this, OutbrainWebViewActivity::class.java)
        intent.putExtra(WebViewActivity.URL, link)
        startActivity(intent)
    }

    /**
     * Opens the link in a Custom Tab whose toolbar uses color_primary_alt.
     */
    private fun openInCustomTabs(link: String?) {
        val builder = CustomTabsIntent.Builder()

        val primaryColor = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.color_primary_alt))
            .build()

        builder.setDefaultColorSchemeParams(primaryColor)

        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(link))
    }

    /**
     * Raises the shared multiplier, then applies its new value to the visible holder only.
     */
    internal fun formatText() {
        TextSizeSettings.get().increaseMultiplier()
        applyTextSizeSettings(TextSizeSettings.get().currentMultiplier)
    }

    private fun applyTextSizeSettings(multiplier: Float) {
        articleViewHolder?.applyTextSizeSettings(multiplier)
    }

    /**
     * Returns the current pager position under ARTICLES_POS with RESULT_OK before closing.
     */
    fun sendResultsAndFinish() {
        val intent = newResultIntent()
        intent.putExtra(ARTICLES_POS, articleListViewState.positionState.intValue)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun openLinkAndExit() {
        openWebViewWithUrl(deepLinkUrl)
        finish()
    }

    private fun showLoginPrompt() {
        openLoginPromptActivity()
    }

    /**
     * Ignored while lockShare is set. After a share, two analytics events are logged and the lock
     * is cleared by a block passed to timer with 3 seconds, launched in lifecycleScope.
     */
    internal fun shareNewsItem3(item: NewsItem3) {
        if (lockShare) {
            return
        }

        startActivity(
            Intent.createChooser(
                shareIntentForItem(item.title, item.itemLink()),
                getString(R.string.share_story)
            )
        )
        analytics.log(Analytic.NAVIGATION_SHARE_ARTICLE)
        analytics.log(Analytic.SHARE_CARD)
        lockShare = true
        lifecycleScope.launch {
            timer(3, TimeUnit.SECONDS) {
                lockShare = false
            }
        }
    }

    private fun shareIntentForItem(title: String?, link: String?): Intent {
        val intent = Intent()
        intent.type = "text/plain"
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, contentStringForTitleAndLink(title, link))
        return intent
    }

    /**
     * Joins title and link with " - " and drops the separator when either part is missing. For
     * example, "Storm" and "x" give "Storm - x", a null or empty title gives "x", a null link
     * gives "Storm", and both null give an empty string.
     */
    private fun contentStringForTitleAndLink(title: String?, link: String?): String {
        var content = if (title != null) title else ""
        if (link != null) {
            if (content.isNotEmpty()) {
                content += " - "
            }
            content += link
        }
        return content
    }


}
