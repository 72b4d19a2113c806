/*
 * Callbacks a gallery page uses to pass taps and fullscreen requests up to the screen hosting it.
 */
package com.fenbevex.newsapps.view.article.gallery.delegate

import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem

/**
 * What the media gallery's pages report to the screen that hosts them.
 */
interface MediaViewDelegate {

    /**
     * The play button over a video was pressed.
     */
    fun playButtonForSubItemPressed(subItem: NewsItem)

    /**
     * The same play press, for a LeadItem.
     */
    fun playButtonForSubItemPressed3(subItem: LeadItem)

    /**
     * An image was tapped.
     */
    fun imageForSubItemPressed(subItem: NewsItem)

    /**
     * The same image tap, for a LeadItem.
     */
    fun imageForSubItemPressed3(subItem: LeadItem)

    fun goFullscreen()

    fun exitFullscreen()

    /**
     * The page was tapped outside its media.
     */
    fun viewClicked()
}
