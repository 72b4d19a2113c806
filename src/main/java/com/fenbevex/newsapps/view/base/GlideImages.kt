/*
 * Two composables that host a classic ImageView inside Compose and fill it through Glide. Each
 * stores the address it last requested in the view's tag. Update runs on every recomposition but
 * starts a load only when the address has changed.
 */
package com.fenbevex.newsapps.view.base

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/**
 * A remote image loaded by Glide and decoded no larger than the view it fills, so big source
 * images do not cost full-size bitmaps. Screens name the address [urlString] or [imageUrl].
 */
@Composable
fun DownsampledGlideImage(
    modifier: Modifier = Modifier,
    urlString: String? = null,
    imageUrl: String? = null,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
) {
    // urlString wins when both are given. With both null, the tag is still null and already
    // matches, so no load starts and the view stays blank.
    val url = urlString ?: imageUrl
    AndroidView(
        modifier = modifier,
        factory = { context -> ImageView(context).apply { this.scaleType = scaleType } },
        update = { view ->
            view.scaleType = scaleType
            // The tag holds the address being shown, so recompositions do not restart the load.
            if (view.tag != url) {
                view.tag = url
                // Glide's into replaces any earlier request on the same view, so a quick change of
                // address ends up showing the newest image.
                Glide.with(view)
                    .load(url)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .into(view)
            }
        },
    )
}

/**
 * A remote image cropped to fill its bounds. When the load fails, [errorImageResource] is shown
 * instead, unless it is 0.
 */
@Composable
fun NewsImage(
    modifier: Modifier = Modifier,
    @DrawableRes errorImageResource: Int = 0,
    imageURL: String?,
) {
    AndroidView(
        modifier = modifier,
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        update = { view ->
            if (view.tag != imageURL) {
                view.tag = imageURL
                val request = Glide.with(view).load(imageURL)
                // The error drawable is set only for a nonzero id, since 0 stands for no resource
                // here.
                if (errorImageResource != 0) {
                    request.error(errorImageResource).into(view)
                } else {
                    request.into(view)
                }
            }
        },
    )
}
