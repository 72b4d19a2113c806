/*
 * Turns window insets into a single keyboard height callback through ViewCompat's insets listener.
 * A View receiver overload forwards to the plain function.
 */
package com.fenbevex.newsapps.utils.base

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Reports the soft keyboard's height over [view] in pixels each time the window insets change:
 * 0 while the keyboard is hidden. The part of the keyboard inset that covers the navigation bar is
 * left out, since the window's content already stops above that bar. The view keeps its own inset
 * handling.
 */
fun addKeyboardListener(view: View, listener: (View, Int) -> Unit) {
    // Setting a listener replaces any earlier one on this view, so only the last keyboard listener
    // added to a view is called.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // For example, a 900 px keyboard inset over a 120 px navigation bar reports 780. If the
        // bars inset is larger than the keyboard's, the result clamps to 0.
        val keyboardHeight = if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
            (imeBottom - barsBottom).coerceAtLeast(0)
        } else {
            0
        }
        listener(v, keyboardHeight)
        ViewCompat.onApplyWindowInsets(v, insets)
    }
}

/**
 * Receiver form of [addKeyboardListener].
 */
@JvmName("addKeyboardListenerTo")
fun View.addKeyboardListener(listener: (View, Int) -> Unit) {
    addKeyboardListener(this, listener)
}
