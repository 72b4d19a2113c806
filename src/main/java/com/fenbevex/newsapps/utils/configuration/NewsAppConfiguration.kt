/*
 * Builds the app configuration once per process. The bundled default asset is parsed with Gson,
 * then a saved remote configuration, when one is present and readable, is applied to it through
 * copy. The result is cached in loaded under a lock on this object, so the first reader on any
 * thread does the file work and later readers get the same instance. The remote file is only read
 * here; remoteConfigurationFile exposes its location.
 */
package com.fenbevex.newsapps.utils.configuration

import android.content.Context
import android.util.Log
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.io.IOException

/**
 * The app's configuration: the default one shipped in the assets, with the remote configuration
 * saved by an earlier run laid over it. Loaded on first use.
 */
object NewsAppConfiguration {

    /**
     * The default configuration in the app's assets.
     */
    const val DEFAULT_CONFIGURATION_ASSET = "default-configuration.json"

    /**
     * Name of the file in the app's files directory where the latest remote configuration is kept.
     */
    const val REMOTE_CONFIGURATION_FILE = "remote-configuration.json"

    private const val TAG = "NewsAppConfiguration"

    private var loaded: NewsConfiguration? = null

    val configuration: NewsConfiguration
        @JvmName("configuration")
        get() = synchronized(this) {
            // loaded is assigned only here, so a remote configuration saved after the first load
            // is not seen until the process starts again.
            loaded ?: load(NewsApplication.get()).also { loaded = it }
        }

    // Callers read the configuration both as a property and as getConfiguration().
    @JvmStatic
    fun getConfiguration(): NewsConfiguration = configuration

    /**
     * Where the remote configuration is kept between runs.
     */
    @JvmStatic
    fun remoteConfigurationFile(context: Context): File =
        File(context.filesDir, REMOTE_CONFIGURATION_FILE)

    private fun load(context: Context): NewsConfiguration {
        val gson = Gson()
        // A missing or broken default is a fault of the build, so it is not caught.
        val configuration = context.assets.open(DEFAULT_CONFIGURATION_ASSET).bufferedReader().use {
            gson.fromJson(it, NewsConfiguration::class.java)
        }
        val remoteFile = remoteConfigurationFile(context)
        // A missing file, or a directory at that path, is skipped and the default stands.
        if (remoteFile.isFile) {
            try {
                // Gson returns null for an empty file, which let skips, leaving the default
                // unchanged.
                gson.fromJson(remoteFile.readText(), NewsConfiguration::class.java)?.let {
                    // The ad settings and the tokens stay those of the default configuration.
                    configuration.copy(it)
                }
            } catch (e: IOException) {
                Log.w(TAG, "Saved remote configuration could not be read", e)
            } catch (e: JsonParseException) {
                Log.w(TAG, "Saved remote configuration is not valid", e)
            }
        }
        return configuration
    }
}
