/*
 * Web screen that logs one link-open event, with the opened URL, on first creation.
 */
package com.fenbevex.newsapps.activity.webview

import android.os.Bundle
import com.fenbevex.newsapps.model.analytics.Analytic

/**
 * A recommended story (from below an article) opened in the app.
 */
class OutbrainWebViewActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state is null only on first creation, so recreating the screen does not log
        // the open again.
        if (savedInstanceState == null) {
            analytics.log(Analytic.LINK_OPEN, url)
        }
    }
}
