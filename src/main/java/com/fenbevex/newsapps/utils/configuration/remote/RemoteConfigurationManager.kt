package com.fenbevex.newsapps.utils.configuration.remote

import com.google.gson.Gson
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService
import com.fenbevex.newsapps.utils.configuration.FileUtils
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Class to manage the remote/dynamic configuration from the hosted config file.
 *
 * @property remoteConfiguration in-memory object for the remote configuration containing elements from the
 * server's latest Configuration file,
 * @property updated logic variable which is true when the remote configuration has been updated.
 * @property listeners listeners for classes which register themselves to receive updated configuration notifications,
 *
 * @property localConfiguration NewsConfiguration object for the local configuration.
 * @property remoteFile File object representing the remote configuration JSON file.
 */
class RemoteConfigurationManager(private val callLetters: String, private val localConfiguration: NewsConfiguration,
                                 private val remoteFile: File, private val service: RetrofitGsonService)
{
    /**
     * Set once a remote configuration has arrived; stays true for the life of this manager and is
     * never reset.
     */
    private var updated = false
    private val listeners = mutableListOf<Listener>()
    /**
     * Reading this before the first successful fetch throws, so check hasUpdated() first.
     */
    lateinit var remoteConfiguration: NewsConfiguration
        private set

    interface Listener {
        fun onRemoteConfiguration( remoteConfiguration: NewsConfiguration)
    }

    fun addListener( listener: Listener)
    {
        listeners.add( listener)
    }

    fun removeListener( listener: Listener)
    {
        listeners.remove( listener)
    }

    /**
     * Never assigned here, so isUpdated() returns false for every name.
     */
    private var updatedUrlNames: List<String> = mutableListOf()

    fun hasUpdated(): Boolean
    {
        return updated
    }

    fun isUpdated( name: String): Boolean
    {
        return updatedUrlNames.contains( name)
    }

    private fun saveConfigurationToFile( file: File, configuration: NewsConfiguration)
    {
        val json = Gson().toJson( configuration)

        try
        {
            // Write object to file for later retrieval
            FileUtils.writeDataToFile( json, file)
        }
        catch (e: IOException)
        {
            e.printStackTrace()
        }
    }

    /**
     * Only the success path touches state; on failure the error callback is passed straight to the
     * service and nothing is saved or announced.
     */
    suspend fun getLatestConfiguration( success: ((NewsConfiguration?) -> Unit)?, error: ((Throwable?) -> Unit)?)
    {
        // Captures the caller's context so the success callback's work runs there, whatever thread
        // the service calls back on.
        val coroutineScope = CoroutineScope( coroutineContext)

        // Call letters are upper-cased to form the path segment, e.g. "wxyz" becomes "WXYZ" in the
        // config URL.
        val callsigns: String = callLetters.uppercase( Locale.getDefault())
        val url = "https://assets.newsconfig.example/core-mobile-apps/configs/3.0/$callsigns/default-configuration.json"

        service.get<NewsConfiguration>( url, success = { configuration ->
            coroutineScope.launch {
                // Assign and flag before saving and notifying, so listeners and the success
                // callback can already read remoteConfiguration and hasUpdated().
                remoteConfiguration = configuration
                updated = true
                // A write failure is only printed; listeners are still told and the in-memory copy
                // stays current.
                saveConfigurationToFile( remoteFile, configuration)
                listeners.forEach { it.onRemoteConfiguration( configuration) }
                success?.invoke( configuration)
            }
        }, error = error)
    }
}
