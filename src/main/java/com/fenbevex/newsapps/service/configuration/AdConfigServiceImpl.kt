/*
 * Builds the ad-configuration URL from the station's call letters and fetches it through the Gson
 * service. On success the result is stored on the configuration and in AdConfigProvider.
 */
package com.fenbevex.newsapps.service.configuration

import android.util.Log
import com.fenbevex.newsapps.model.configuration.v3.AdConfig
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService
import java.util.Locale

class AdConfigServiceImpl(
    private val service: RetrofitGsonService,
    private val configuration: NewsConfiguration
) : AdConfigService {

    override suspend fun fetchAdConfig(): AdConfig? {
        // Call letters are upper-cased in the path, as for the remote configuration.
        val callLetters = configuration.stationDetails.callLetters.uppercase(Locale.getDefault())
        // The %s takes the call letters, so "wxyz" ends up as WXYZ in the path.
        val url = AD_CONFIG_URL_FORMAT.format(callLetters)
        var fetched: AdConfig? = null
        // When the error callback runs instead, fetched stays null and neither
        // configuration.adConfig nor the provider changes.
        service.get<AdConfig>(url, error = { e -> Log.w(TAG, "Ad configuration not fetched", e) }) { adConfig ->
            fetched = adConfig
        }
        fetched?.let {
            configuration.adConfig = it
            AdConfigProvider.update(it)
        }
        return fetched
    }

    private companion object {
        const val TAG = "AdConfigService"
        const val AD_CONFIG_URL_FORMAT =
            "https://assets.newsconfig.example/core-mobile-apps/configs/3.0/%s/ad-configuration.json"
    }
}
