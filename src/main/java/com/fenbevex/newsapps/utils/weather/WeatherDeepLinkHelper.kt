/*
 * Holds one pending weather deep link target in memory. The setter stores it, and the getter
 * returns it and resets it to NONE.
 */
package com.fenbevex.newsapps.utils.weather

/**
 * Carries a deep link into the weather tab from where it is received (NewsTabsActivity) to the
 * tab, which may not be shown yet. The link is handed out once: reading [deeplinkType] clears it,
 * so showing the weather tab again later does not jump to the linked segment a second time.
 */
object WeatherDeepLinkHelper {

    enum class Type {
        NONE,
        CLOSINGS,
        WEATHER_ALERTS,
        RADAR
    }

    /**
     * Two reads in a row give the stored type, then NONE.
     */
    var deeplinkType: Type = Type.NONE
        get() {
            val type = field
            field = Type.NONE
            return type
        }
}
