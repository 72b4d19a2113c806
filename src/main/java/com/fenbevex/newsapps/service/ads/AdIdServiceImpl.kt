/*
 * Reads the advertising ID on the IO dispatcher, falls back to an unknown ID with limited tracking
 * when that fails, and publishes the result to AdConfigProvider before returning it.
 */
package com.fenbevex.newsapps.service.ads

import android.content.Context
import android.util.Log
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdIdServiceImpl(private val context: Context) : AdIdService {

    override suspend fun fetchAdIdInfo(): AdConfigProvider.IdInfo {
        // The lookup blocks and must not run on the main thread.
        val idInfo = withContext(Dispatchers.IO) {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                AdConfigProvider.IdInfo(info.id, info.isLimitAdTrackingEnabled)
            } catch (e: Exception) {
                // No Google Play services, or the lookup failed.
                Log.w(TAG, "Advertising ID unavailable", e)
                AdConfigProvider.IdInfo(null, true)
            }
        }
        // update runs for the fallback too, so the provider is given IdInfo(null, true) when the
        // lookup fails.
        AdConfigProvider.update(idInfo)
        return idInfo
    }

    private companion object {
        const val TAG = "AdIdService"
    }
}
