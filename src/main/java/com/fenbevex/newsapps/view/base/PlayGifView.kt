/*
 * A custom View that decodes a raw resource as a Movie and redraws it every frame, or falls back
 * to a plain drawable. setImageResource sets the state that onMeasure sizes from and onDraw
 * paints. onDraw hands movies to drawMovieFrame, which picks the frame from the clock.
 */
package com.fenbevex.newsapps.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * Plays an animated GIF resource in a loop, for devices older than API 28 where
 * AnimatedImageDrawable is not available (the splash screen inflates it from
 * R.layout.splash_logo_play_gif). A resource that is not a GIF is drawn as a still drawable.
 */
@Suppress("DEPRECATION")
class PlayGifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * After setImageResource, at most one of movie and stillImage is non-null. Before it, both are
     * null and nothing is drawn.
     */
    private var movie: Movie? = null
    private var stillImage: Drawable? = null
    /**
     * Uptime of the first drawn frame, with 0 meaning the animation has not started.
     */
    private var movieStart = 0L

    init {
        // Movie cannot draw on a hardware-accelerated canvas on the API levels this view serves.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        // A zero-size decode is discarded like a failed one, so the divisions in drawMovieFrame
        // never get a zero divisor.
        movie = resources.openRawResource(resId).use { Movie.decodeStream(it) }
            ?.takeIf { it.width() > 0 && it.height() > 0 }
        stillImage = if (movie == null) ContextCompat.getDrawable(context, resId) else null
        movieStart = 0L
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the movie's size first, then the drawable's, clamping a drawable's -1 (no
        // intrinsic size) to 0. For a 200px GIF, resolveSize gives 150 under AT_MOST 150 and 300
        // under EXACTLY 300.
        val intrinsicWidth = movie?.width() ?: stillImage?.intrinsicWidth ?: 0
        val intrinsicHeight = movie?.height() ?: stillImage?.intrinsicHeight ?: 0
        setMeasuredDimension(
            resolveSize(intrinsicWidth.coerceAtLeast(0), widthMeasureSpec),
            resolveSize(intrinsicHeight.coerceAtLeast(0), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentMovie = movie
        if (currentMovie != null) {
            drawMovieFrame(canvas, currentMovie)
            // Keeps the animation running for as long as the view is drawn.
            postInvalidateOnAnimation()
            return
        }
        stillImage?.let { image ->
            image.setBounds(0, 0, width, height)
            image.draw(canvas)
        }
    }

    /**
     * Draws the frame for the time elapsed since the first frame, scaled to fit the view and
     * centred in it.
     */
    private fun drawMovieFrame(canvas: Canvas, currentMovie: Movie) {
        val now = SystemClock.uptimeMillis()
        if (movieStart == 0L) {
            movieStart = now
        }
        // A GIF without timing information reports a duration of 0; it is shown as one frame.
        val duration = currentMovie.duration()
        // For example, a 1000ms duration with 2350ms elapsed gives frame time 350, so the
        // animation repeats every second.
        currentMovie.setTime(if (duration > 0) ((now - movieStart) % duration).toInt() else 0)

        // Uses a fit-inside scale: a 200 by 100 movie in a 400 by 300 view scales by min(2, 3) =
        // 2, draws 400 by 200 and sits 50px down.
        val scale = min(width.toFloat() / currentMovie.width(), height.toFloat() / currentMovie.height())
        val left = (width - currentMovie.width() * scale) / 2f
        val top = (height - currentMovie.height() * scale) / 2f
        canvas.save()
        canvas.translate(left, top)
        canvas.scale(scale, scale)
        currentMovie.draw(canvas, 0f, 0f)
        canvas.restore()
    }
}
