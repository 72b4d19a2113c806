/*
 * Selects the video feed's placement; only NORMAL highlights the current video.
 */
package com.fenbevex.newsapps.view.video

/**
 * Where a video feed is shown: NORMAL is the watch tab's shelf, SEARCH the video search results.
 */
enum class Mode {
    NORMAL,
    SEARCH
}
