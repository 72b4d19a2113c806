/*
 * Feed screen that takes its title and feed URL from the launch Intent and fetches the feed once
 * per instance, on the first onResume.
 */
package com.fenbevex.newsapps.activity.feedviewer

class NewsFeedActivity : FeedViewerActivity() {

    private var title: String = ""

    private var onceLoad = true

    override fun onResume() {
        super.onResume()
        // The title is read again on every resume, while the URL extra is required and read only
        // once.
        title = intent.getStringExtra(FeedViewerActivity.Args.TITLE) ?: ""

        if (onceLoad) {
            val url = intent.getStringExtra(FeedViewerActivity.Args.URL)!!
            viewModel.fetchFeed(url)
            onceLoad = false
        }
    }

    override fun title(): String = title

    override fun adTag(): String = "home"

}
