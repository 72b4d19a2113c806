/*
 * Holds a closed range of scales, from minSnapScale to maxSnapScale, and supports `in` checks
 * against it; equality and hashing use both bounds.
 */
package com.britevex.zoomable

internal class OverZoomConfig(
    val minSnapScale: Float,
    val maxSnapScale: Float,
) {

    /**
     * Both ends are inclusive: for 1.0..3.0, both 1.0 and 3.0 are in the range, and a NaN scale
     * never is, since every comparison with NaN is false.
     */
    operator fun contains(scale: Float): Boolean =
        minSnapScale <= scale && scale <= maxSnapScale

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverZoomConfig) return false
        return minSnapScale == other.minSnapScale && maxSnapScale == other.maxSnapScale
    }

    override fun hashCode(): Int {
        var result = minSnapScale.hashCode()
        result = 31 * result + maxSnapScale.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverZoomConfig(${minSnapScale.roundToTenths()}..${maxSnapScale.roundToTenths()})"
    }

}
