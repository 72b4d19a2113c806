/*
 * Adds pinch, drag and double-tap zoom to any composable content. ZoomableState holds the scale
 * and offset as Compose state, plus the measured layout size. Zoomable writes that size on every
 * size change, feeds each pointer event of a gesture to onGesture, calls settle when the fingers
 * lift and animates double taps through animateScaleTo. A graphicsLayer on the inner box reads
 * scale and offset, so changes only redraw the layer. Clamping depends on layoutSize, so the
 * offset stays at zero until the box has been measured.
 */
package com.fenbevex.newsapps.view.article.gallery.zoomable

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Resting bounds of the scale; 1 is the content's laid-out size.
 */
private const val DEFAULT_MIN_SCALE = 1f
private const val DEFAULT_MAX_SCALE = 4f
/**
 * How far a pinch may go past the resting bounds while fingers are down.
 */
private const val DEFAULT_MIN_SNAP_SCALE = 0.8f
private const val DEFAULT_MAX_SNAP_SCALE = 5f
/**
 * Target of a double tap from rest, capped at maxScale.
 */
private const val DOUBLE_TAP_SCALE = 2.5f

/**
 * [value] rounded to one decimal place, e.g. 1.26 gives 1.3.
 */
fun roundToTenths(value: Float): Float = (value * 10f).roundToInt() / 10f

/**
 * Scale and position of zoomable content. The scale rests within [minScale]..[maxScale]; while the
 * fingers are down it may go past those bounds as far as [overZoomConfig] allows, and it snaps
 * back when they are lifted.
 */
@Stable
class ZoomableState(
    val minScale: Float = DEFAULT_MIN_SCALE,
    val maxScale: Float = DEFAULT_MAX_SCALE,
    val overZoomConfig: OverZoomConfig? = OverZoomConfig(DEFAULT_MIN_SNAP_SCALE, DEFAULT_MAX_SNAP_SCALE),
) {
    /**
     * Starts at 1 whatever minScale is, and only this class changes it.
     */
    var scale by mutableFloatStateOf(1f)
        private set

    /**
     * Translation of the content from its centred position, in pixels.
     */
    var offset by mutableStateOf(Offset.Zero)
        private set

    /**
     * Written by Zoomable's onSizeChanged; while it is zero every clamp pins the offset to the
     * centre.
     */
    internal var layoutSize: IntSize = IntSize.Zero

    /**
     * Animates to [targetScale] (kept within the resting bounds) around the centre, moving the
     * content back inside the frame.
     */
    suspend fun animateScaleTo(targetScale: Float) = coroutineScope {
        // The end offset is clamped for the target scale up front, so zooming back to 1 ends
        // centred, since both limits are 0 there.
        val target = targetScale.coerceIn(minScale, maxScale)
        val startOffset = offset
        val endOffset = clampOffset(startOffset, target)
        // Scale and offset animate in parallel child coroutines; coroutineScope returns only after
        // both end, so a caller reading scale afterwards gets the final value.
        launch {
            animate(scale, target) { value, _ -> scale = value }
        }
        launch {
            animate(0f, 1f) { fraction, _ ->
                offset = startOffset + (endOffset - startOffset) * fraction
            }
        }
    }

    /**
     * Applies one step of a pinch or drag: [zoom] around [centroid] (relative to the top left of
     * the content) and [pan].
     */
    internal fun onGesture(centroid: Offset, pan: Offset, zoom: Float) {
        // The snap limits can only widen the range: lower never exceeds minScale and upper is
        // never below maxScale; with no config they are the resting bounds.
        val lower = overZoomConfig?.minSnapScale?.coerceAtMost(minScale) ?: minScale
        val upper = overZoomConfig?.maxSnapScale?.coerceAtLeast(maxScale) ?: maxScale
        val newScale = (scale * zoom).coerceIn(lower, upper)
        // The zoom actually applied after clamping, e.g. scale 4 pinched by 1.5 is clamped to 5,
        // giving 1.25; using it keeps the content from jumping at the limit.
        val appliedZoom = newScale / scale
        // The point under the fingers stays under them: the centroid is taken relative to the
        // centre, where the scaling happens.
        val center = Offset(layoutSize.width / 2f, layoutSize.height / 2f)
        val fromCenter = centroid - center
        // A point p from the centre is drawn at p·scale + offset, so keeping the finger point c
        // fixed gives c + pan − (c − offset)·zoom. E.g. scale 1, offset 0, fingers 100 px right of
        // centre, zoom 2, no pan: 100 − 200 = −100, and the point stays under the fingers.
        val newOffset = fromCenter + pan - (fromCenter - offset) * appliedZoom
        scale = newScale
        // Clamped at once, so the content never uncovers the frame mid-gesture; below scale 1 it
        // stays centred.
        offset = clampOffset(newOffset, newScale)
    }

    /**
     * Snaps back within the resting bounds once the fingers are lifted.
     */
    internal suspend fun settle() {
        // An in-range scale with a fitting offset needs no animation and keeps its exact pinched
        // value.
        val inOverZoom = scale < minScale || scale > maxScale
        if (inOverZoom || offset != clampOffset(offset, scale)) {
            // Passing the current scale lets animateScaleTo clamp it, e.g. 0.8 animates up to 1
            // and 5 down to 4, and the offset is pulled back inside.
            animateScaleTo(scale)
        }
    }

    /**
     * Keeps a scaled-up image covering the frame: it may move at most as far as it overhangs.
     */
    private fun clampOffset(offset: Offset, scale: Float): Offset {
        // Allowed travel is the overhang on each side: a 1000 px wide frame at scale 2 allows ±500
        // px; at scale 1 or below it is 0.
        val maxX = (layoutSize.width * (scale - 1f) / 2f).coerceAtLeast(0f)
        val maxY = (layoutSize.height * (scale - 1f) / 2f).coerceAtLeast(0f)
        return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
    }
}

/**
 * Remembered without keys, so later argument changes are ignored and the first state stays for the
 * composable's lifetime.
 */
@Composable
fun rememberZoomableState(
    minScale: Float = DEFAULT_MIN_SCALE,
    maxScale: Float = DEFAULT_MAX_SCALE,
    overZoomConfig: OverZoomConfig? = OverZoomConfig(DEFAULT_MIN_SNAP_SCALE, DEFAULT_MAX_SNAP_SCALE),
): ZoomableState = remember { ZoomableState(minScale, maxScale, overZoomConfig) }

/**
 * Content that can be pinched to zoom, dragged while zoomed and double-tapped to zoom in or out.
 * A single tap calls [onTap]; [onScale] gets the resting scale after each zoom. At normal size
 * one-finger drags are left to the parent (a pager swipes on).
 */
@Composable
fun Zoomable(
    modifier: Modifier = Modifier,
    zoomableState: ZoomableState = rememberZoomableState(),
    onTap: () -> Unit = {},
    onScale: (Float) -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // Tap callbacks do not suspend and settling should not hold up the next gesture, so animations
    // are launched in this scope.
    val scope = rememberCoroutineScope()
    // The pointerInput blocks are keyed only on the state and keep running, so they call the
    // latest callbacks through these.
    val currentOnTap by rememberUpdatedState(onTap)
    val currentOnScale by rememberUpdatedState(onScale)

    Box(
        modifier = modifier
            .clipToBounds()
            .onSizeChanged { zoomableState.layoutSize = it }
            .pointerInput(zoomableState) {
                // With onDoubleTap set, a single tap fires only once no second tap follows.
                detectTapGestures(
                    onTap = { currentOnTap() },
                    onDoubleTap = {
                        scope.launch {
                            // Toggles: any zoom above the minimum returns to it; otherwise zoom in
                            // to 2.5, or to maxScale if lower.
                            val target = if (zoomableState.scale > zoomableState.minScale) {
                                zoomableState.minScale
                            } else {
                                DOUBLE_TAP_SCALE.coerceAtMost(zoomableState.maxScale)
                            }
                            zoomableState.animateScaleTo(target)
                            // Read after the animation ends, so onScale gets the resting value.
                            currentOnScale(zoomableState.scale)
                        }
                    }
                )
            }
            .pointerInput(zoomableState) {
                awaitEachGesture {
                    // The gesture starts even when another handler has already consumed the down.
                    awaitFirstDown(requireUnconsumed = false)
                    var transformed = false
                    do {
                        val event = awaitPointerEvent()
                        // Once any change arrives consumed by another handler, this gesture is
                        // given up until the next down.
                        val canceled = event.changes.any { it.isConsumed }
                        if (!canceled) {
                            // Counts fingers still down, so lifting one of two turns the rest into
                            // a drag, which only moves a zoomed image.
                            val fingers = event.changes.count { it.pressed }
                            // Pinches always zoom; single-finger drags only move a zoomed image.
                            if (fingers > 1 || zoomableState.scale > zoomableState.minScale) {
                                val zoom = event.calculateZoom()
                                val pan = event.calculatePan()
                                // Still events are skipped so they neither move the content nor
                                // mark the gesture as transformed.
                                if (zoom != 1f || pan != Offset.Zero) {
                                    // useCurrent = false takes the centroid from the previous
                                    // positions, the point the fingers held before this step.
                                    zoomableState.onGesture(event.calculateCentroid(useCurrent = false), pan, zoom)
                                    transformed = true
                                }
                                // Changes are consumed only when this handler acted, so at
                                // minScale a one-finger swipe stays unconsumed for the parent.
                                event.changes.forEach { if (it.positionChanged()) it.consume() }
                            }
                        }
                    } while (!canceled && event.changes.any { it.pressed })

                    // A gesture that never moved anything neither settles nor reports a scale.
                    if (transformed) {
                        scope.launch {
                            zoomableState.settle()
                            // Reported after settling, so the value lies within the resting
                            // bounds.
                            currentOnScale(zoomableState.scale)
                        }
                    }
                }
            }
    ) {
        // The transform sits on the inner box, so the outer box keeps its size and its clip hides
        // the overhang.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = zoomableState.scale
                    scaleY = zoomableState.scale
                    translationX = zoomableState.offset.x
                    translationY = zoomableState.offset.y
                },
            content = content
        )
    }
}
