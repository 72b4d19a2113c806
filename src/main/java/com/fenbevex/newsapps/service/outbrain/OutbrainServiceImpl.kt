/*
 * Checks that the configuration and link allow a request, then fetches recommendations off the
 * main thread and hands them, paired with the request, to success. Failures end the call after a
 * log line, without calling success.
 */
package com.fenbevex.newsapps.service.outbrain

import android.util.Log
import com.fenbevex.newsapps.model.OutbrainResults
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Outbrain
import com.google.gson.JsonParseException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads recommendations through the Outbrain SDK with the partner key and widget of the
 * configuration.
 */
class OutbrainServiceImpl(private val configuration: NewsConfiguration) : OutbrainService {

    override suspend fun fetchRecommendations(link: String, success: (OutbrainResults) -> Unit) {
        val outbrain = configuration.outbrain
        // Without a partner key or widget the station shows no recommendations.
        if (outbrain.partnerKey.isEmpty() || outbrain.widgetId.isEmpty() || link.isEmpty()) {
            // An empty link also returns here, before any network call.
            return
        }

        // The same request object goes into OutbrainResults along with the fetched
        // recommendations.
        val request = OBRequest(link, outbrain.widgetId)
        // Only IOException and JsonParseException are caught; any other exception, cancellation
        // included, reaches the caller.
        val recommendations = try {
            // The SDK call blocks on the network.
            withContext(Dispatchers.IO) {
                Outbrain.fetchRecommendations(outbrain.partnerKey, request)
            }
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Unable to load recommendations for $link", e)
            return
        } catch (e: JsonParseException) {
            Log.e(LOG_TAG, "Unreadable recommendations for $link", e)
            return
        }

        // Back on the caller's context, which may set LiveData directly.
        success(OutbrainResults(request, recommendations))
    }

    companion object {
        private const val LOG_TAG = "Outbrain"
    }
}
