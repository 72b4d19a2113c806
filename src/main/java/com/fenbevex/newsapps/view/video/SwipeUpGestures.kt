/*
 * Turns a drag gesture into a single swipe-up callback. The caller-owned offset is reset when each
 * drag starts, only upward movement is added to it, and when the drag ends the callback fires if
 * the total passes the threshold.
 */
package com.fenbevex.newsapps.view.video

import android.content.Context
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.fenbevex.newsapps.utils.base.Utils

internal suspend fun PointerInputScope.detectSwipeUpGestures(
    offsetY: MutableState<Float>,
    context: Context,
    onSwipeUp: () -> Unit
) {
    detectDragGestures(
        onDragStart = { offsetY.value = 0f },
        onDragEnd = {
            // Only an upward drag longer than 20dp counts as a swipe up
            if (offsetY.value > Utils.dipToPx(context, 20f)) {
                onSwipeUp()
            }
        },
        onDrag = { change, dragAmount ->
            change.consume()

            val verticalDrag = dragAmount.y

            if (verticalDrag < 0) {
                // Upward drags give a negative y, so subtracting adds to the total: -5 then -8
                // gives 13px.
                offsetY.value = offsetY.value - verticalDrag
            }
        }
    )
}
