/*
 * Holds Compose state for an article list: the articles, a position starting at -1, and bookmark
 * and fullscreen flags. It also keeps view holders keyed by Int and an optional web view loader.
 */
package com.fenbevex.newsapps.view.article

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.fragment.article.ArticleViewHolder
import com.fenbevex.newsapps.model.news.v3.NewsItem3

class ArticleListViewState(

    val articlesState : MutableState<List<NewsItem3>> = mutableStateOf(listOf()),

    val positionState : MutableIntState = mutableIntStateOf(-1),

    val bookmarkState : MutableState<Boolean> = mutableStateOf(false),

    val fullscreenState : MutableState<Boolean> = mutableStateOf(false)
) {

    /**
     * A plain HashMap rather than Compose state, so changes here do not trigger recomposition.
     */
    val articleViewHolders = HashMap<Int, ArticleViewHolder>()

    var articleLoader: ArticleWebviewLoader? = null

}
