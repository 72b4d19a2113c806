/*
 * Fetches the push segments for the given callLetters from the configured push endpoint. The URL
 * and the Authorization header are both fixed at construction, so each call sends the same
 * request.
 */
package com.fenbevex.newsapps.service.push

import android.content.Context
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.model.push.PushSegmentResponse
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService

class PushSegmentsServiceImpl(context: Context, val service: RetrofitGsonService, push: Push, callLetters: String): PushSegmentsService {

    /**
     * For example, endpoint E and callLetters ABC give E/v1/ABC/segments.
     */
    private val segmentsUrl = "${push.endpoint}/v1/${callLetters}/segments"
    private var authToken = ""

    init {
        // A URL containing "stage" anywhere, in the endpoint or the callLetters, uses the token
        // from app resources instead of push.token; both get the "Token " prefix.
        authToken = if (segmentsUrl.contains("stage")) {
            String.format("Token %s", context.getString(R.string.alerts_stage_auth_token))
        } else {
            String.format("Token %s", push.token)
        }
    }
    override suspend fun pushSegments(success: (List<PushSegmentResponse>) -> Unit, error: ((Throwable) -> Unit)?) {
        // The request runs on the IO dispatcher; the parsed list or the failure is handed to the callbacks
        service.get<List<PushSegmentResponse>>(
            segmentsUrl,
            mapOf("Authorization" to authToken),
            success = success,
            error = error
        )
    }
}
