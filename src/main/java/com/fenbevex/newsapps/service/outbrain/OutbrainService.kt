package com.fenbevex.newsapps.service.outbrain

import com.fenbevex.newsapps.model.OutbrainResults

/**
 * Recommended stories to show below an article.
 */
interface OutbrainService {
    /**
     * Calls [success] with the recommendations for the article at [link]; nothing is called when
     * they cannot be loaded.
     */
    suspend fun fetchRecommendations(link: String, success: (OutbrainResults) -> Unit)
}
