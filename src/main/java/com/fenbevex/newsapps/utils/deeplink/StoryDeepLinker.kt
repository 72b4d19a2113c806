package com.fenbevex.newsapps.utils.deeplink

import android.content.Context
import android.content.Intent
import com.fenbevex.newsapps.activity.article.ArticleListActivity3

class StoryDeepLinker {
    private var link: String? = null

    fun setStoryDeepLink(url: String) {
        this.link = url
    }

    /**
     * Does nothing when no link is pending, so calling it repeatedly opens the story at most once
     * per set link.
     */
    fun showDeepLinkStory(context: Context) {
        link?.let {
            val intent = ArticleListActivity3.deepLinkForUrl(context, it)
            // Needed because the context may not be an Activity; starting an activity from a
            // non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            link = null // Now that we have done it once, get that link out of here
        }
    }
}
