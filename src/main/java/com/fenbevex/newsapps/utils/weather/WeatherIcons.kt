/*
 * Derives a weather condition from the last path segment of an icon URL, then maps it to a
 * drawable or to title-cased words. Both public functions go through iconName, so they always read
 * the same segment.
 */
package com.fenbevex.newsapps.utils.weather

import androidx.annotation.DrawableRes
import com.fenbevex.newsapps.R
import java.util.Locale

/**
 * The app draws weather conditions with its own icons rather than the images the feed links to.
 * An icon URL names its condition in its last path segment, e.g.
 * "https://media.api.example/weather/icons/partly-cloudy.png" or "daytime/clear".
 */
object WeatherIcons {

    /**
     * The drawable for the condition an icon URL names; unknown conditions get the partly cloudy
     * icon.
     */
    @DrawableRes
    fun iconResIdFromUrl(url: String?): Int {
        val type = iconName(url)
        return when {
            // The checks run in order and the first match wins. "thunderstorm-rain" hits thunder
            // before rain, and "partly-cloudy-sunny" gets the cloud icon, not the sunny one.
            type.contains("thunder") || type.contains("storm") -> R.drawable.ic_weather_thunderstorms
            type.contains("rain") || type.contains("shower") || type.contains("drizzle") -> R.drawable.ic_weather_rain
            type.contains("cloud") || type.contains("overcast") -> R.drawable.ic_weather_partly_cloudy
            type.contains("sun") || type.contains("clear") || type.contains("fair") -> R.drawable.ic_weather_sunny
            else -> R.drawable.ic_weather_partly_cloudy
        }
    }

    /**
     * The condition an icon URL names, in words for screen readers: "partly-cloudy.png" gives
     * "Partly Cloudy". An empty URL gives an empty string.
     */
    fun iconTypeFromUrl(url: String?): String =
        iconName(url)
            .split('-', '_', ' ')
            .filter { it.isNotEmpty() }
            .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.US) } }

    /**
     * The last path segment without its extension or query, in lower case.
     */
    private fun iconName(url: String?): String {
        // Null or blank gives "", which matches no condition and so gets the partly cloudy icon.
        if (url.isNullOrBlank()) return ""
        val path = url.substringBefore('?').substringBefore('#').trimEnd('/')
        // Only the last dot counts, so "light.rain.png" gives "light.rain". A segment without a
        // dot is kept whole: "daytime/clear/" gives "clear" once the trailing slash is trimmed.
        return path.substringAfterLast('/').substringBeforeLast('.').lowercase(Locale.US)
    }
}
