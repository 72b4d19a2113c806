/*
 * Loads the watch tab's data in two chained store calls. loadShelfVideos asks for the shelf list;
 * onShelvesLoaded picks a shelf and asks for its feed; onShelfVideosLoaded keeps the video items,
 * publishes them, restores a saved video or starts a pending first one, and finally emits
 * selectedShelfIndex. Every callback carries the number of the load that started it and is dropped
 * once a newer load has begun. awaitCacheRestoredVideoInfo must be set before the load that should
 * restore it, since that load uses stored data and consumes it.
 */
package com.fenbevex.newsapps.viewmodel.video

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.video.VideoShelf
import kotlinx.coroutines.launch
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

/**
 * State of the watch tab: the shelves, the videos of the shelf shown, the video started in the
 * player and the one playing now. Each shelf's videos are the feed at the shelf's link.
 */
class WatchViewModel : BaseViewModel() {

    /**
     * The video the player is asked to start: the feed key (shelf link) the player plays on from,
     * the video, and whether it starts on its own. Re-emitting it restarts the player.
     */
    val startVideo = MutableLiveData<Triple<String, NewsItem, Boolean>>()

    /**
     * The video playing now; the player moves it on as it plays through the shelf.
     */
    val currentVideo = MutableLiveData<NewsItem>()

    /**
     * Index of the shelf whose videos were loaded last, emitted each time a shelf's videos arrive.
     * It starts at 0, so the tab's first observation loads the shelves.
     */
    val selectedShelfIndex = MutableLiveData(0)

    val shelves = MutableLiveData<List<VideoShelf>>()

    /**
     * The video items of the selected shelf.
     */
    val shelfVideos = MutableLiveData<NewsFeed>()

    val loading = MutableLiveData(false)

    /**
     * The shelf the start video was chosen from; the tab returns to it when it is shown again or
     * restored.
     */
    var startVideoShelfIndex = 0

    /**
     * Set when the tab's saved state is restored, and cleared by the next shelf load, which looks
     * the saved video up among the stored videos.
     */
    var awaitCacheRestoredVideoInfo: RestoreVideoInfo? = null

    var saveState = SaveState()

    /**
     * Scroll and playback state kept across hiding the tab and across recreation.
     */
    class SaveState {
        var listState = LazyListState()
        var gridState = LazyGridState()
        var videoPlayCount = 0

        /**
         * True until the first display has loaded the shelves and asked about autoplay.
         */
        var onceLoadData = true

        /**
         * Where the start video resumes, in milliseconds; read once and reset.
         */
        var currentVideoPosition = 0L

        /**
         * True when the video was stopped during its ad, so it restarts instead of resuming.
         */
        var isCurrentVideoPlayingAd = false

        /**
         * The saved mute choice; null when there is none.
         */
        var isCurrentVideoMuted: Boolean? = null
    }

    /**
     * Index (into [shelves]) and feed key of the shelf whose videos are in [shelfVideos].
     */
    private var loadedShelfIndex = 0
    private var loadedShelfLink: String? = null

    /**
     * Each load gets a number; results of a load that a newer one replaced are dropped.
     */
    private var loadRequest = 0

    /**
     * Set when the first video should autoplay once a shelf's videos arrive.
     */
    private var pendingFirstVideo = false

    fun isRestoring(): Boolean = awaitCacheRestoredVideoInfo != null

    /**
     * Loads the shelves and then the videos of the shelf at [index] (the first shelf with videos
     * when there is no such shelf). [bypassCache] asks the network for fresh data, except while a
     * saved video is awaited, which must be found among the stored videos. A [background] load
     * shows no loading state.
     */
    fun loadShelfVideos(background: Boolean, bypassCache: Boolean, index: Int) {
        // Two quick calls get numbers 1 and 2. When load 1's shelves or feed arrive after load 2
        // has begun, every handler sees request != loadRequest and returns without touching state.
        val request = ++loadRequest
        val useCache = !bypassCache || isRestoring()
        // A background load leaves loading as it is, but the current load sets it to false when it
        // ends.
        if (!background) {
            loading.value = true
        }
        viewModelScope.launch {
            val onShelves: (List<VideoShelf>) -> Unit = { shelves ->
                onShelvesLoaded(request, shelves, index, useCache)
            }
            val onError: (Throwable) -> Unit = { onLoadError(request, it) }
            if (useCache) {
                store.getVideoShelves(onShelves, onError)
            } else {
                store.fetchVideoShelves(onShelves, onError)
            }
        }
    }

    private fun onShelvesLoaded(request: Int, shelves: List<VideoShelf>, index: Int, useCache: Boolean) {
        if (request != loadRequest) return
        publishShelves(shelves)

        // The requested shelf is used when it exists and has videos, otherwise the first non-empty
        // one. With two shelves and index 3, getOrNull gives null and shelf 0 is used if it has
        // videos. With every shelf empty, indexOfFirst gives -1, the link is null, and the branch
        // below publishes an empty feed under the requested index.
        val shelfIndex = if (shelves.getOrNull(index)?.isEmpty() == false) {
            index
        } else {
            shelves.indexOfFirst { !it.isEmpty() }
        }
        val link = shelves.getOrNull(shelfIndex)?.link
        // A null link leaves loadedShelfLink null, so playShelfVideo starts nothing until a later
        // load sets a link.
        if (link.isNullOrBlank()) {
            onShelfVideosLoaded(request, index, null, NewsFeed())
            return
        }
        viewModelScope.launch {
            val onFeed: (NewsFeed) -> Unit = { feed -> onShelfVideosLoaded(request, shelfIndex, link, feed) }
            val onError: (Throwable) -> Unit = { onLoadError(request, it) }
            if (useCache) {
                // getFeed takes the error handler before the feed handler and fetchFeed the
                // reverse, so the two calls order their arguments differently.
                store.getFeed(link, onError, onFeed)
            } else {
                store.fetchFeed(link, onFeed, onError)
            }
        }
    }

    /**
     * The shelves are republished only when their titles or links changed, so the chips do not
     * redraw on every load.
     */
    private fun publishShelves(newShelves: List<VideoShelf>) {
        val old = shelves.value
        // Shelves are compared only by title and link, so changes to any other field are not
        // republished while those pairs are equal.
        if (old == null || old.map { it.title to it.link } != newShelves.map { it.title to it.link }) {
            shelves.value = newShelves
        }
    }

    private fun onShelfVideosLoaded(request: Int, index: Int, link: String?, feed: NewsFeed) {
        if (request != loadRequest) return
        loading.value = false

        val videos = feed.newsItems.orEmpty().filter { it.isVideo() }
        // The published feed keeps the source's title and next but holds only the video items.
        val videoFeed = NewsFeed(storeKey = link ?: "", link = link, title = feed.title)
        videoFeed.newsItems = videos
        videoFeed.next = feed.next

        // Set before the restore and autoplay below, because playShelfVideo reads them for the
        // feed key and shelf index.
        loadedShelfIndex = index
        loadedShelfLink = link
        shelfVideos.value = videoFeed

        // The restore runs first and clears pendingFirstVideo when it starts a video, so the
        // autoplay below does not replace it.
        awaitCacheRestoredVideoInfo?.let { info -> restoreVideo(info, index, link, videos) }

        val first = videos.firstOrNull()
        if (pendingFirstVideo && first != null && link != null) {
            pendingFirstVideo = false
            if (startVideo.value == null) {
                playShelfVideo(first)
            }
        }

        // Emitted last, so an observer of the index already finds the new shelfVideos and any
        // started video.
        selectedShelfIndex.value = index
    }

    /**
     * Finds the saved video by its uid among the stored videos and makes it the start video again.
     * When it is not there, the first video of the saved shelf takes its place. A uid of 0 means
     * no video was current, so none is started.
     */
    private fun restoreVideo(info: RestoreVideoInfo, index: Int, link: String?, videos: List<NewsItem>) {
        // Cleared first, so a restore is tried only once, even when the video is not found.
        awaitCacheRestoredVideoInfo = null
        if (info.uid == 0) return
        // The fallback applies only when the loaded shelf is the saved one. If saved shelf 2 no
        // longer holds the uid, shelf 2's first video is used. If shelf 2 became empty and shelf 0
        // was loaded instead, nothing is started.
        val video = videos.firstOrNull { it.uid == info.uid }
            ?: videos.firstOrNull().takeIf { info.shelfIndex == index }
        Log.d("Watch Tab Restore", "Restored video ${video?.title} from shelf $index")
        if (video != null && link != null) {
            startVideoShelfIndex = index
            currentVideo.value = video
            startVideo.value = Triple(link, video, true)
            // The restored start replaces a pending first start.
            pendingFirstVideo = false
        }
    }

    private fun onLoadError(request: Int, throwable: Throwable) {
        if (request != loadRequest) return
        Log.e("Watch Tab", "Loading the video shelves failed", throwable)
        loading.value = false
        // Nothing stored to restore from; the tab shows what it has.
        awaitCacheRestoredVideoInfo = null
    }

    /**
     * Autoplays the first video of the shown shelf, now or once its videos arrive, unless a video
     * has been started already.
     */
    fun startFirstVideo() {
        if (startVideo.value != null) return
        val first = shelfVideos.value?.newsItems?.firstOrNull()
        // While restoring, the first video is only marked pending, so the saved video found when
        // the shelf loads takes precedence.
        if (first != null && loadedShelfLink != null && !isRestoring()) {
            playShelfVideo(first)
        } else {
            pendingFirstVideo = true
        }
    }

    /**
     * Makes [video] of the shown shelf the start video, started at once; the player plays on
     * through the shelf from it.
     */
    fun playShelfVideo(video: NewsItem) {
        // Without a loaded feed key nothing is started and the state stays as it was.
        val link = loadedShelfLink ?: return
        startVideoShelfIndex = loadedShelfIndex
        currentVideo.value = video
        startVideo.value = Triple(link, video, true)
    }

    /**
     * Position of the current video in the shown shelf, or -1 when it is not there.
     */
    fun indexOfCurrentVideo(): Int {
        val video = currentVideo.value ?: return -1
        // indexOf matches by equals, so the current item must equal one held in shelfVideos.
        return shelfVideos.value?.newsItems?.indexOf(video) ?: -1
    }

    fun setCurrentVideo(video: NewsItem) {
        currentVideo.value = video
    }

    /**
     * Case is ignored. itemType accepts "live-video" with a hyphen, type accepts "live_video" with
     * an underscore, and either field alone is enough.
     */
    private fun NewsItem.isVideo(): Boolean =
        itemType.equals("video", true) || itemType.equals("live-video", true) ||
            type.equals("video", true) || type.equals("live_video", true)
}
