/*
 * Draws a video feed for either the watch tab or search. It reads the feed and the loading flag
 * from whichever view model is passed, and uses a lazy grid on tablets or a lazy list on phones.
 * Two kinds of scroll request are served: a shared int state carrying a position or the top, and,
 * for search only, a LiveData flag. Both are cleared after scrolling so that each request acts
 * once. Each cell pairs a thumbnail, with its play mark and length badge, with an optional live
 * tag and the title. The current video is highlighted.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.view.base.DownsampledGlideImage
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import java.util.Locale

/**
 * Value of a scroll request that asks for the top of the list; 0 and up are item positions, and
 * any other value means no request.
 */
private const val SCROLL_TO_TOP = -1
/**
 * This value is written back after a request is served. Being neither -1 nor a valid index, it
 * leaves the scroll effect idle until a new value arrives.
 */
private const val NO_SCROLL_REQUEST = -2

/**
 * A list of videos (a grid on tablets): the shown shelf's videos in the watch tab
 * ([WatchViewModel]) or the video results of a search ([SearchViewModel]). A tap on a video calls
 * [onVideoClick] with the video and its position. [currentVideoState] is marked in the list (in
 * [Mode.NORMAL]); [scrollToItemState] asks for a scroll to a position, or to the top with -1, and
 * is reset once done. [onEmptyChange] hears whether there is nothing to show once loading ended.
 * [topPadding] (dp) is added above the first video.
 */
@Composable
fun VideoFeedView(
    mode: Mode,
    viewModel: BaseViewModel,
    currentVideoState: State<NewsItem?>,
    scrollToItemState: MutableIntState?,
    landscapeState: State<Boolean>,
    onVideoClick: (NewsItem, Int) -> Unit,
    onEmptyChange: (Boolean) -> Unit,
    topPadding: Float,
    listState: LazyListState,
    gridState: LazyGridState
) {
    // A view model other than WatchViewModel or SearchViewModel yields no feed and no loading. The
    // view then reports empty and draws nothing.
    val (feed, loading) = videoFeedState(viewModel)
    // A null feed and a null item list both become an empty list.
    val videos: List<NewsItem> = feed?.newsItems.orEmpty()
    val tablet = isTablet()

    // The feed counts as empty only once loading has finished, so an empty feed still loading does
    // not report empty.
    val isEmpty = videos.isEmpty() && !loading
    // Keyed on the flag, onEmptyChange runs on the first composition and again only when emptiness
    // flips, not on every recomposition.
    LaunchedEffect(isEmpty) {
        onEmptyChange(isEmpty)
    }

    // This scrolls whichever state is drawing. Tablets show the grid, so the list state has
    // nothing on screen to move there.
    suspend fun scrollTo(position: Int) {
        if (tablet) gridState.scrollToItem(position) else listState.scrollToItem(position)
    }

    scrollToItemState?.let { scrollState ->
        // A request for a position not loaded yet waits for the videos to arrive.
        LaunchedEffect(scrollState.intValue, videos.size) {
            // For example, a request for 12 with 5 videos loaded waits. Once the list reaches 13
            // or more, the videos.size key reruns the effect and it scrolls. NO_SCROLL_REQUEST,
            // like any other value below -1, matches neither case and is left as it is.
            val target = scrollState.intValue
            if (target == SCROLL_TO_TOP || target in videos.indices) {
                scrollTo(if (target == SCROLL_TO_TOP) 0 else target)
                // The request is reset only after the scroll. Writing it restarts the effect,
                // which then finds no request.
                scrollState.intValue = NO_SCROLL_REQUEST
            }
        }
    }

    // The smart cast gives access to scrollToTop. Watch-tab feeds skip this block entirely.
    if (viewModel is SearchViewModel) {
        // A new sort order starts the results from the top.
        val scrollToTop = viewModel.scrollToTop.observeAsState()
        LaunchedEffect(scrollToTop.value) {
            // The flag is cleared even when there are no results. A request made on an empty list
            // is therefore dropped, not held for later.
            if (scrollToTop.value == true) {
                if (videos.isNotEmpty()) scrollTo(0)
                viewModel.scrollToTop.value = false
            }
        }
    }

    // With no videos, the only thing drawn is a spinner, and only while loading. A finished empty
    // feed draws nothing, and the empty case reaches the caller through onEmptyChange.
    if (videos.isEmpty()) {
        if (loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingView()
            }
        }
        return
    }

    // Search mode never highlights. In NORMAL, each item is compared with the current video by ==,
    // so every equal item is marked.
    val currentVideo = if (mode == Mode.NORMAL) currentVideoState.value else null

    if (tablet) {
        // The tablet grid has 3 columns in landscape and 2 otherwise. Here topPadding gets an
        // extra 10dp, while the phone list uses topPadding alone.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (landscapeState.value) 3 else 2),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(
                start = 20.dp, top = topPadding.dp + 10.dp, end = 20.dp, bottom = 20.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // There are no header items, so the index passed on is the video's position in videos.
            // This is the same numbering that scrollToItemState uses.
            itemsIndexed(videos) { index, video ->
                VideoGridCell(video, video == currentVideo) { onVideoClick(video, index) }
            }
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = topPadding.dp, bottom = 20.dp)
        ) {
            itemsIndexed(videos) { index, video ->
                VideoListRow(video, video == currentVideo) { onVideoClick(video, index) }
            }
        }
    }
}

/**
 * The feed shown for [viewModel] and whether it is loading.
 */
@Composable
private fun videoFeedState(viewModel: BaseViewModel): Pair<NewsFeed?, Boolean> =
    when (viewModel) {
        is WatchViewModel -> Pair(
            viewModel.shelfVideos.observeAsState().value,
            viewModel.loading.observeAsState(false).value == true
        )
        is SearchViewModel -> Pair(
            viewModel.searchResults.observeAsState().value,
            viewModel.loading.observeAsState(false).value == true
        )
        else -> Pair(null, false)
    }

/**
 * Phone row: the thumbnail beside the title.
 */
@Composable
private fun VideoListRow(video: NewsItem, isCurrent: Boolean, onClick: () -> Unit) {
    // On phones, the current video gets a row background as well as the thumbnail frame.
    // mergeDescendants makes the thumbnail and text one accessibility node, read with the play
    // label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isCurrent) colorResource(R.color.color_primary_alt) else Color.Transparent)
            .clickable(onClickLabel = stringResource(R.string.cd_play_video), onClick = onClick)
            .semantics(mergeDescendants = true) {}
            .padding(horizontal = 15.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 150dp width at 16:9 gives a thumbnail 84.375dp tall. The details take the rest
        // of the row.
        VideoThumbnailView(
            video,
            isCurrent,
            Modifier
                .width(150.dp)
                .aspectRatio(16f / 9f)
        )
        Spacer(modifier = Modifier.width(12.dp))
        VideoDetails(video, Modifier.weight(1f))
    }
}

/**
 * Tablet cell: the thumbnail above the title.
 */
@Composable
private fun VideoGridCell(video: NewsItem, isCurrent: Boolean, onClick: () -> Unit) {
    // Unlike the phone row, the grid cell has no background highlight. The current video is marked
    // only by the thumbnail's frame.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = stringResource(R.string.cd_play_video), onClick = onClick)
            .semantics(mergeDescendants = true) {}
    ) {
        VideoThumbnailView(
            video,
            isCurrent,
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        )
        Spacer(modifier = Modifier.height(8.dp))
        VideoDetails(video, Modifier.fillMaxWidth())
    }
}

/**
 * Shows the title, preceded by a tag for live videos. A null title shows as empty text.
 */
@Composable
private fun VideoDetails(video: NewsItem, modifier: Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        if (video.isLiveVideo) {
            // The tag text is uppercased with Locale.ROOT, so the result does not depend on the
            // device's language.
            NewsText(
                modifier = Modifier
                    .background(colorResource(R.color.live_video_color), RoundedCornerShape(5.dp))
                    .padding(horizontal = 8.dp, vertical = 1.dp),
                text = stringResource(R.string.live_video).uppercase(Locale.ROOT),
                color = colorResource(R.color.white),
                fontSize = 11.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        NewsText(
            text = video.title ?: "",
            color = colorResource(R.color.color_on_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * The video's image (the station's default image when it has none) with a play mark and its
 * length; the current video is framed.
 */
@Composable
private fun VideoThumbnailView(video: NewsItem, isCurrent: Boolean, modifier: Modifier) {
    // When imageUrl is null or empty, the station's defaults from configuration() are used
    // instead: the live-stream image for live videos and the default image otherwise.
    val stationDetails = configuration().stationDetails
    val imageUrl = video.imageUrl.takeUnless { it.isNullOrEmpty() }
        ?: if (video.isLiveVideo) stationDetails.defaultLiveStreamImage else stationDetails.defaultImage
    val shape = RoundedCornerShape(4.dp)
    // The border is applied ahead of the clip in the chain. The clip and black background
    // therefore apply to the image layers inside, not to the 2dp frame.
    val framed = if (isCurrent) {
        modifier.border(2.dp, colorResource(R.color.color_accent), shape)
    } else {
        modifier
    }
    Box(modifier = framed.clip(shape).background(Color.Black)) {
        // The layers stack in order: the image, the centred 36dp play icon, then the duration
        // badge in the bottom-end corner. The black background shows wherever the image leaves
        // gaps.
        DownsampledGlideImage(modifier = Modifier.fillMaxSize(), imageUrl = imageUrl)
        Image(
            painter = painterResource(id = R.drawable.ic_play_arrow_white_48dp),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(36.dp)
        )
        // The badge is left out whenever formatDuration returns null.
        formatDuration(video.duration)?.let { duration ->
            NewsText(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(3.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp),
                text = duration,
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Seconds as m:ss, or h:mm:ss from an hour on; null when the length is unknown.
 */
private fun formatDuration(seconds: Double?): String? {
    // A zero or negative length is treated as unknown, the same as null.
    if (seconds == null || seconds <= 0.0) return null
    // toLong drops any fraction, so 59.9 seconds shows as 0:59.
    val total = seconds.toLong()
    // For example, 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 125 / 60 = 2 minutes, and 3725
    // % 60 = 5 seconds, which formats as 1:02:05.
    val hours = total / 3600
    val minutes = (total % 3600) / 60
    val secs = total % 60
    return if (hours > 0) {
        // Locale.US keeps ASCII digits whatever the device locale. Minutes and seconds are
        // zero-padded to two digits.
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
    } else {
        // Under an hour, minutes are not padded, so 125 seconds gives 2:05.
        String.format(Locale.US, "%d:%02d", minutes, secs)
    }
}
