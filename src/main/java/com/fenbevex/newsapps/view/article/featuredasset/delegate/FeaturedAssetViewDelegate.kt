package com.fenbevex.newsapps.view.article.featuredasset.delegate

import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder

/**
 * What the featured asset view needs from its holder.
 */
interface FeaturedAssetViewDelegate {

    /**
     * Receives the events of the video the featured asset starts playing.
     */
    fun videoPlaybackListener(): ContinuousVideoPlaybackViewHolder.Listener
}
