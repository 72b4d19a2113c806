/*
 * Compose screen around a single WebView. onCreate sets the toolbar title from toolbarTitle(null),
 * builds the web view once inside AndroidView, loads the URL extra and registers a back callback.
 * The view is kept in a field so a re-run of the factory reuses it, and the lifecycle methods pass
 * resume and pause to it and destroy it at the end. PageClient and the chrome client update
 * loadingState and titleState, which drive the spinner and the toolbar.
 */
package com.fenbevex.newsapps.activity.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold

private const val LOG_TAG = "Web View"

/**
 * Shows the web page given in the [URL] extra below the app's toolbar. Web links stay in the page;
 * other links (mail, phone, app links) go to the apps that handle them. Back goes back through the
 * pages visited, then closes the screen.
 */
open class WebViewActivity : BaseActivity() {

    companion object {
        const val URL = "URL"
    }

    private val titleState = mutableStateOf("")
    /**
     * True from the start, so the spinner shows before the first onPageStarted.
     */
    private val loadingState = mutableStateOf(true)
    /**
     * Null before the factory first runs and after onDestroy.
     */
    private var webView: WebView? = null

    /**
     * Read once from the intent on first use; subclasses read it too.
     */
    protected val url: String? by lazy { intent?.getStringExtra(URL) }

    /**
     * The toolbar title for the page titled [pageTitle] (null until the page has told it).
     */
    protected open fun toolbarTitle(pageTitle: String?): String = pageTitle ?: ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Gives subclasses their fallback title before the page reports one.
        titleState.value = toolbarTitle(null)

        setContent {
            StandardToolbarScaffold(title = titleState) {
                Box(modifier = Modifier.fillMaxSize()) {
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = { context ->
                            (webView ?: WebView(context).apply {
                                settings.javaScriptEnabled = true
                                settings.domStorageEnabled = true
                                webViewClient = PageClient()
                                webChromeClient = object : WebChromeClient() {
                                    override fun onReceivedTitle(view: WebView?, title: String?) {
                                        titleState.value = toolbarTitle(title)
                                    }
                                }
                                // The activity's URL: inside apply a bare `url` is the web view's own.
                                val startUrl = this@WebViewActivity.url
                                // With no URL nothing loads, so the spinner is cleared here
                                // instead of waiting for a page that never finishes.
                                if (startUrl.isNullOrEmpty()) {
                                    loadingState.value = false
                                } else {
                                    loadUrl(startUrl)
                                }
                                webView = this
                            }).also { (it.parent as? android.view.ViewGroup)?.removeView(it) }
                        }
                    )
                    if (loadingState.value) {
                        LoadingView(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }

        // Registered with this activity as lifecycle owner; back walks the page history before
        // closing the screen.
        onBackPressedDispatcher.addCallback(this) {
            val view = webView
            if (view != null && view.canGoBack()) {
                view.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        // Lets the web view pause its processing while the screen is hidden.
        webView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        webView?.let {
            (it.parent as? android.view.ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page, including links followed inside the view, shows the spinner again
            // until onPageFinished.
            loadingState.value = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingState.value = false
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            // Lower-cased so that HTTPS and https match; a null scheme falls through to the intent
            // below.
            val scheme = uri.scheme?.lowercase()
            if (scheme == "http" || scheme == "https") {
                // Web pages load in this view.
                return false
            }
            // Returning true keeps the web view on its current page. For example, a mailto link
            // opens the mail app, and the page stays as it was.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                // When no app handles the link, the user gets a toast instead of a crash.
                Log.w(LOG_TAG, "No app opens $uri", e)
                showError(NewsApplication.get(), getString(R.string.could_not_open_link))
            }
            return true
        }
    }
}
