package com.fenbevex.newsapps.model

import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest

/**
 * The Outbrain recommendations loaded for an article, with the request they answer. Both are null
 * until a load completes.
 */
class OutbrainResults(
    val request: OBRequest? = null,
    val recommendations: List<OBRecommendation>? = null
)
