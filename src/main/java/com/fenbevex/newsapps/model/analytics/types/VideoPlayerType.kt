/*
 * Action text for maximizing or minimizing the video player.
 */
package com.fenbevex.newsapps.model.analytics.types

enum class VideoPlayerType(val action: String) {
    MAXIMIZE("Maximize"),
    MINIMIZE("Minimize")
}
