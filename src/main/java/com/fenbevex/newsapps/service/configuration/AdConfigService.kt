package com.fenbevex.newsapps.service.configuration

import com.fenbevex.newsapps.model.configuration.v3.AdConfig

/**
 * Fetches the station's latest ad settings.
 */
interface AdConfigService {
    /**
     * Fetches the ad settings and makes them current; returns null, keeping the current ones, when
     * the fetch fails.
     */
    suspend fun fetchAdConfig(): AdConfig?
}
