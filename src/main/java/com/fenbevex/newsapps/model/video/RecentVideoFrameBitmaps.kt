/*
 * Captures frames with a self-rescheduling Runnable on a main-looper Handler. resume posts it,
 * each run captures a frame and then posts itself again, and pause clears running and removes any
 * pending post. The first capture happens one interval after resume. Frames are kept in an
 * ArrayDeque used as a ring of at most capacity bitmaps, oldest first, and recent() reads the
 * newest end.
 */
package com.fenbevex.newsapps.model.video

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.google.android.exoplayer2.ui.PlayerView
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

/**
 * Copies what the player shows into a bitmap every [interval] while it plays, keeping the last
 * [capacity] frames, so a paused or released player can still show the frame it stopped on.
 * Frames are only taken from a TextureView surface; capture runs on the main thread and starts at
 * once.
 */
class RecentVideoFrameBitmaps(
    private val playerView: PlayerView,
    private val capacity: Int,
    interval: Long,
    unit: TimeUnit
) {
    /**
     * Converted once, so every post uses milliseconds; for example, 2 SECONDS gives 2000.
     */
    private val intervalMillis = unit.toMillis(interval)
    private val frames = ArrayDeque<Bitmap>(capacity)
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val captureTask = object : Runnable {
        override fun run() {
            // Ends the loop when running has been cleared, so no further run is posted.
            if (!running) return
            captureFrame()
            handler.postDelayed(this, intervalMillis)
        }
    }

    init {
        resume()
    }

    fun resume() {
        // Returns early when already running, so repeated resume calls never start a second loop
        // that would capture twice per interval.
        if (running) return
        running = true
        handler.postDelayed(captureTask, intervalMillis)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(captureTask)
    }

    /**
     * The newest frame, or null when none has been taken yet.
     */
    fun recent(): Bitmap? = frames.peekLast()

    private fun captureFrame() {
        // Only frames of a playing player are kept, so the last one is what was on screen when
        // playback stopped.
        if (playerView.player?.isPlaying != true) return
        // Other surface types, such as SurfaceView, have no getBitmap, so capture skips them
        // without error.
        val textureView = playerView.videoSurfaceView as? TextureView ?: return
        val width = textureView.width
        val height = textureView.height
        if (!textureView.isAvailable || width <= 0 || height <= 0) return

        // Once the ring is full the oldest bitmap is reused when it has the right size; the newest
        // one, which may be on screen as the thumbnail, is never written over.
        val reusable = if (frames.size >= capacity) frames.pollFirst() else null
        // Reuse needs equal width and height and a mutable bitmap. For example, a 1080x608 bitmap
        // is not reused after the view resizes to 720x405; a fresh bitmap is taken instead and the
        // old one is dropped.
        val frame = if (reusable != null && reusable.width == width && reusable.height == height &&
            reusable.isMutable
        ) {
            textureView.getBitmap(reusable)
        } else {
            textureView.getBitmap(width, height)
        }
        // getBitmap can return null. Then nothing is added, and the ring is one bitmap smaller
        // because a bitmap was already polled for reuse.
        frame?.let { frames.addLast(it) }
        // With capacity 0, the frame just taken is removed at once, so recent() stays null.
        while (frames.size > capacity) {
            frames.pollFirst()
        }
    }
}
