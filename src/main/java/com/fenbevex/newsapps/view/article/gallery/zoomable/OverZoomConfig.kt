/*
 * Holds an inclusive range of snap scales compared by value: equal bounds give equal configs with
 * equal hashes, and a scale is tested with in.
 */
package com.fenbevex.newsapps.view.article.gallery.zoomable

import androidx.compose.runtime.Immutable

/**
 * Configuration holding the min and max snap scale values of a zoom gesture.
 */
@Immutable
class OverZoomConfig(val minSnapScale: Float, val maxSnapScale: Float) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverZoomConfig) return false
        return minSnapScale == other.minSnapScale && maxSnapScale == other.maxSnapScale
    }

    /**
     * With bounds 1.0 and 3.0, both 1.0 and 3.0 are in range, while 3.01 is not.
     */
    operator fun contains(scale: Float): Boolean = minSnapScale <= scale && scale <= maxSnapScale

    override fun hashCode(): Int {
        var result = minSnapScale.hashCode()
        result = 31 * result + maxSnapScale.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverZoomConfig(${roundToTenths(minSnapScale)}..${roundToTenths(maxSnapScale)})"
    }
}
