package com.fenbevex.newsapps.fragment.article.featuredasset

import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext

import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.view.article.featuredasset.FeaturedAssetView
import com.fenbevex.newsapps.view.article.featuredasset.delegate.FeaturedAssetViewDelegate

import java.util.HashSet
import java.util.LinkedList

/**
 * Inner view-holder for the Featured Asset section of the Article Screen.
 */
class FeaturedAssetViewHolder(
    private val item: NewsItem3,
    private val configuration: NewsConfiguration
) :
        FeaturedAssetViewDelegate
{
  // logging tag
  private val logTag = FeaturedAssetViewHolder::class.java.simpleName

  // featured lead assets, from the news item, with fallback to the default image from the configuration
  private val featuredAssets = LinkedList<LeadItem>()

  // the current feature asset for this feed item
  private lateinit var featuredAsset: LeadItem

  // flag to see whether this video asset is visible or not
  private var visible = false

  // listeners
  private val listeners = HashSet<Listener>()

  // the current video player view holder
  var videoPlaybackViewHolder : ContinuousVideoPlaybackViewHolder? = null

  /**
   * Our internal listener for when something important happens with the video.
   */
  private val videoPlaybackListener = VideoPlaybackListener()

  // Compose state, so the view recomposes when playback starts or resetVideo clears it.
  private var videoPlayingState = mutableStateOf(false)

  init
  {
    // Runs in the constructor so featuredAsset is always set before any composable reads the
    // lateinit field.
    initFeaturedAssets()
  }

  @Composable
  fun FeaturedAssetContainerView(modifier: Modifier = Modifier,
                                 position: Int,
                                 videoPlayerDestroyer : NewsVideoPlayerDestroyer)
  {
    // The cast throws if the composition's context is not a BaseActivity.
    val activity = LocalContext.current as BaseActivity
    val modifierVal = modifier.clipToBounds()

    FeaturedAssetView(
      modifierVal,
      activity,
      activity.analytics,
      activity.configuration,
      this,
      item,
      position,
      featuredAsset,
      featuredAssets,
      videoPlayerDestroyer,
      videoPlayingState,
      {videoPlaybackViewHolder = it})
  }

  /**
   * Initialize the featured asset(s) for the view holder.
   */
  private fun initFeaturedAssets()
  {
    // add all of the lead items to the list
    featuredAssets.addAll(item.leadItems.sorted())

    // attempt to get the first asset
    var first = if (featuredAssets.size > 0) { featuredAssets[0] } else { null }

    // get the default image url
    val defaultImage = configuration.stationDetails.defaultImage

    // check to see if we have a valid image
    val hasImage = first?.type == "image"
    // Only the first sorted lead item is patched; later items keep their own URLs.
    if (hasImage)
    {
      val leadImageUrl = first?.leadImageUrl()
      // A null URL is treated the same as an empty one.
      if ((leadImageUrl ?: "").isEmpty())
      {
        // This writes to the LeadItem taken from the item's list, so the default image replaces
        // the URL on that shared object, not on a copy.
        first?.url = defaultImage
      }
    }
    else
    {
      // Items that are neither images nor videos are left unchanged.
      val hasVideo = first?.type == "video"
      if (hasVideo)
      {
        val thumbnailUrl = first?.thumbnailUrl
        // For video, only a missing thumbnail falls back; the video itself stays.
        if ((thumbnailUrl ?: "").isEmpty())
        {
          first?.thumbnailUrl = defaultImage
        }
      }
    }

    // check to see if we do not have a valid first asset
    if (first == null)
    {
      // set the default image
      first = LeadItem()
      // With no lead items, a synthetic image item holding the station default image is used, but
      // it is not added to featuredAssets.
      first.type = "image"
      first.url = defaultImage
    }

    // set the first asset
    featuredAsset = first
  }

  fun becameVisible(visible:Boolean)
  {
    // Logging only; visibility is recorded but drives no playback here.
    Log.d(logTag, String.format("VISIBILITY TEST becameVisible(title:%s visible:%b)", item.title, visible))
    this.visible = visible
    updateForVisibility()
  }

  private fun updateForVisibility()
  {
    Log.d(logTag, String.format("VISIBILITY TEST updateForVisibility(title:%s visible:%b)", item.title, visible))
  }

  fun requestPlayerFocus()
  {
    // Does nothing until the composable has passed back a playback view holder.
    videoPlaybackViewHolder?.requestVideoPlayerFocus()
  }

  fun resetVideo()
  {
    videoPlaybackViewHolder?.destroyCurrentPlaybackVH()
    // Reset after destroying the player, so the UI shows the stopped state.
    videoPlayingState.value = false
  }

  fun addListener(listener:Listener)
  {
    // Listeners are kept in a HashSet, so adding the same listener twice registers it once.
    listeners.add(listener)
  }

  fun removeListener(listener: Listener)
  {
    listeners.remove(listener)
  }

  // events we care about with the video
  interface Listener
  {
    fun onVideoPlay() {}

    fun onVideoPause() {}

    fun onVideoEnded() {}

    fun onAllVideosEnded() {}

    fun onFullscreen(enter:Boolean) {}
  }

  /**
   * Inner class to listen for and handle any player events for this Featured Asset.
   *
   */
  inner class VideoPlaybackListener : ContinuousVideoPlaybackViewHolder.Listener
  {
    override fun adPlay()
    {
      // Ad events go out as the same play and pause callbacks as content, so listeners cannot tell
      // them apart.
      for (listener in listeners) { listener.onVideoPlay() }
    }

    override fun adPause()
    {
      for (listener in listeners) { listener.onVideoPause() }
    }

    override fun adResume()
    {
      // Resume is reported as play, because Listener has no resume callback.
      for (listener in listeners) { listener.onVideoPlay() }
    }

    override fun videoPlay()
    {
      for (listener in listeners) { listener.onVideoPlay() }
    }

    override fun videoResume()
    {
      for (listener in listeners) { listener.onVideoPlay() }
    }

    override fun videoPause()
    {
      for (listener in listeners) { listener.onVideoPause() }
    }

    override fun videoEnded()
    {
      for (listener in listeners) { listener.onVideoEnded() }
    }

    override fun finishedAllVideos()
    {
      for (listener in listeners) { listener.onAllVideosEnded() }
    }

    override fun fullscreen(enter:Boolean)
    {
      for(listener in listeners) { listener.onFullscreen(enter) }
    }
  }

  /**
   * Toggles the current video's FULLSCREEN state.
   */
  fun sendVideoFullscreenToggle()
  {
    // The command string must match what the playback holder recognises.
    videoPlaybackViewHolder?.sendCommand("toggle_fullscreen")
  }

  override fun videoPlaybackListener() : ContinuousVideoPlaybackViewHolder.Listener
  {
    return videoPlaybackListener
  }
}
