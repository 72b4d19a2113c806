/*
 * Pairs a background and a foreground color; both can be reassigned.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.ui.graphics.Color

data class ShelfStyle(
    var backgroundColor: Color,
    var foregroundColor: Color
)
