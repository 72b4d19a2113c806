/*
 * Ad and content each get their own play, pause, resume and end callbacks, so a listener can tell
 * the pre-roll from the story. Only fullscreen and error carry an argument: the new state or the
 * cause.
 */
package com.fenbevex.newsapps.model.video

/**
 * Events of one video player: its pre-roll ad, the content, fullscreen and errors. Every callback
 * defaults to a no-op, so a listener overrides only the events it needs.
 */
interface VideoPlaybackListener {
    fun adPlay() {}
    fun adPause() {}
    fun adResume() {}
    fun adEnded() {}

    /**
     * The content started playing for the first time.
     */
    fun videoPlay() {}
    fun videoResume() {}
    fun videoPause() {}
    fun videoEnded() {}

    /**
     * The player was asked to stop; it is not released by this.
     */
    fun videoStopped() {}
    fun videoReady() {}
    fun fullscreen(enabled: Boolean) {}
    fun error(throwable: Throwable) {}
}
