/*
 * Callbacks the recommendation views call for each kind of tap, carrying the tapped entry.
 */
package com.fenbevex.newsapps.view.article.outbrain

import com.outbrain.OBSDK.Entities.OBRecommendation

/**
 * Taps on the recommendations shown under a story; the screen hosting the story decides where
 * each one leads.
 */
interface RecommendationOnClick {

    /**
     * The "recommended by" logo was tapped; [url] is the page explaining the recommendations.
     */
    fun outbrainLogoClicked(url: String)

    /**
     * The recommendation's own area was tapped; [recommendation] is the entry behind it.
     */
    fun recommendationViewClicked(recommendation: OBRecommendation)

    /**
     * The sponsored badge on a recommendation's thumbnail was tapped.
     */
    fun disclosureViewClicked(recommendation: OBRecommendation)
}
