/*
 * Creates one WebView per article index on first request, caches it, and renders each news item's
 * HTML body, with any dateline placed in the first paragraph, at a text scale that combines the
 * system font scale with the app's text-size setting. webviewForIndex is the entry point:
 * loadWebview sets up settings, cookies and ad registration, loadBody builds the HTML, and setBody
 * loads it against a base URL. Each cached state starts with isLoading true, and the page-finished
 * callback sets it to false. applyJavascript sends a string to every cached view, and destroy or
 * destroyRemaining detach, destroy and forget views.
 */
package com.fenbevex.newsapps.view.article

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.ads.MobileAds
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.article.ArticleUtils
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import org.jsoup.Jsoup
import java.util.Locale

private const val HTML_PARAGRAPH_TAG = "p"
private const val COMMA = ","
private const val WEB_VIEW_ENCODING = "utf-8"
private const val WEB_VIEW_MIME_TYPE = "text/html"
private const val ENCODE_DASH = "&mdash;"

class ArticleWebviewLoader(val activity: BaseActivity, val newsItems: List<NewsItem3>) {
    /**
     * Keyed by article index; an entry exists from its first webviewForIndex call until destroy or
     * destroyRemaining removes it.
     */
    private var webviewStates: MutableMap<Int, ArticleWebViewState> = mutableMapOf()

    /**
     * Repeated calls for the same index return the same cached state; an index outside newsItems
     * throws from the list access.
     */
    fun webviewForIndex(index: Int): ArticleWebViewState {
        if (webviewStates.containsKey(index).not()) {
            webviewStates[index] = loadWebview(newsItems[index], index)
        }
        // The non-null assertion holds because the entry was inserted just above if it was
        // missing.
        return webviewStates[index]!!
    }

    private fun loadWebview(item: NewsItem3, index: Int): ArticleWebViewState {
        Log.i("Article Loader", "Loading webview for index $index")

        // Inflated with no parent, so the caller must attach it; the cast fails if the layout's
        // root is not a WebView.
        val webview = LayoutInflater.from(activity.applicationContext)
            .inflate(R.layout.article_webview, null, false) as WebView

        webview.settings.javaScriptEnabled = true
        webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webview.settings.mediaPlaybackRequiresUserGesture = false
        webview.settings.domStorageEnabled = true

        // CookieManager is a process-wide singleton, so this setting applies to all WebViews,
        // while third-party cookies are enabled per view.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)

        MobileAds.registerWebView(webview)

        val webviewState = ArticleWebViewState(webview)
        loadBody(webviewState, item)

        return webviewState
    }

    private fun loadBody(webviewState: ArticleWebViewState, item: NewsItem3) {
        val fontScale = activity.resources.configuration.fontScale
        val sizeMultiplier = TextSizeSettings.get().currentMultiplier
        // Example: a font scale of 1.15 and a multiplier of 1.2 give 1.38.
        val multiplier = fontScale * sizeMultiplier

        val body = item.body
        val dateline = item.dateline
        val isDatelineSet = dateline.isNullOrEmpty()
            .not() // Make sure @dateline is not nil or empty

        val finalBody = if (isDatelineSet) {
            injectDatelineIntoBody(dateline, body)
        } else {
            body
        }

        setBody(
            webviewState,
            item,
            ArticleUtils.htmlBody(
                activity,
                activity.configuration,
                true,
                item,
                finalBody,
                multiplier,
                Utils.isTablet(activity)
            )
        )
    }

    private fun setBody(
        articleWebViewState: ArticleWebViewState,
        item: NewsItem3,
        body: String
    ) {
        val configuration = NewsAppConfiguration.configuration
        val webview = articleWebViewState.webview

        // The client is replaced on every load; its callback clears isLoading on the shared state
        // object that callers read.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                articleWebViewState.isLoading = false
            }
        }

        // Relative links and resources in the body resolve against the canonical link, or against
        // the station URL when there is none.
        item.seo.canonicalLink.let {
            if (it != null) {
                webview.loadDataWithBaseURL(
                    it,
                    body,
                    WEB_VIEW_MIME_TYPE,
                    WEB_VIEW_ENCODING,
                    null
                )
            } else {
                webview.loadDataWithBaseURL(
                    configuration.stationDetails.url,
                    body,
                    WEB_VIEW_MIME_TYPE,
                    WEB_VIEW_ENCODING,
                    null
                )
            }
        }
    }

    private fun injectDatelineIntoBody(dateline: String?, body: String): String {
        // Create dateline text and separator
        val info = dateline!!.let {
            // If no comma found in dateline, format in all caps
            if (!it.contains(COMMA)) {
                it.uppercase(Locale.getDefault())
            } else {
                // Comma found; format location and date
                val arr = it.split(COMMA.toRegex(), limit = 2)
                val location = arr[0]
                val date = arr[1].trim { char -> char <= ' ' }

                "$location, $date"
            }
        }
        // The prefix ends with an em dash and a space, e.g. "TAMPA &mdash; ", so the paragraph
        // text follows directly.
        val datelinePrefix = "$info $ENCODE_DASH "

        // Inject dateline into first paragraph
        val doc = Jsoup.parse(body)
        val firstParagraph = doc.body().getElementsByTag(HTML_PARAGRAPH_TAG)
        // Without a paragraph the prefix is dropped, but the body is still re-serialized by Jsoup
        // as a full html document.
        if ((firstParagraph.size > 0) && (firstParagraph[0] != null)) {
            firstParagraph[0].prepend(datelinePrefix)
        }

        return doc.html()
    }

    /**
     * Each cached view receives the string through loadUrl, including views whose page is still
     * loading.
     */
    fun applyJavascript(javascript: String) {
        webviewStates.values.forEach {
            it.webview.loadUrl(javascript)
        }
    }

    fun destroyRemaining() {
        // The map is not changed inside the loop, so iterating its keys is allowed; clearing
        // happens afterwards.
        webviewStates.keys.forEach {
            destroyWebviewState(webviewStates[it]!!, it)
        }
        webviewStates.clear()
    }

    fun destroy(index: Int) {
        webviewStates[index]?.let {
            destroyWebviewState(it, index)
        }
        webviewStates.remove(index)
    }

    private fun destroyWebviewState(webviewState: ArticleWebViewState, index: Int) {
        // The view is detached before destroy; the cast assumes its parent is a ViewGroup.
        if (webviewState.webview.parent != null) {
            val parent = webviewState.webview.parent as ViewGroup
            parent.removeView(webviewState.webview)
        }
        // Swapping in empty clients drops the callback that refers to this state before the view
        // is destroyed.
        webviewState.webview.webViewClient = object : WebViewClient() {}
        webviewState.webview.webChromeClient = object : WebChromeClient() {}
        webviewState.webview.destroy()

        Log.i("Article Loader", "Webview destroyed index $index")
    }

    class ArticleWebViewState(
        val webview: WebView,
        var isLoading: Boolean = true
    )
}
