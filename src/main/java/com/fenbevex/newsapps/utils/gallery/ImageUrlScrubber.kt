/*
 * Normalises story image links for the zoomable gallery. The scheme is forced to https, then query
 * parameters that shrink or crop the image are dropped and the rest are kept.
 */
package com.fenbevex.newsapps.utils.gallery

import android.net.Uri

/**
 * Query parameters image services use to serve a smaller or cropped copy of an image.
 */
private val SIZING_PARAMETERS = setOf(
    "w", "h", "width", "height", "resize", "crop", "fit", "quality", "q", "size", "dpr"
)

/**
 * Turns the image links of stories into links to the full image, for the gallery where the
 * image can be zoomed.
 */
object ImageUrlScrubber {

    /**
     * [url] with surrounding white space, an "http" scheme (upgraded to "https") and the sizing
     * query parameters removed; other parameters stay. For example
     * "http://img.example/a.jpg?w=320&h=180&v=2" becomes "https://img.example/a.jpg?v=2".
     */
    fun scrub(url: String): String {
        var scrubbed = url.trim()
        // A protocol-relative link such as "//img.example/a.jpg" is given https as well.
        if (scrubbed.startsWith("//")) {
            scrubbed = "https:$scrubbed"
        } else if (scrubbed.startsWith("http://", ignoreCase = true)) {
            scrubbed = "https://" + scrubbed.substring("http://".length)
        }

        val uri = Uri.parse(scrubbed)
        // Opaque URIs such as mailto: or data: have no query to edit and come back as they are.
        if (uri.isOpaque) {
            return scrubbed
        }
        val names = uri.queryParameterNames
        // A URL without parameters is returned as the trimmed, upgraded string, without being
        // rebuilt.
        if (names.isEmpty()) {
            return scrubbed
        }
        val builder = uri.buildUpon().clearQuery()
        // Names are compared in lower case, so W=320 is dropped too. Every value of a repeated
        // name that is kept is added back, name by name in order of first appearance.
        names.filterNot { it.lowercase() in SIZING_PARAMETERS }.forEach { name ->
            uri.getQueryParameters(name).forEach { value ->
                builder.appendQueryParameter(name, value)
            }
        }
        return builder.build().toString()
    }
}
