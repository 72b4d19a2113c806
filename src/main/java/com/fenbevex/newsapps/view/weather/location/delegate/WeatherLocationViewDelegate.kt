package com.fenbevex.newsapps.view.weather.location.delegate

/**
 * What the location view asks of the screen that shows it.
 */
interface WeatherLocationViewDelegate {
    /**
     * The location view is done and should be closed.
     */
    fun onClose()

    /**
     * Announces [text] to accessibility services, e.g. the tab's title after the view closed.
     */
    fun onSendAccessibilityEvent(text: String)
}
