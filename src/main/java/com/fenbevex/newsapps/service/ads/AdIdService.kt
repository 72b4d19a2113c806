package com.fenbevex.newsapps.service.ads

import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider

/**
 * Looks up the device's advertising ID for ad requests.
 */
interface AdIdService {
    /**
     * Looks the ID up, hands it to [AdConfigProvider] and returns it. When it cannot be had, the
     * ID is unknown and ad tracking counts as limited.
     */
    suspend fun fetchAdIdInfo(): AdConfigProvider.IdInfo
}
