/*
 * Connects the watch tab's compose view state to WatchViewModel's LiveData and keeps playback and
 * scroll state across hides and activity recreation. View() composes WatchTabView and, in its
 * LaunchedEffect, observes startVideo, currentVideo and selectedShelfIndex, registers this holder
 * as a CurrentlyPlayingState listener and loads shelves the first time. hide() removes those
 * observers and that listener and stores the paused position, ad and mute flags into
 * viewModel.saveState. saveInstanceState and restoreInstanceState use the same companion keys, and
 * restore ends by setting restoreVideoRestartState from the saved video uid.
 */
package com.fenbevex.newsapps.fragment.video

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Observer
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.fragment.newstabs.ActiveTab
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.video.CurrentlyPlayingState
import com.fenbevex.newsapps.view.video.WatchTabView
import com.fenbevex.newsapps.view.video.WatchTabViewState
import com.fenbevex.newsapps.viewmodel.video.RestoreVideoInfo
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

class WatchTabViewHolder(val activity: BaseActivity) : ActiveTab, CurrentlyPlayingState.Listener {
  /**
   * Obtained through activity.viewModels(), so the instance is scoped to the activity rather than
   * to this holder.
   */
  val viewModel: WatchViewModel by activity.viewModels()
  private val weatherViewModel: WeatherViewModel by activity.viewModels()

  private var watchResumeOnResume: Boolean = true

  private var hidden = true

  /**
   * Read once at construction; configurationChanged reads the tablet flag again instead of using
   * this field.
   */
  private val isTablet = Utils.isTablet(activity)

  /**
   * Starts from the orientation at construction; show() and configurationChanged keep
   * landscapeState up to date afterwards.
   */
  internal val watchTabViewState = WatchTabViewState(Utils.isLandscape(activity))
  /**
   * While true, the next selectedShelfIndex emission loads and selects the saved shelf; hide()
   * sets it back to true.
   */
  internal var onceSelectCurrentVideo = true

  /**
   * Lazy and held in a field so observe() in View and removeObserver() in hide() receive the same
   * instance; a fresh lambda there would never be removed.
   */
  private val startVideoObserver by lazy { startVideoListener(this) }
  private val currentVideoObserver by lazy { currentVideoListener(this) }
  /**
   * Rebuilt on every run of View's effect, so the previous one is kept here to be removed first.
   */
  private var selectedShelfObserver: Observer<Any?>? = null

  override fun resume() {
    watchTabViewState.currentlyPlayingState.watchResume()
  }

  override fun pause() {
    watchTabViewState.currentlyPlayingState.watchPause()
  }

  /**
   * Traces: phone landscape sets fullscreen true, tablet landscape sets landscapeState true, phone
   * portrait sets fullscreen false, and tablet portrait leaves fullscreenState unchanged;
   * landscapeState is then overwritten with the orientation in every case.
   */
  override fun configurationChanged(newConfig: Configuration) {
    val isTablet = Utils.isTablet(activity)
    val landscape = Utils.isLandscape(activity)
    watchTabViewState.currentlyPlayingState.isLandscape.value = landscape
    if (landscape && !isTablet) {
      showFullscreen()
    } else if (landscape) {
      showLandscapeTablet()
    } else if (!isTablet) {
      showNormal()
    }
    watchTabViewState.landscapeState.value = landscape
  }

  private fun showNormal() {
    watchTabViewState.fullscreenState.value = false
  }

  private fun showFullscreen() {
    watchTabViewState.fullscreenState.value = true
  }

  private fun showLandscapeTablet() {
    watchTabViewState.landscapeState.value = true
  }

  /**
   * Refreshes only the orientation flags; fullscreenState keeps whatever value it had.
   */
  override fun show() {
    val landscape = Utils.isLandscape(activity)
    watchTabViewState.currentlyPlayingState.isLandscape.value = landscape
    watchTabViewState.landscapeState.value = landscape
  }

  override fun hide() {
    Log.i("Watch Tab", "Clearing watch tab.")
    WatchTimeAnalytics.logWatchTime()
    // Observers are added in View's LaunchedEffect, so they are removed here.
    viewModel.startVideo.removeObserver(startVideoObserver)
    viewModel.currentVideo.removeObserver(currentVideoObserver)
    selectedShelfObserver?.let { viewModel.selectedShelfIndex.removeObserver(it) }
    selectedShelfObserver = null
    // Keep the playback state so the current video can be restarted when the tab returns
    watchTabViewState.currentlyPlayingState.watchPause { pos, isPlayingAd, isMuted ->
      if (pos == -1L) {
        viewModel.saveState.isCurrentVideoPlayingAd = isPlayingAd ||
              watchTabViewState.currentlyPlayingState.pendingRestartState.value
      } else if (viewModel.startVideo.value != null && viewModel.currentVideo.value != null) {
        viewModel.saveState.currentVideoPosition = pos
        viewModel.saveState.isCurrentVideoPlayingAd = isPlayingAd ||
              watchTabViewState.currentlyPlayingState.pendingRestartState.value
        viewModel.saveState.isCurrentVideoMuted = isMuted
        viewModel.saveState.videoPlayCount =
          watchTabViewState.currentlyPlayingState.viewHolder?.videoPlayCount ?: 0
        // Keeps the first element, puts the last current video second and sets the flag to true;
        // the startVideo observer was removed above, so it sees this value only when View observes
        // again and LiveData delivers the latest value.
        viewModel.startVideo.value =
          Triple(viewModel.startVideo.value!!.first, viewModel.currentVideo.value!!, true)
      }
    }
    watchTabViewState.currentlyPlayingState.removeListener(this)
    onceSelectCurrentVideo = true
    // Locks portrait while the tab is hidden; View unlocks it again, but only on phones.
    activity.lockDevicePortrait(true)
  }

  /**
   * Skipped while the view model is restoring, so a restored scroll position is not replaced by a
   * jump to the top; -1 is the top request, while item scrolls write an index of 0 or more.
   */
  override fun scrollToTop() {
    if (!viewModel.isRestoring()) {
      watchTabViewState.scrollToItemState.intValue = -1
    }
  }

  /**
   * The keys match restoreInstanceState one for one; the mute flag is written only when non-null,
   * so restore can tell that it was never set by checking containsKey.
   */
  override fun saveInstanceState(outState: Bundle) {
    outState.putInt(
      WATCH_LIST_STATE_ITEM_INDEX_KEY,
      viewModel.saveState.listState.firstVisibleItemIndex
    )
    outState.putInt(
      WATCH_LIST_STATE_ITEM_OFFSET_KEY,
      viewModel.saveState.listState.firstVisibleItemScrollOffset
    )
    outState.putInt(
      WATCH_GRID_STATE_ITEM_INDEX_KEY,
      viewModel.saveState.gridState.firstVisibleItemIndex
    )
    outState.putInt(
      WATCH_GRID_STATE_ITEM_OFFSET_KEY,
      viewModel.saveState.gridState.firstVisibleItemScrollOffset
    )
    outState.putInt(WATCH_PLAY_COUNT, viewModel.saveState.videoPlayCount)
    outState.putBoolean(WATCH_ONCE_LOAD_DATA_KEY, viewModel.saveState.onceLoadData)
    outState.putLong(WATCH_CURRENT_VIDEO_POSITION_KEY, viewModel.saveState.currentVideoPosition)
    outState.putBoolean(
      WATCH_CURRENT_VIDEO_PLAYING_AD_KEY, viewModel.saveState.isCurrentVideoPlayingAd
    )
    viewModel.saveState.isCurrentVideoMuted?.let {
      outState.putBoolean(WATCH_CURRENT_VIDEO_MUTED_KEY, it)
    }
    outState.putInt(WATCH_SHELF_INDEX, watchTabViewState.selectedShelfState.intValue)
    outState.putInt(
      WATCH_SHELF_LIST_STATE_ITEM_INDEX_KEY,
      watchTabViewState.shelvesListState.firstVisibleItemIndex
    )
    outState.putInt(
      WATCH_SHELF_LIST_STATE_ITEM_OFFSET_KEY,
      watchTabViewState.shelvesListState.firstVisibleItemScrollOffset
    )
    // 0 is written when there is no current video, and restore reads 0 as nothing to restart.
    outState.putInt(WATCH_CURRENT_VIDEO_UID, viewModel.currentVideo.value?.uid ?: 0)
  }

  override fun restoreInstanceState(savedInstanceState: Bundle) {
    Log.d("Watch Tab Restore", "Restore instance state start")
    val watchListStateItemPos = savedInstanceState.getInt(WATCH_LIST_STATE_ITEM_INDEX_KEY, 0)
    val watchListStateItemOffset = savedInstanceState.getInt(WATCH_LIST_STATE_ITEM_OFFSET_KEY, 0)
    viewModel.saveState.listState = LazyListState(
      firstVisibleItemIndex = watchListStateItemPos,
      firstVisibleItemScrollOffset = watchListStateItemOffset
    )
    val watchGridStateItemPos = savedInstanceState.getInt(WATCH_GRID_STATE_ITEM_INDEX_KEY, 0)
    val watchGridStateItemOffset = savedInstanceState.getInt(WATCH_GRID_STATE_ITEM_OFFSET_KEY, 0)
    viewModel.saveState.gridState = LazyGridState(
      firstVisibleItemIndex = watchGridStateItemPos,
      firstVisibleItemScrollOffset = watchGridStateItemOffset
    )
    val videoPlayCount = savedInstanceState.getInt(WATCH_PLAY_COUNT, 0)
    viewModel.saveState.videoPlayCount = videoPlayCount
    // A missing key defaults to true, so the first View after a restore without this key still
    // loads the shelves.
    val onceLoadData = savedInstanceState.getBoolean(WATCH_ONCE_LOAD_DATA_KEY, true)
    viewModel.saveState.onceLoadData = onceLoadData
    val currentVideoPosition = savedInstanceState.getLong(WATCH_CURRENT_VIDEO_POSITION_KEY, 0)
    viewModel.saveState.currentVideoPosition = currentVideoPosition
    val currentVideoPlayingAd =
      savedInstanceState.getBoolean(WATCH_CURRENT_VIDEO_PLAYING_AD_KEY, true)
    viewModel.saveState.isCurrentVideoPlayingAd = currentVideoPlayingAd
    if (savedInstanceState.containsKey(WATCH_CURRENT_VIDEO_MUTED_KEY)) {
      viewModel.saveState.isCurrentVideoMuted =
        savedInstanceState.getBoolean(WATCH_CURRENT_VIDEO_MUTED_KEY)
    }
    val watchShelfIndex = savedInstanceState.getInt(WATCH_SHELF_INDEX, 0)
    // Goes to startVideoShelfIndex, which the shelf observer in View reads on its first emission
    // to load and select that shelf.
    viewModel.startVideoShelfIndex = watchShelfIndex
    val shelfListStatePos = savedInstanceState.getInt(WATCH_SHELF_LIST_STATE_ITEM_INDEX_KEY, 0)
    val shelfListStateOffset =
      savedInstanceState.getInt(WATCH_SHELF_LIST_STATE_ITEM_OFFSET_KEY, 0)
    watchTabViewState.shelvesListState =
      LazyListState(firstVisibleItemIndex = shelfListStatePos, shelfListStateOffset)
    val currentVideoUid = savedInstanceState.getInt(WATCH_CURRENT_VIDEO_UID, 0)
    viewModel.awaitCacheRestoredVideoInfo =
      RestoreVideoInfo(currentVideoUid, watchShelfIndex)
    // Set last, after every saved field is restored, so the restart uses the restored position and
    // ad state; only when a video was current, so a video chosen later plays at once.
    watchTabViewState.currentlyPlayingState.restoreVideoRestartState.value = currentVideoUid != 0
    Log.d("Watch Tab Restore", "Restore instance state end")
  }

  /**
   * The callback is called at once with the result. Example: "Never" gives false and "Always"
   * gives true, while the default "Wi-Fi Only" and any other stored string fall through to the
   * Wi-Fi check.
   */
  private fun shouldAutoplay(context: Context, callback: (Boolean) -> Unit) {
    val autoplayMode = activity.preferenceRepository
      .getStringPreference(
        WATCH_AUTOPLAY_PREF_KEY,
        WATCH_AUTOPLAY_PREF_DEFAULT_VALUE
      )
    callback(
      when (autoplayMode) {
        "Never" -> false
        "Always" -> true
        else -> Utils.isWifiConnection(context)
      }
    )
  }

  /**
   * Called through CurrentlyPlayingState.Listener, which View registers and hide() removes.
   */
  override fun onFullscreen(enter: Boolean) {
    if (enter) {
      showFullscreen()
    } else {
      showNormal()
    }
  }

  @Composable
  fun View() {
    WatchTabView(
      activity = activity,
      viewModel = viewModel,
      weatherViewModel = weatherViewModel,
      viewState = watchTabViewState
    )
    // Keyed on Unit, so it runs once each time View enters the composition, pairing with the
    // removals in hide().
    LaunchedEffect(Unit) {
      Log.i("Watch Tab", "Initializing watch tab.")
      viewModel.startVideo.observe(activity, startVideoObserver)
      viewModel.currentVideo.observe(activity, currentVideoObserver)
      // On the first emission after the tab is shown it reloads and selects the saved shelf,
      // bypassing the cache; on later emissions it only scrolls to the current video's index, or
      // to the top when indexOfCurrentVideo returns a negative value.
      val shelfObserver = Observer<Any?> {
        if (onceSelectCurrentVideo) {
          val selectedIndex = viewModel.startVideoShelfIndex
          viewModel.loadShelfVideos(background = false, bypassCache = true, selectedIndex)
          watchTabViewState.selectedShelfState.intValue = selectedIndex
          val pos = viewModel.indexOfCurrentVideo()
          if (pos >= 0) {
            watchTabViewState.scrollToItemState.intValue = pos
          } else {
            scrollToTop()
          }
          onceSelectCurrentVideo = false
        } else {
          val pos = viewModel.indexOfCurrentVideo()
          if (pos >= 0) {
            watchTabViewState.scrollToItemState.intValue = pos
          } else {
            scrollToTop()
          }
        }
      }
      // Removes the observer left by an earlier run before adding the new one, so one shelf change
      // does not run two handlers.
      selectedShelfObserver?.let { viewModel.selectedShelfIndex.removeObserver(it) }
      selectedShelfObserver = shelfObserver
      viewModel.selectedShelfIndex.observe(activity, shelfObserver)
      watchTabViewState.currentlyPlayingState.watchResume(manual = true)
      watchTabViewState.currentlyPlayingState.addListener(this@WatchTabViewHolder)
      activity.title = activity.getString(R.string.video_tab_title)
      hidden = false
      // Runs only while onceLoadData is true, which is the case on a first start or a restore
      // without the key; it then loads shelf 0, asks for autoplay and clears the flag.
      if (viewModel.saveState.onceLoadData) {
        viewModel.loadShelfVideos(false, bypassCache = true, 0)
        shouldAutoplay(activity, autoplayCallback(this@WatchTabViewHolder))
        viewModel.saveState.onceLoadData = false
      }
      watchTabViewState.currentlyPlayingState.watchResume(manual = true)
      // Only phones are unlocked, so rotating a phone reaches configurationChanged and can switch
      // to fullscreen.
      if (!isTablet) {
        (activity as NewsTabsActivity?)?.lockDevicePortrait(false)
      }
      watchResumeOnResume = true
      // Cleared once the tab is shown; hide() ORs this flag into the saved ad state.
      watchTabViewState.currentlyPlayingState.pendingRestartState.value = false
    }
    // Registered with enabled set to false, so back presses are not taken by this handler.
    BackHandler(false) {
      activity.moveTaskToBack(false)
    }
  }

  /**
   * Bundle keys shared by saveInstanceState and restoreInstanceState; changing one string makes
   * saved state written under the old key read back as its default.
   */
  companion object {
    private const val WATCH_AUTOPLAY_PREF_KEY = "watch_autoplay"
    /**
     * Matches neither "Never" nor "Always", so with no stored preference autoplay follows the
     * Wi-Fi check.
     */
    private const val WATCH_AUTOPLAY_PREF_DEFAULT_VALUE = "Wi-Fi Only"
    const val WATCH_LIST_STATE_ITEM_INDEX_KEY = "watch_list_state_item_index"
    const val WATCH_LIST_STATE_ITEM_OFFSET_KEY = "watch_list_state_item_offset"
    const val WATCH_CURRENT_VIDEO_POSITION_KEY = "watch_current_video_pos"
    const val WATCH_CURRENT_VIDEO_UID = "watch_current_video_uid"
    const val WATCH_ONCE_LOAD_DATA_KEY = "watch_once_load_data"
    const val WATCH_CURRENT_VIDEO_PLAYING_AD_KEY = "watch_current_video_playing_ad"
    const val WATCH_CURRENT_VIDEO_MUTED_KEY = "watch_current_video_muted"
    const val WATCH_GRID_STATE_ITEM_INDEX_KEY = "watch_grid_state_item_index"
    const val WATCH_GRID_STATE_ITEM_OFFSET_KEY = "watch_grid_state_item_offset"
    const val WATCH_PLAY_COUNT = "watch_play_count"
    const val WATCH_SHELF_INDEX = "watch_shelf_index"
    const val WATCH_SHELF_LIST_STATE_ITEM_INDEX_KEY = "watch_shelf_list_state_item_index"
    const val WATCH_SHELF_LIST_STATE_ITEM_OFFSET_KEY = "watch_shelf_list_state_item_offset"
  }
}
