/*
 * Shows a story's featured asset: a plain image, or for video leads a thumbnail with a play button
 * that swaps in an inline player once pressed. VideoPlayButtonView sets a local flag. A
 * LaunchedEffect keyed on that flag clears it, picks a stream and builds a
 * ContinuousVideoPlaybackViewHolder. It then adds the delegate's listener, reports the holder
 * through the callback and sets the caller-owned videoPlayingState. The player shows only while
 * that shared state is true and a holder exists, so the caller returns to the thumbnail by
 * clearing the state. The holder is kept until the next press replaces it.
 */
package com.fenbevex.newsapps.view.article.featuredasset

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.view.article.featuredasset.delegate.FeaturedAssetViewDelegate
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.VideoPlayButtonView

/**
 * Asset types that count as video, compared ignoring case, so "Video" or "LIVE-VIDEO" also match;
 * any other type shows only the image.
 */
private const val TYPE_VIDEO = "video"
private const val TYPE_LIVE_VIDEO = "live-video"

/**
 * The media at the top of a story: the lead image, or the lead video's thumbnail with a play
 * button. Pressing play starts the story's lead videos in place, beginning with this one; the
 * player then replaces the thumbnail until [videoPlayingState] is cleared again.
 */
@Composable
fun FeaturedAssetView(
    modifier: Modifier,
    activity: BaseActivity,
    analytics: Analytics,
    configuration: NewsConfiguration,
    delegate: FeaturedAssetViewDelegate,
    item: NewsItem3,
    position: Int,
    featuredAsset: LeadItem,
    featuredAssets: List<LeadItem>,
    videoPlayerDestroyer: NewsVideoPlayerDestroyer,
    videoPlayingState: MutableState<Boolean>,
    onVideoPlaybackViewHolder: (ContinuousVideoPlaybackViewHolder) -> Unit,
) {
    val isVideo = featuredAsset.type.equals(TYPE_VIDEO, true) ||
        featuredAsset.type.equals(TYPE_LIVE_VIDEO, true)
    // The player of the current playback; a new one is made each time play is pressed.
    val playbackViewHolder = remember { mutableStateOf<ContinuousVideoPlaybackViewHolder?>(null) }
    // Set by VideoPlayButtonView on a tap and cleared again by the effect below, whose key it is.
    val isPlayButtonPressed = remember { mutableStateOf(false) }

    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        val holder = playbackViewHolder.value
        // The shared state alone is not enough: it may be true while this composable has no holder
        // of its own, e.g. after leaving composition resets what remember kept.
        if (isVideo && videoPlayingState.value && holder != null) {
            holder.ContinuousVideoPlaybackView(modifier = Modifier.fillMaxSize())
        } else {
            // Falls back to the station's default image when the asset has no lead image URL.
            NewsImage(
                modifier = Modifier.fillMaxSize(),
                imageURL = featuredAsset.leadImageUrl() ?: configuration.stationDetails.defaultImage
            )
            if (isVideo) {
                VideoPlayButtonView(
                    modifier = Modifier.align(Alignment.Center),
                    isVideoPlayButtonPressed = isPlayButtonPressed
                )
            }
        }
    }

    // The flag is cleared before acting, so every press restarts this effect.
    LaunchedEffect(isPlayButtonPressed.value) {
        // The effect also runs on first composition and again after the reset below; in both cases
        // the flag is false and nothing happens.
        if (!isPlayButtonPressed.value) {
            return@LaunchedEffect
        }
        // Resetting the key is what lets the next tap change it from false to true and start the
        // effect again; left true, a second tap would change nothing.
        isPlayButtonPressed.value = false

        // The featured video's own stream, else the first stream of the story's other videos.
        val streamUrl = (listOf(featuredAsset) + featuredAssets)
            .filter { it.type.equals(TYPE_VIDEO, true) || it.type.equals(TYPE_LIVE_VIDEO, true) }
            .flatMap { listOf(it.m3u8Url, it.mp4Url) }
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
        // The story's video lead items play in turn, starting at this one; the player is
        // registered under the story's page so leaving the pager releases it.
        val newHolder = ContinuousVideoPlaybackViewHolder.playLeadVideo(
            activity = activity,
            analytics = analytics,
            configuration = configuration,
            parentNewsItemId = item.id.ifEmpty { item.cmsId },
            streamUrl = streamUrl,
            articleIndex = position,
            videoPlayerDestroyer = videoPlayerDestroyer
        )
        // The delegate is asked for a listener on every press, and it is added to that press's new
        // holder.
        newHolder.addListener(delegate.videoPlaybackListener())
        playbackViewHolder.value = newHolder
        onVideoPlaybackViewHolder(newHolder)
        // Set last, so the recomposition it triggers already finds the holder in place and shows
        // the player instead of the thumbnail.
        videoPlayingState.value = true
    }
}
