/*
 * Pads pressure strings from the weather feed to two decimals.
 */
package com.fenbevex.newsapps.utils.weather

/**
 * Formatting of the values the weather feed sends as text.
 */
object WeatherUtils {

    /**
     * Pressure is shown with two decimals in inches of mercury; the feed drops a trailing zero, so
     * "30.1" becomes "30.10". Values with no decimal part or with two or more decimals are kept as
     * they are.
     */
    fun addPressureTrailingZeroIfNeeded(pressure: String): String {
        val value = pressure.trim()
        val dot = value.indexOf('.')
        if (dot < 0) return value
        val decimals = value.length - dot - 1
        // Trace: "30.1" has its dot at index 2 and length 4, so decimals is 1 and the result is
        // "30.10". "30." has no decimals and stays, and the digit check leaves "30.x" alone.
        return if (decimals == 1 && value[dot + 1].isDigit()) value + "0" else value
    }
}
