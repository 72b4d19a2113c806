/*
 * A click handler that does nothing when invoked.
 */
package com.fenbevex.newsapps.view.video

internal val VideoThumbnailClickAction: () -> Unit = {}
