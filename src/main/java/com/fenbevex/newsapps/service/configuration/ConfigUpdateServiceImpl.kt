/*
 * Checks for a network connection, then asks the remote configuration manager for the latest
 * configuration and merges any result into the app-wide NewsAppConfiguration instance.
 */
package com.fenbevex.newsapps.service.configuration

import android.content.Context
import android.util.Log
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import kotlinx.coroutines.coroutineScope

class ConfigUpdateServiceImpl(
    private val context: Context,
    private val remoteConfigurationManager: RemoteConfigurationManager
) : ConfigUpdateService {

    override suspend fun updateConfiguration(): NewsConfiguration? {
        // With neither Wi-Fi nor cellular, the manager is never called and the configuration is
        // left untouched.
        if (!Utils.isWifiConnection(context) && !Utils.isCellularConnection(context)) {
            return null
        }
        // Stays null if the error callback runs, so null is returned and nothing is merged.
        var latest: NewsConfiguration? = null
        // The manager finishes its work (saving, telling its listeners) in coroutines it starts in
        // the caller's scope; this scope waits for them.
        coroutineScope {
            remoteConfigurationManager.getLatestConfiguration(
                success = { latest = it },
                error = { e -> Log.w(TAG, "Remote configuration not fetched", e) }
            )
        }
        // Urls are merged into the instance everyone holds; the ad settings and tokens stay.
        latest?.let { NewsAppConfiguration.configuration.copy(it) }
        return latest
    }

    private companion object {
        const val TAG = "ConfigUpdateService"
    }
}
