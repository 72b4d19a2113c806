/*
 * The three list contexts; NewsFeedView branches on them for data source, rows, ads and
 * navigation.
 */
package com.fenbevex.newsapps.view.news

/**
 * Where a news feed list is shown: a section of the news tab, a single feed opened on its own
 * (feed viewer, bookmarks), or the story results of a search.
 */
enum class Mode {
    NORMAL,
    SINGLE_FEED,
    SEARCH
}
