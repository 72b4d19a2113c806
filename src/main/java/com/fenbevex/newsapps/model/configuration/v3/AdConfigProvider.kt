/*
 * Keeps process-wide ad state in a singleton. Writers call the two update overloads, and readers
 * call get and getIdInfo from any thread.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration

/**
 * Holds the ad settings and the device's advertising ID for the code that builds ad requests.
 * AdConfigService and AdIdService keep both up to date.
 */
object AdConfigProvider {

    /**
     * The advertising ID of the device; [id] is null while it is unknown.
     */
    class IdInfo(val id: String?, val isLimitedTracking: Boolean)

    /**
     * Volatile so that a value set by update on one thread is seen by readers on other threads; it
     * stays null until the first update.
     */
    @Volatile
    private var adConfig: AdConfig? = null

    // Until the ID is known, the user is treated as having limited ad tracking.
    @Volatile
    private var idInfo = IdInfo(null, true)

    /**
     * The latest fetched ad settings, else those of the app's configuration.
     */
    @JvmStatic
    fun get(): AdConfig = adConfig ?: NewsAppConfiguration.configuration.adConfig

    @JvmStatic
    fun getIdInfo(): IdInfo = idInfo

    fun update(adConfig: AdConfig) {
        this.adConfig = adConfig
    }

    fun update(idInfo: IdInfo) {
        this.idInfo = idInfo
    }
}
