/*
 * Renders the video watch screen and swaps between a live player and a restart placeholder. Both
 * are fed by the activity-scoped WatchViewModel and by the MutableState flags held in
 * CurrentlyPlayingState. CurrentlyPlayingView lays out the player and the title details in a
 * column on phones or a weighted row on tablets. CurrentVideoView owns one
 * ContinuousVideoPlaybackViewHolder for as long as it stays composed, and it turns the start-video
 * LiveData and the pause, resume and restart flags into calls on that holder through playVideo.
 * playVideo consumes the view model's one-shot saved playback state, and RestartVideoView's play
 * button sets the flags that bring the player back and replay the video.
 */
package com.fenbevex.newsapps.view.video

import android.util.Log
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackViewHolder
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.DownsampledGlideImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import java.util.Locale

private const val VIDEO_FRAGMENT_TAG: String = "video_fragment"

@Composable
fun CurrentlyPlayingView(activity: BaseActivity, state: CurrentlyPlayingState) {
    // The delegate scopes the view model to the activity, so CurrentVideoView and DetailsView get
    // this same instance when LocalContext is this activity.
    val watchViewModel by activity.viewModels<WatchViewModel>()
    val fullscreen = state.isFullscreen
    val isLandscape = state.isLandscape
    // The triple holds the section key, the item and the autoplay flag, as playVideo unpacks it.
    // It is null until the LiveData emits, and CurrentVideoView draws nothing while it is null.
    val videoTriple by watchViewModel.startVideo.observeAsState()

    val currentVideo by watchViewModel.currentVideo.observeAsState()

    // playVideo sets this true when a video ad was playing at start time, which swaps the player
    // for RestartVideoView below.
    var pendingResetState = state.pendingRestartState

    // The same state object goes to CurrentVideoView and RestartVideoView as restartVideoState:
    // the play button sets it true and the player's restart effect consumes it and resets it to
    // false.
    val showRestartButton = remember {
        mutableStateOf(false)
    }

    // This is a plain read from saveState at composition time, and the effect below captures the
    // value read here.
    val currentVideoPlayingAd = watchViewModel.saveState.isCurrentVideoPlayingAd

    val restoreVideoRestartState = state.restoreVideoRestartState

    /*
     * When a new start video arrives and no video ad is playing, clear the pending restart.
     */
    LaunchedEffect(videoTriple) {
        // Suppose a restart is pending and a new triple arrives with no ad playing. Clearing the
        // flag recomposes, CurrentVideoView is mounted again, and its own start effect then plays
        // the new video.
        if (!currentVideoPlayingAd) pendingResetState.value = false
    }
    if (!isTablet()) {
        // For Phone layout.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A fullscreen phone sizes the player from its height and centres it. Otherwise the
            // width drives it, so a 400dp-wide screen gives a 225dp-high player.
            val videoViewModifier: Modifier = if (fullscreen.value) {

                Modifier
                    .fillMaxHeight()
                    .aspectRatio(16f / 9f)
                    .align(Alignment.CenterHorizontally)
            }
            else {
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
            }

            // Moving between these branches removes CurrentVideoView from composition, which
            // destroys its view holder and forgets its remembered last-played triple. Coming back
            // therefore starts with a fresh holder and a null last video.
            if (pendingResetState.value == false && !restoreVideoRestartState.value) {
                CurrentVideoView(
                    videoViewModifier,
                    activity,
                    videoTriple,
                    currentVideo,
                    activity.analytics,
                    activity.configuration,
                    state,
                    pendingResetState,
                    showRestartButton,
                    fullscreen.value
                )
            }
            else {
                RestartVideoView(
                    videoViewModifier,
                    watchViewModel,
                    pendingResetState,
                    restoreVideoRestartState,
                    showRestartButton
                )
            }

            // In fullscreen the details and spacer are dropped, so the player is the only child of
            // the column.
            if (!fullscreen.value) {
                Spacer(Modifier.height(10.dp))
                DetailsView(
                    Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 55.dp)
                        .padding(
                            start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp
                        )
                )
            }

            // This runs as part of composition, so the announcement is sent each time this content
            // recomposes, not once per video.
            val playingVideo = activity.getString(R.string.ed_playing)
            activity.sendAccessibilityEvent(playingVideo)
        }
    } else { // for tablet layout.
        // The 20dp padding is removed in fullscreen so the player can reach the edges.
        Row(
            modifier = if (!fullscreen.value) Modifier.fillMaxWidth()
                .padding(20.dp)
            else Modifier
                .fillMaxWidth()
                .padding(0.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // This is a var because the non-fullscreen branch below adds a row weight to it.
            var videoViewModifier = if (fullscreen.value) {
                Modifier.fillMaxSize() // Fill the box while in full screen.
            } else {
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f) // Set aspect ratio.
            }

            // The video and details share the row by weight: 6 to 4 (60% video) in portrait and 4
            // to 6 (40% video) in landscape. The details get the complementary weight further
            // down, and in fullscreen no weight is applied, so the video fills the row alone.
            if (!fullscreen.value) videoViewModifier = if (!isLandscape.value) {
                videoViewModifier.weight(6f)

            } else {
                videoViewModifier.weight(4f)
            }

            // This uses the same player-or-placeholder choice as the phone branch, with the same
            // teardown of the view holder when it switches.
            if (pendingResetState.value == false && !restoreVideoRestartState.value) {
                CurrentVideoView(
                    videoViewModifier,
                    activity,
                    videoTriple,
                    currentVideo,
                    activity.analytics,
                    activity.configuration,
                    state,
                    pendingResetState,
                    showRestartButton,
                    fullscreen.value
                )
            }
            else {
                RestartVideoView(
                    videoViewModifier,
                    watchViewModel,
                    pendingResetState,
                    restoreVideoRestartState,
                    showRestartButton
                )
            }

            if (!fullscreen.value) {
                Spacer(Modifier.width(20.dp))
                // The weight mirrors the video's: 4 in portrait and 6 in landscape, so the two
                // always add up to 10.
                DetailsView(
                    if (!isLandscape.value) Modifier
                        .weight(4f)
                    else Modifier.weight(
                        6f
                    )
                )
            }

            val playingVideo = activity.getString(R.string.ed_playing)
            activity.sendAccessibilityEvent(playingVideo)
        }
    }
}

/**
 * Hosts the playback view holder and runs effects that start, pause, resume, restart and finally
 * destroy playback. It draws nothing while startVideoInfo is null.
 */
@Composable
fun CurrentVideoView(
    modifier: Modifier = Modifier,
    activity: BaseActivity,
    startVideoInfo: Triple<String, NewsItem, Boolean>?,
    currentVideo: NewsItem?,
    analytics: Analytics,
    configuration: NewsConfiguration,
    state: CurrentlyPlayingState,
    pendingResetState: MutableState<Boolean>,
    restartVideoState: MutableState<Boolean>,
    isFullscreen: Boolean
) {
    Log.i("Currently Playing", "Current video recompose.")

    val context = LocalContext.current

    // The activity-scoped view model is used when the context is a ComponentActivity; otherwise
    // the nearest ViewModelStoreOwner's instance is used.
    val watchViewModel: WatchViewModel = if (context is ComponentActivity) {
        context.viewModels<WatchViewModel>().value
    } else {
        viewModel()
    }

    startVideoInfo?.also {
        // The triple last handed to playVideo decides whether the next start counts as the first
        // video for the mute rule. It resets to null whenever this composable leaves composition.
        val lastPlayedVideo = remember {
            mutableStateOf<Triple<String, NewsItem, Boolean>?>(
                null
            )
        }

        val pauseVideoState = state.watchPause // The state used to pause the video
        val resumeVideoState = state.watchResume
        val isResumeManual = state.isWatchResumeManual

        // The holder is created once per stay in composition. Its listener sends video switches to
        // the view model, fullscreen changes to every listener in state.listeners, and errors to a
        // shared error message. The state gets a reference so code outside this composable can
        // reach the holder.
        val viewHolder = remember {
            ContinuousVideoPlaybackViewHolder.playVideosFromNewsFeedAtPosition(
                activity, analytics, configuration
            ).also {
                it.addListener(object : ContinuousVideoPlaybackViewHolder.Listener {
                    override fun switchedToVideo(video: NewsItem) {
                        watchViewModel.setCurrentVideo(video)
                    }

                    override fun fullscreen(fullscreen: Boolean) {
                        for (listener in state.listeners) {
                            listener.onFullscreen(fullscreen)
                        }
                    }

                    override fun error(throwable: Throwable) {
                        val session = NewsApplication.get()

                        showError(
                            session, context.getString(R.string.video_playback_error_msg)
                        )
                    }
                })
                state.viewHolder = it
            }
        }
        viewHolder.ContinuousVideoPlaybackView(modifier)

        // Pause the video when a pause is requested.
        LaunchedEffect(pauseVideoState.value) {
            // The pause flag is a one-shot request. Resetting it to false re-keys the effect,
            // which then does nothing, and the next true triggers a new pause.
            if (pauseVideoState.value) {
                viewHolder.watchPause(state.watchPauseCallback)
                pauseVideoState.value = false
            }
        }
        // Resume the video when a resume is requested.
        LaunchedEffect(resumeVideoState.value) {
            if (resumeVideoState.value) {
                // The manual flag is read when the request is handled, so it must be set before or
                // together with the resume flag.
                viewHolder.watchResume(isResumeManual.value)
                resumeVideoState.value = false
            }
        }

        // Start the video whenever the start video info changes.
        LaunchedEffect(startVideoInfo) {
            // This receives the previous last-played value, null right after mounting, before the
            // update below records the new triple.
            playVideo(
                startVideoInfo,
                currentVideo,
                lastPlayedVideo.value,
                watchViewModel,
                viewHolder,
                pendingResetState
            )

            // The update comes after playVideo so that the mute rule compares against the earlier
            // triple, not the one being started.
            lastPlayedVideo.value = startVideoInfo
        }
        /*
         * A restart keeps the same start video info, so the effect above won't fire again;
         * replay the start video here when a restart is requested.
         */
        LaunchedEffect(restartVideoState.value) {
            // The restart replays the unchanged start triple, then clears the flag so that a later
            // tap can set it true again and re-trigger this effect.
            if (restartVideoState.value) {
                playVideo(
                    startVideoInfo, currentVideo, lastPlayedVideo.value, watchViewModel, viewHolder, pendingResetState
                )
                lastPlayedVideo.value = startVideoInfo

                restartVideoState.value = false
            }
        }

        // With the Unit key the holder is destroyed only when this composable leaves composition,
        // never on recomposition. It is also what makes a later remount build a new holder.
        DisposableEffect(key1 = Unit) {
            onDispose {
                viewHolder.destroyCurrentPlaybackVH()
            }
        }

    }
}

/**
 * Starts the given video on the holder, or marks a restart as pending when a video ad was playing.
 * Each saved playback value is read and then reset to its default, so it affects only this one
 * start.
 */
private fun playVideo(
    startVideo: Triple<String, NewsItem, Boolean>,
    currentVideo: NewsItem?,
    lastPlayedVideo: Triple<String, NewsItem, Boolean>?,
    watchViewModel: WatchViewModel,
    viewHolder: ContinuousVideoPlaybackViewHolder,
    pendingResetState: MutableState<Boolean>
) {
    Log.i("Start Video", startVideo.second.title)
    val section = startVideo.first
    val video = startVideo.second
    val isAutoPlay = startVideo.third

    // Worked case: a saved position of 42000 is passed through and autoplay is turned off because
    // it is not 0. Any later call sees 0.
    val startingPosition = watchViewModel.saveState.currentVideoPosition
    watchViewModel.saveState.currentVideoPosition = 0

    // All values are reset before the branch below, so a restart that is left pending later
    // replays from position 0 with no saved mute, ad or play-count state.
    val currentVideoPlayingAd = watchViewModel.saveState.isCurrentVideoPlayingAd
    watchViewModel.saveState.isCurrentVideoPlayingAd = false

    val currentVideoMuted = watchViewModel.saveState.isCurrentVideoMuted
    watchViewModel.saveState.isCurrentVideoMuted = null

    val videoPlayCount = watchViewModel.saveState.videoPlayCount
    watchViewModel.saveState.videoPlayCount = 0

    //Use the saved mute state if any; otherwise start muted when auto playing the first video.
    val muted = if (currentVideoMuted != null) currentVideoMuted
    else isAutoPlay && lastPlayedVideo == null

    // Autoplay needs the triple's flag, a zero resume position and no interrupted ad. So autoplay
    // true with position 5000 gives false.
    val isAutoPlayVideo: Boolean = isAutoPlay && startingPosition == 0L && !currentVideoPlayingAd

    Log.i("Start Video", "Auto play is $isAutoPlayVideo")
    Log.i("Start Video", "Muted is $muted")
    Log.i("Start Video", "Starting position is $startingPosition")

    /*
     * if a video ad was playing, don't start the video; mark a restart as pending instead
     */
    if (currentVideoPlayingAd) {
        // A pending restart makes CurrentlyPlayingView show RestartVideoView instead of the
        // player, so playback waits for a tap on play.
        pendingResetState.value = true
    }
    else {
        pendingResetState.value = false
        // The section key is passed as the store key, and the ad is not restarted.
        viewHolder.setStartVideo(
            startVideo = video,
            storeKey = section,
            isMuted = muted,
            autoplay = isAutoPlayVideo,
            playbackPosition = startingPosition,
            restartAd = false,
            videoPlayCount = videoPlayCount
        )
    }
}

/**
 * Shows the current video's live badge and title. It observes the view model itself instead of
 * taking the item as a parameter.
 */
@Composable
fun DetailsView(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val watchViewModel: WatchViewModel = if (context is ComponentActivity) {
        context.viewModels<WatchViewModel>().value
    } else {
        viewModel()
    }
    val currentVideo by watchViewModel.currentVideo.observeAsState()
    // With no current video the empty column still applies the modifier, so it keeps the layout's
    // minimum height or weight.
    if (currentVideo == null) {
        Column(
            modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {

        }
    } else {
        currentVideo?.also { newFeedItem ->
            Column(
                modifier = Modifier.then(modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Live video tag
                if (newFeedItem.itemType == "live-video") {
                    // The badge depends only on itemType "live-video", while RestartVideoView's
                    // thumbnail fallback checks the type field with two spellings.
                    Spacer(modifier = Modifier.height(0.dp))
                    // Upper-casing with Locale.ROOT gives the same badge text whatever the device
                    // locale is.
                    NewsText(
                        modifier = Modifier
                            .background(
                                colorResource(R.color.live_video_color),
                                RoundedCornerShape(size = 5.dp)
                            )
                            .padding(start = 10.dp, top = 1.dp, end = 10.dp, bottom = 4.dp),
                        text = stringResource(R.string.live_video).uppercase(Locale.ROOT),
                        color = colorResource(R.color.white),
                        size = 12f.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                }
                // This gap is always added, so a live video has 10dp between the badge and the
                // title and other videos have 5dp above the title.
                Spacer(modifier = Modifier.height(5.dp))
                NewsText(
                    modifier = Modifier.fillMaxWidth(),
                    text = newFeedItem.title,
                    color = colorResource(R.color.color_on_primary),
                    size = 18f.sp, fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Shows the current video's thumbnail behind a play button. A tap on the button clears both
 * restart-holding flags and requests a replay.
 */
@Composable
fun RestartVideoView(
    modifier: Modifier = Modifier,
    viewModel: WatchViewModel,
    pendingResetState: MutableState<Boolean>,
    restoreVideoRestartState: MutableState<Boolean>,
    restartVideoState: MutableState<Boolean>
) {
    val currentVideo by viewModel.currentVideo.observeAsState()
    //Black background behind the thumbnail.
    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        //Thumbnail of video.
        currentVideo?.let {
            // If the item has no image URL, the station's live-stream default is used for live
            // types and the general default for all others.
            var imageUrl = it.imageUrl

            if (imageUrl.isNullOrEmpty() && (it.type == "live-video" || it.type == "live_video")) {
                imageUrl = NewsAppConfiguration.configuration.stationDetails.defaultLiveStreamImage
            } else if (imageUrl.isNullOrEmpty()) {
                //If a video doesn't have a thumbnail, use the station
                // default.
                imageUrl = NewsAppConfiguration.configuration.stationDetails.defaultImage
            }

            // The image fills the black box and is cropped to its bounds. The two play-button
            // images are drawn after it, so they sit on top.
            DownsampledGlideImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds(), imageUrl = imageUrl!!, scaleType = ImageView.ScaleType.CENTER_CROP
            )
        }

        //Play button image
        Image(
            painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp), contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .padding(start = 0.dp, top = 1.dp, end = 1.dp, bottom = 0.dp),
            colorFilter = ColorFilter.tint(
                Color(
                    0x99, 0x99, 0x99, 0xFF
                )
            )
        )

        //Clickable play button drawn over the tinted one.
        Image(
            painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp),
            contentDescription = stringResource(R.string.cd_play_video),
            modifier = Modifier
                .size(100.dp)
                .clickable(
                    onClick = remember(
                        pendingResetState, restoreVideoRestartState, restartVideoState
                    ) {
                        {
                            // Clearing both flags makes CurrentlyPlayingView compose
                            // CurrentVideoView again. Setting the restart flag then makes that
                            // composable's restart effect replay the start triple and reset the
                            // flag. The remember keys keep one lambda for as long as the same
                            // state objects are passed.
                            pendingResetState.value = false
                            restoreVideoRestartState.value = false
                            restartVideoState.value = true

                        }
                    },
                )
        )
    }
}
