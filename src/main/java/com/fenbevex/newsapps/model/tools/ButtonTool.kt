/*
 * Holds the data for one tappable tools row: a mutable title plus an optional news item or custom
 * tool. toString prints only the title.
 */
package com.fenbevex.newsapps.model.tools

import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.sections.v3.CustomTool

/**
 * A tappable row of the tools list. A tap is dispatched by title; a row may also carry the news
 * item or the station's custom tool it opens (its link).
 */
class ButtonTool(
    var title: String,
    var newsItem: NewsItem? = null,
    var customTool: CustomTool? = null
) {
    override fun toString(): String = "ButtonTool(title=$title)"
}
