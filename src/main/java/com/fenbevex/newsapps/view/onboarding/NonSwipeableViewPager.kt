/*
 * Subclasses ViewPager so that touch, swipe and key events never change the page. Pages move only
 * when code sets the current item.
 */
package com.fenbevex.newsapps.view.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager : ViewPager {
    constructor(context: Context) : super(context)
    /**
     * This two-argument constructor lets the view be inflated from XML layouts.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Disable all touch events
    override fun onTouchEvent(event: MotionEvent): Boolean = false

    // Disable swiping gestures
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    // Disable paging through key events
    override fun executeKeyEvent(event: KeyEvent): Boolean = false
}
