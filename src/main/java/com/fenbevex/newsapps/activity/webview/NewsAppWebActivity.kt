/*
 * Web screen whose toolbar shows the station's brand name whenever the page title is null, empty
 * or only whitespace.
 */
package com.fenbevex.newsapps.activity.webview

/**
 * Web pages of the station: links in stories, the terms, privacy and account pages. The toolbar
 * shows the page's title, or the station's name until the page has one.
 */
class NewsAppWebActivity : WebViewActivity() {

    override fun toolbarTitle(pageTitle: String?): String =
        pageTitle?.takeIf { it.isNotBlank() } ?: configuration.stationDetails.brandName
}
