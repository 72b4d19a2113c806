/*
 * Declares the callback contract for loading push segments; error is optional and defaults to
 * null, so callers may pass only success.
 */
package com.fenbevex.newsapps.service.push

import com.fenbevex.newsapps.model.push.PushSegmentResponse

/**
 * Loads the push segments (the topics a user can subscribe to) offered for the station.
 */
interface PushSegmentsService {
    suspend fun pushSegments(success: (List<PushSegmentResponse>) -> Unit, error: ((Throwable) -> Unit)? = null)
}
