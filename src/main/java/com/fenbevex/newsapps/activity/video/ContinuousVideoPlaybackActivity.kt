/*
 * Hosts the continuous video player. onCreate reads the extras written by the companion builders,
 * picks one of three playback modes on ContinuousVideoPlaybackViewHolder and registers itself as
 * the holder's listener. The holder reports each new video through switchedToVideo, which fills
 * the details area, and reports failures through error, which shows a toast. Lifecycle calls are
 * passed to the holder, and the listener is removed before playback is torn down. landscapeState
 * is set at creation and on every configuration change, and switches the layout between a
 * fullscreen player and a player with back button and details.
 */
package com.fenbevex.newsapps.activity.video

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder.Args
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.Sort
import com.fenbevex.newsapps.view.base.BackButton
import com.fenbevex.newsapps.view.base.NewsText
import com.google.gson.Gson
import java.util.Locale

/**
 * Plays videos one after the other on a black screen: a video search's results, the lead videos of
 * a story, or a single video. In landscape the player fills the screen.
 */
class ContinuousVideoPlaybackActivity : BaseActivity(), ContinuousVideoPlaybackViewHolder.Listener {

    /**
     * Null only when onCreate ended early because the intent named nothing to play; the lifecycle
     * methods use safe calls for that case.
     */
    private var playbackViewHolder: ContinuousVideoPlaybackViewHolder? = null
    /**
     * Null until the holder reports its first video, so the details area stays empty until then.
     */
    private val currentVideoState = mutableStateOf<NewsItem?>(null)
    /**
     * Compose state read by the screen, so setting it recomposes the layout in place.
     */
    private val landscapeState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val holder = viewHolderForIntent(intent)
        // With no holder the screen closes before any content, listener or system UI change is set
        // up.
        if (holder == null) {
            Log.e(TAG, "No videos to play in $intent")
            finish()
            return
        }
        holder.addListener(this)
        playbackViewHolder = holder

        // Phones may turn to landscape here to watch in fullscreen.
        lockDevicePortrait(false)
        setBarColorsForFullscreen(true)
        // The current orientation is read once here, because onConfigurationChanged only reports
        // later changes; starting in landscape also hides the system UI at once.
        showLandscape(isLandscape())

        setContent {
            ContinuousVideoPlaybackScreen(holder)
        }
    }

    /**
     * The checks run in order: the single-item style wins over any other extra, then a non-empty
     * item 3 id, then a non-empty query, else null. For example, an intent with both ITEM_3_ID and
     * QUERY set plays lead videos.
     */
    private fun viewHolderForIntent(intent: Intent): ContinuousVideoPlaybackViewHolder? {
        // A missing start URL becomes an empty string before it reaches the holder.
        val startingUrl = intent.getStringExtra(Args.STARTING_URL) ?: ""
        val item3Id = intent.getStringExtra(Args.ITEM_3_ID)
        val query = intent.getStringExtra(Args.QUERY)
        return when {
            intent.getStringExtra(Args.PLAYBACK_STYLE) == Args.SINGLE_ITEM_PLAYBACK -> {
                // A missing extra, or JSON that Gson reads as null, yields no holder and the
                // screen closes.
                val json = intent.getStringExtra(Args.VIDEO_ITEM) ?: return null
                val item = Gson().fromJson(json, NewsItem::class.java) ?: return null
                ContinuousVideoPlaybackViewHolder.playSingleVideo(
                    this, analytics, configuration, item, videoPlayerDestroyer
                )
            }
            !item3Id.isNullOrEmpty() -> ContinuousVideoPlaybackViewHolder.playLeadVideo(
                this,
                analytics,
                configuration,
                parentNewsItemId = item3Id,
                streamUrl = startingUrl,
                videoPlayerDestroyer = videoPlayerDestroyer
            )
            !query.isNullOrEmpty() -> ContinuousVideoPlaybackViewHolder.playSearchVideos(
                this,
                analytics,
                configuration,
                query,
                intent.getStringExtra(Args.SORT_BY) ?: Sort.RELEVANCE.title,
                startingUrl,
                videoPlayerDestroyer
            )
            else -> null
        }
    }

    override fun onResume() {
        super.onResume()
        playbackViewHolder?.resume()
    }

    /**
     * Watch time is logged before the holder pauses.
     */
    override fun onPause() {
        // Leaving the screen ends the watch of the video playing, as leaving the watch tab does.
        WatchTimeAnalytics.logWatchTime()
        playbackViewHolder?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // The listener comes off before the playback is destroyed, so callbacks raised during
        // teardown no longer reach this activity.
        playbackViewHolder?.removeListener(this)
        playbackViewHolder?.destroyCurrentPlaybackVH()
        super.onDestroy()
    }

    /**
     * Android calls this only for the changes this activity handles itself; each call resets the
     * layout flag and the system bars.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private fun showLandscape(landscape: Boolean) {
        landscapeState.value = landscape
        // System bars are hidden only in landscape, where the player fills the screen.
        if (landscape) hideSystemUI() else showSystemUI()
    }

    // MARK: ContinuousVideoPlaybackViewHolder.Listener

    override fun switchedToVideo(video: NewsItem) {
        currentVideoState.value = video
    }

    override fun error(throwable: Throwable) {
        Log.e(TAG, "Video playback failed", throwable)
        // The toast goes through the application, which posts it to the main thread whichever
        // thread the holder reports from.
        showError(NewsApplication.get(), getString(R.string.video_playback_error_msg))
    }

    @Composable
    private fun ContinuousVideoPlaybackScreen(holder: ContinuousVideoPlaybackViewHolder) {
        // Reading the state here makes the screen recompose whenever the orientation flag changes.
        val landscape = landscapeState.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            if (!landscape) {
                // The on-screen back button exists only in portrait; in landscape only the system
                // back gesture leaves.
                BackButton { finish() }
            }
            // One call site in both orientations, so turning the device keeps the player.
            Box(
                modifier = if (landscape) Modifier.fillMaxSize() else Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The player stays 16:9. In landscape it is bound by height: 1080 px high gives
                // 1920 px wide. In portrait it is bound by width: 1080 px wide gives 607.5 px
                // high.
                holder.ContinuousVideoPlaybackView(
                    modifier = if (landscape) {
                        Modifier
                            .fillMaxHeight()
                            .aspectRatio(16f / 9f)
                    } else {
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f)
                    }
                )
            }
            if (!landscape) {
                // Details appear only in portrait, and only once the holder has reported a video.
                currentVideoState.value?.let { VideoDetailsView(it) }
            }
        }
    }

    @Composable
    private fun VideoDetailsView(video: NewsItem) {
        Column(modifier = Modifier.padding(horizontal = 15.dp, vertical = 15.dp)) {
            if (video.isLiveVideo) {
                NewsText(
                    modifier = Modifier
                        .background(colorResource(R.color.live_video_color), RoundedCornerShape(5.dp))
                        .padding(start = 10.dp, top = 1.dp, end = 10.dp, bottom = 4.dp),
                    text = stringResource(R.string.live_video).uppercase(Locale.ROOT),
                    color = colorResource(R.color.white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
            NewsText(
                text = video.title ?: "",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * Builders for the three intents that viewHolderForIntent reads. PLAYBACK_STYLE selects
     * single-item playback; otherwise the item 3 id or the query chooses the mode. The lead
     * builder sends the story's id, or its cmsId when the id is empty, and a null stream URL is
     * sent as an empty string.
     */
    companion object {
        private const val TAG = "Continuous Video"

        /**
         * Plays the video results of [query] in [sort] order, starting at the result whose stream
         * is [streamUrl].
         */
        fun playSearchVideos(context: Context, query: String, sort: Sort, streamUrl: String?): Intent =
            Intent(context, ContinuousVideoPlaybackActivity::class.java)
                .putExtra(Args.PLAYBACK_STYLE, Args.CONTINUOUS_PLAYBACK)
                .putExtra(Args.QUERY, query)
                .putExtra(Args.SORT_BY, sort.title)
                .putExtra(Args.STARTING_URL, streamUrl ?: "")

        /**
         * Plays the lead videos of the stored story [newsItem], starting at [leadItem].
         */
        fun playLeadVideo(context: Context, newsItem: NewsItem3, leadItem: LeadItem): Intent =
            Intent(context, ContinuousVideoPlaybackActivity::class.java)
                .putExtra(Args.PLAYBACK_STYLE, Args.CONTINUOUS_PLAYBACK)
                .putExtra(Args.ITEM_3_ID, newsItem.id.ifEmpty { newsItem.cmsId })
                .putExtra(Args.STARTING_URL, leadItem.toNewsItem().streamUrl ?: "")

        /**
         * Plays [item] alone; the item travels as Gson JSON.
         */
        fun playSingleVideo(context: Context, item: NewsItem): Intent =
            Intent(context, ContinuousVideoPlaybackActivity::class.java)
                .putExtra(Args.PLAYBACK_STYLE, Args.SINGLE_ITEM_PLAYBACK)
                .putExtra(Args.VIDEO_ITEM, Gson().toJson(item, NewsItem::class.java))
    }
}
