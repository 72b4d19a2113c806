/*
 * Exposes swipe-up detection as a suspending PointerInputScope extension, for use inside a
 * pointerInput block.
 */
package com.fenbevex.newsapps.view.video

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Calls [onSwipeUp] after each upward drag of more than 20dp over the player; [offsetY] holds the
 * distance dragged so far.
 */
suspend fun PointerInputScope.onSwipeUpGesture(
    offsetY: MutableState<Float>,
    context: Context,
    onSwipeUp: () -> Unit
) {
    // Forwards all three arguments unchanged to detectSwipeUpGestures.
    detectSwipeUpGestures(offsetY, context, onSwipeUp)
}
