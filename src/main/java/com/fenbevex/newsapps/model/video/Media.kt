/*
 * Defines playable media as an interface with a mutable position, plus a simple implementation
 * whose ad decision is fixed when it is constructed.
 */
package com.fenbevex.newsapps.model.video

import android.net.Uri

/**
 * What a player plays: the stream, where to start or resume it, and whether a pre-roll ad is
 * wanted.
 */
interface Media {
    val url: String

    /**
     * Content position in milliseconds; the player stores it when it is released and seeks back
     * to it when it is rebuilt. 0 means the start.
     */
    var currentPosition: Long

    fun playAds(): Boolean
}

/**
 * A stream with its starting position, the ad decision and the ad tag built for it.
 */
class SimpleMedia(
    override val url: String,
    override var currentPosition: Long,
    private val showAds: Boolean,
    val adUri: Uri
) : Media {
    /**
     * Returns the showAds flag given at construction, which cannot change afterwards.
     */
    override fun playAds(): Boolean = showAds
}
