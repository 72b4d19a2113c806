/*
 * Picks one of two colour sets for the segmented picker's title, track and text.
 */
package com.fenbevex.newsapps.view.tools

/**
 * Where a segmented picker is drawn, which sets its colours: the tools list or the search panel.
 */
enum class SegmentedToolViewType {
    TOOLS,
    SEARCH
}
