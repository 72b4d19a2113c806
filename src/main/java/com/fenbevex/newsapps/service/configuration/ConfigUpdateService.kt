package com.fenbevex.newsapps.service.configuration

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration

/**
 * Brings the app's configuration up to date with the station's remote configuration.
 */
interface ConfigUpdateService {
    /**
     * Fetches the remote configuration and lays it over the app's configuration. Returns it, or
     * null when the device is offline or the fetch fails.
     */
    suspend fun updateConfiguration(): NewsConfiguration?
}
