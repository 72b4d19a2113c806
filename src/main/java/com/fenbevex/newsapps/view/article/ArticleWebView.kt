/*
 * WebView subclass with the two usual view constructors; its touch handling passes each event
 * straight to WebView's own handling.
 */
package com.fenbevex.newsapps.view.article

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class ArticleWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

}
