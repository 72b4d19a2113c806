/*
 * Builds the Compose video player screen from a PlayerViewState. VideoPlaybackView stacks the
 * ExoPlayer PlayerView under a set of overlays, and each overlay is shown or hidden by reading one
 * of the state's value holders, so a change to any of those values recomposes the screen. User
 * input is not handled here: clicks and the swipe-up gesture go to state.viewListener, except the
 * thumbnail's empty click. PlayerAndroidView hands the inflated PlayerView to the listener and
 * sets the window's keep-screen-on flag from whether the resume button is shown. The buttons draw
 * each icon twice, a grey copy under an untinted copy, to give it a shadow.
 */
package com.fenbevex.newsapps.view.video

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.PlayerView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.video.PlayerViewState

@Composable
fun VideoPlaybackView(
    modifier: Modifier = Modifier,
    state: PlayerViewState
) {
    // The holders are captured here and their values are read further down, inside the Box
    // content.
    val showProgressIndicator = state.showProgressIndicator
    val showVideoPauseResumeView = state.showVideoPauseResumeView
    val showResumeButton = state.showResumeButton
    val showFullscreenButton = state.showFullscreenButton
    val thumbnailBitmap = state.thumbnailBitmap

    // When destroyed is set, nothing is emitted. The PlayerView and every overlay then leave
    // composition.
    if (state.destroyed.value) {
        return
    }

    Box(modifier = modifier
        .fillMaxSize()
        .background(Color.Black)) {
        // Later Box children draw on top of earlier ones. The player is at the bottom, then the
        // progress spinner, the pause/resume tap area, the thumbnail, fullscreen, resume, and mute
        // on top. A full-size thumbnail therefore hides the player and the tap area, while the
        // three buttons stay above it.
        PlayerAndroidView(state = state)

        Log.i("Recompose", "showProgressIndicator ${showProgressIndicator.value}")

        if (showProgressIndicator.value) {
            Log.i("Thumbnail", "Recompose progress view")
            ProgressView(modifier = Modifier.align(Alignment.Center))
        }
        if (showVideoPauseResumeView.value) {
            VideoPauseResumeView(state = state)
        }
        // A null bitmap means no thumbnail is shown.
        thumbnailBitmap.value?.let { it ->
            VideoThumbnail(
                bitmap = it,
                state = state
            )
        }
        if (showFullscreenButton.value) {
            FullscreenButton(
                modifier = Modifier.align(Alignment.BottomEnd),
                state = state
            )
        }
        if (showResumeButton.value) {
            ResumeButton(
                modifier = Modifier.align(Alignment.Center),
                state = state
            )
        }
        // MuteView has no visibility flag and no alignment. It always appears at the Box's default
        // top-start corner while the view is not destroyed.
        MuteView(state = state)
    }
}

@Composable
fun PlayerAndroidView(
    state: PlayerViewState
) {
    val context = LocalContext.current
    val showResumeButton = state.showResumeButton
    // The factory runs only when the view is first created. onPlayerViewCreated therefore fires
    // once each time this enters composition, not on every recomposition. The layout root must be
    // a PlayerView, or the cast throws ClassCastException.
    AndroidView(
        factory = { factoryContext: Context ->
            val view = LayoutInflater.from(factoryContext.applicationContext)
                .inflate(R.layout.video_player, null, false)
            val playerView = view as PlayerView
            state.viewListener.onPlayerViewCreated(playerView)

            return@AndroidView playerView
        },
        modifier = Modifier
            .fillMaxSize()
            .onSwipeUp(onSwipeUp = { state.viewListener.onPlayerViewSwipeUp() })
    )

    // Keep the screen awake while the video is playing
    LaunchedEffect(showResumeButton.value) {
        // This is keyed on showResumeButton.value, so it reruns each time that value flips. If the
        // context is not an Activity, the window flag is left untouched.
        if (context is Activity) {
            // A hidden resume button is taken to mean playback is running, so the screen is kept
            // on. Showing the button clears the flag.
            if (!showResumeButton.value) {
                context.window.addFlags(FLAG_KEEP_SCREEN_ON)
            } else {
                context.window.clearFlags(FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}

@Composable
fun ProgressView(
    modifier: Modifier = Modifier
) {
    // The fixed 40 dp size comes before the caller's modifier. A size in the caller's modifier is
    // constrained to 40 dp, so it cannot change it.
    CircularProgressIndicator(
        modifier = Modifier
            .size(40.dp)
            .then(modifier),
        color = Color.White,
        strokeWidth = 2.dp
    )
}

@Composable
fun VideoThumbnail(
    bitmap: Bitmap?,
    state: PlayerViewState,
) {
    Log.i("Thumbnail", "Recomposing image with $bitmap")

    bitmap?.let {
        // With no indication and an empty onClick, taps are consumed here and do not reach the
        // pause/resume area beneath. Swipe-up still forwards to the listener.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
                .onSwipeUp(onSwipeUp = { state.viewListener.onPlayerViewSwipeUp() })
        ) {
            // The image fills the width at 16:9 and is centred, so the black background
            // letterboxes whatever space is left.
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16F / 9F)
                    .align(Alignment.Center)
            )
        }
    }
}

@Composable
fun VideoPauseResumeView(
    state: PlayerViewState
) {
    val videoPauseResumeViewCd = state.videoPauseResumeViewCd

    // The 30 dp padding leaves a border around the edges where taps do not trigger pause/resume.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(30.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { state.viewListener.onVideoPauseResumeClick() }
            )
            .semantics(
                properties = remember(videoPauseResumeViewCd) {
                    {
                        // The lambda is remembered per holder object, not per value. It reads the
                        // holder's current value whenever the semantics block runs.
                        contentDescription = videoPauseResumeViewCd.value
                    }
                }
            )
            .onSwipeUp(onSwipeUp = { state.viewListener.onPlayerViewSwipeUp() })
    ) {
        // no content, just needs to accept click input
    }
}

@Composable
fun ResumeButton(
    modifier: Modifier = Modifier,
    state: PlayerViewState
) {
    val resumeButtonCd = state.resumeButtonCd

    // Clearing first drops any descendant semantics. The next block then gives the button its
    // single content description.
    Box(
        modifier = modifier
            .clearAndSetSemantics(properties = {})
            .semantics(
                mergeDescendants = true,
                properties = remember(resumeButtonCd) {
                    {
                        contentDescription = resumeButtonCd.value
                    }
                }
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { state.viewListener.onResumeButtonClick() }
            )
            .onSwipeUp(onSwipeUp = { state.viewListener.onPlayerViewSwipeUp() })
    ) {
        // This is the shadow copy. Inside a 100 dp box, 1 dp of top and end padding draws the icon
        // in 99 by 99 dp, shifted down and to the start. Opaque grey (153, 153, 153) peeks out
        // past the copy drawn over it.
        Image(
            painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .padding(start = 0.dp, end = 1.dp, top = 1.dp, bottom = 0.dp),
            colorFilter = ColorFilter.tint(Color(153, 153, 153, 255))
        )
        // Drawn second, so this untinted full-size copy sits on top of the shadow.
        Image(
            painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
        )
    }
}

@Composable
fun FullscreenButton(
    modifier: Modifier = Modifier,
    state: PlayerViewState
) {
    // The icon follows isFullscreenButtonOn: the close-fullscreen icon when true, the
    // enter-fullscreen icon when false.
    val painter = if (state.isFullscreenButtonOn.value) {
        painterResource(id = R.drawable.ic_close_fullscreen)
    } else {
        painterResource(id = R.drawable.ic_fullscreen)
    }

    // Padding and the 30 by 25 dp size come first. The caller's BottomEnd alignment is applied
    // after them, and the clickable covers the whole box.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(30.dp, 25.dp)
            .then(modifier)
            .clickable(onClick = { state.viewListener.onFullscreenButtonClick() })
    ) {
        // Same shadow technique as the resume button, using 24 dp icons pinned to the top end of
        // the box.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.TopEnd)
                .padding(start = 0.dp, end = 1.dp, top = 1.dp, bottom = 0.dp),
            colorFilter = ColorFilter.tint(Color(153, 153, 153, 255))
        )
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.TopEnd)
        )
    }
}

@Composable
fun MuteView(
    modifier: Modifier = Modifier,
    state: PlayerViewState
) {
    val isMuteButtonOn = state.isMuteButtonOn

    // True pairs the volume-up icon with the unmute description. False pairs the mute icon with
    // the mute description.
    val painter = if (isMuteButtonOn.value) {
        painterResource(id = R.drawable.ic_volume_up)
    } else {
        painterResource(id = R.drawable.ic_volume_mute)
    }

    val muteButtonCd = if (isMuteButtonOn.value) {
        stringResource(id = R.string.cd_unmute_button)
    } else {
        stringResource(id = R.string.cd_mute_button)
    }

    Box(
        modifier = modifier
            .clearAndSetSemantics(properties = {})
            .semantics(
                mergeDescendants = true,
                properties = remember(muteButtonCd) {
                    {
                        // Because the remember is keyed on the resolved string, the lambda is
                        // rebuilt whenever the description text changes.
                        contentDescription = muteButtonCd
                    }
                }
            )
            .clickable(onClick = { state.viewListener.onMuteButtonClick() })
    ) {
        // No size is set, so both copies use the drawable's intrinsic size. The 1 dp top and end
        // padding offsets the grey shadow.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, end = 1.dp, top = 1.dp, bottom = 0.dp),
            colorFilter = ColorFilter.tint(Color(153, 153, 153, 255))
        )
        Image(
            painter = painter,
            contentDescription = null,
        )
    }
}

/**
 * composed gives each modified element its own remembered height state and its own context lookup.
 */
fun Modifier.onSwipeUp(onSwipeUp: () -> Unit): Modifier = composed {
    val view = LocalContext.current
    // Starts at 0 and is shared with detectSwipeUpGestures for this element's whole lifetime.
    val contentHeightFloat = remember { mutableStateOf(0f) }

    // Keyed on Unit, so the gesture coroutine is never restarted. It keeps the onSwipeUp lambda it
    // captured on first composition.
    then(pointerInput(Unit) {
        detectSwipeUpGestures(
            contentHeightFloat,
            view,
            onSwipeUp
        )
    })
}
