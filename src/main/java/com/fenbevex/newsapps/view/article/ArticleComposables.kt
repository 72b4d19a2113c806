package com.fenbevex.newsapps.view.article

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.article.ArticleViewHolder
import com.fenbevex.newsapps.fragment.article.featuredasset.FeaturedAssetViewHolder
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.video.NewsVideoPlayerDestroyer
import com.fenbevex.newsapps.utils.article.ArticleUtils
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.utils.article.UpdateDateUtils
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.article.outbrain.OutbrainView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.viewmodel.article.outbrain.OutbrainViewModel

/**
 * Multiplies publishedLong and updatedLong, so those values are read as seconds and turned into
 * milliseconds; for example, 1,000 becomes 1,000,000.
 */
private const val MS_TO_SEC = 1000

/**
 * Horizontal article margins in dp, chosen by articleSideMargin for tablets only. Large display
 * scale uses smaller margins so the text column stays readable when everything is drawn bigger.
 */
private const val TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT = 120f
private const val TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT_LARGE_DISPLAY_SCALE = 20f
private const val TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE = 240f
private const val TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE = 120f
/**
 * Media margins used by FeaturedAssetView; portrait tablets, phones and fullscreen all use 0 so
 * the media spans the full width.
 */
private const val TABLET_IMAGE_SIDE_MARGIN_PORTRAIT = 0f
private const val TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE = 240f
private const val TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE = 120f

private const val VIEW_GALLERY_TEXT_SIZE_SP = 20f
/**
 * Content descriptions for the gallery button: %s takes the localized prefix and %d the item
 * count, so a count of 5 reads as the prefix followed by "5 media items".
 */
private const val VIEW_GALLERY_BUTTON_CD_FORMAT = "%s %d media items"
private const val VIEW_GALLERY_BUTTON_CD_SINGLE_FORMAT = "%s 1 media item"
private const val FEATURED_ASSET_FRAGMENT_TAG = "featured_asset_fragment"

/**
 * Top-level article composable; the caller owns ArticleState and changes its flags to switch
 * between the normal scrolling layout and fullscreen media.
 */
@Composable
fun ArticleView(
    state: ArticleState,
    articleViewHolder: ArticleViewHolder,
    featuredAssetViewHolder: FeaturedAssetViewHolder,
    isWeatherStory: Boolean = false,
    position: Int,
    videoPlayerDestroyer: NewsVideoPlayerDestroyer
) {
    // The scroll state survives recomposition, and storing it on ArticleState shares this same
    // instance through the state object.
    val articleScrollState: ScrollState = rememberScrollState()
    state.articleScrollState = articleScrollState
    val loadingState: MutableState<Boolean> = state.loadingState
    val fullscreenState: MutableState<Boolean> = state.fullscreenState
    // Remembered so recompositions keep one view model and do not drop recommendations that have
    // already loaded.
    val outbrainViewModel: OutbrainViewModel = remember { OutbrainViewModel() }
    val loadOutbrainState: MutableState<Boolean> = state.loadOutbrainState
    val bottomPaddingState: MutableState<Int> = state.bottomPaddingState
    val showCustomViewState: MutableState<Boolean> = state.showCustomViewState
    val showCopyrightState: MutableState<Boolean> = state.showCopyrightState

    // Top level column that contains all views on the page
    Column(modifier = if (!fullscreenState.value) Modifier
        .fillMaxWidth()
        .verticalScroll(articleScrollState) else Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Media (hero image / video / view gallery button / custom video view)
        Box( // Top level box that will contain full screen video / audio / image views / etc.
            modifier = if(fullscreenState.value) Modifier
                .fillMaxSize()
                .background(Color.Black) else Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // A custom view replaces the featured asset entirely while showCustomViewState is
            // true; the two are never shown together.
            if(!showCustomViewState.value) {
                FeaturedAssetView(
                    state = state,
                    featuredAssetViewHolder = featuredAssetViewHolder,
                    position = position,
                    videoPlayerDestroyer = videoPlayerDestroyer
                )
            } else {
                CustomView(state)
            }
        }

        // Article view – hides itself if we're initializing a full screen view (video / custom
        // view)
        if (!fullscreenState.value) {
            // Container View to wrap our entire article
            Column(modifier = Modifier.padding(horizontal = articleSideMargin(state).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (isWeatherStory) {
                    WeatherLogo()
                }
                ArticleTitle(articleViewHolder.item)
                val updatedDate = updateText(articleViewHolder.item)
                // With no update text, a 10dp spacer keeps the gap under the title.
                if (updatedDate.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                } else {
                    UpdateDateText(updatedDate)
                }
                PublishDateText(articleViewHolder.item)
                if (isWeatherStory) {
                    ResizeTextImage(Modifier.align(Alignment.End))
                }
                ArticleWebView(state)
                if (showCopyrightState.value) {
                    CopyrightText(articleViewHolder.item)
                }
                OutbrainView(outbrainViewModel, state.recommendationOnClick)
                // bottomPaddingState holds a plain Int that is used here as dp.
                Spacer(modifier = Modifier.height(bottomPaddingState.value.dp))
            }
        }
    }

    // Scroll to top when video becomes fullscreen
    LaunchedEffect(key1 = "video_${fullscreenState.value}") {
        // The key changes on every fullscreen flip, so this reruns both ways but scrolls only when
        // entering fullscreen. ScrollState keeps the offset within 0..maxValue, so -100 lands at
        // the top.
        if (fullscreenState.value) {
            articleScrollState.scrollTo(-100)
        }
    }

    // Load Outbrain recommendations when the load flag turns on
    val articleWebViewHasDimensions: Boolean = loadOutbrainState.value
    // Keyed on the Boolean, so this reruns only when the flag changes; the check below ignores the
    // change back to false, so each false-to-true change starts one load.
    LaunchedEffect(articleWebViewHasDimensions) {
        if (loadOutbrainState.value) {
            Log.i("Outbrain", "Load recommendations for ${articleViewHolder.item.itemLink()}")
            outbrainViewModel.loadRecommendations(articleViewHolder.item.itemLink())
        }
    }

    // Listen for all scrolling events on the scroll state to fire listeners.
    LaunchedEffect(key1 = articleScrollState.value) {
        // The effect relaunches for every new offset, passing the current offset and maxValue so
        // listeners can work out progress, such as 600 of 1200.
        state.listeners.forEach {
            it.onScrollChange(articleScrollState.value, articleScrollState.maxValue)
        }
    }

    // Add listeners for featured asset views.
    LaunchedEffect (Unit) {
        // The Unit key runs this once each time ArticleView enters composition, so recompositions
        // do not add the listeners again.
        state.featuredAssetListeners.forEach {
            featuredAssetViewHolder.addListener(it)
        }
    }
}

/**
 * Sizes the featured asset box at 16:9 and overlays the gallery button at its bottom-right corner.
 * It reacts to orientation, fullscreen and the fullscreen-changed toggle.
 */
@Composable
fun FeaturedAssetView(
    state: ArticleState,
    featuredAssetViewHolder: FeaturedAssetViewHolder,
    position: Int,
    videoPlayerDestroyer: NewsVideoPlayerDestroyer
) {
    // Context of this composable layer – activity is necessary for tablet orientation decisions
    val context: Context = LocalContext.current

    // Always calculate the side margins during a recomposition so we resize the media properly:
    val isLandscape: MutableState<Boolean> = state.landscapeState
    val isFullscreen: MutableState<Boolean> = state.fullscreenState
    // Reading the toggle recomposes this view once the layout has settled after fullscreen ends,
    // so the display size below is measured again.
    state.articleViewFullscreenChangedToggle.value

    // Only a tablet in landscape outside fullscreen gets media margins; for example, a large
    // display scale gives 120 and a normal scale gives 240.
    val sideMargin: Float = if(isTablet() && isLandscape.value && !isFullscreen.value) {
        if (isLargeDisplayScale()) TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE else TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE
    } else {
        TABLET_IMAGE_SIDE_MARGIN_PORTRAIT
    }
    Log.i("Article Compose", "Side margin is $sideMargin")

    // If our display is a tablet, we can allow a transparent color. Otherwise, we have no
    //  choice but black since we want it to be fullscreen.
    val backgroundColor: Color = if (isTablet()) Color.Transparent else Color.Black

    // Wrapping container to contain featured asset AndroidView and gallery view button
    Box(
        modifier = Modifier
            .padding(horizontal = sideMargin.dp)
            .then(
                when (context) {
                    is Activity -> {
                        // Display aspect ratio; in fullscreen mode a wide display fills its
                        //  height so the 16:9 media is not cropped.
                        val isWide = Utils.getWidthPx(context).toFloat() / Utils.getHeightPx(context) >= 1.78
                        // A ratio of 1.78 or more is about 16:9 or wider, so fullscreen fills the
                        // height instead. A 2400x1080 display (2.22) fills the height with width =
                        // height × 16/9, while 1920x1200 (1.6) fills the width.
                        if (isFullscreen.value && isWide)
                            Modifier
                                .fillMaxHeight()
                                .aspectRatio(16f / 9f)
                        else
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                    }

                    else ->
                        if (isFullscreen.value)
                            // Without an Activity the display size cannot be measured, so
                            // fullscreen simply fills all the space it has.
                            Modifier.fillMaxSize()
                        else Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f)
                }
            )
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Featured Asset View
        featuredAssetViewHolder.FeaturedAssetContainerView(
            modifier = Modifier.fillMaxSize(),
            position = position,
            videoPlayerDestroyer = videoPlayerDestroyer
        )
        // Gallery View Button
        MediaCountView(Modifier.align(Alignment.BottomEnd), state)
    }
}

/**
 * Shows the View held in customViewState inside Compose at 16:9. The factory runs once and
 * requires customViewState.value to be non-null whenever showCustomViewState is true.
 */
@Composable
fun CustomView(state: ArticleState) {
    // Context of this composable layer – activity is necessary for tablet orientation decisions
    val context: Context = LocalContext.current

    // Grab the custom view state reference and listen for changes
    val customViewState: MutableState<View?> = state.customViewState

    val isLandscape: MutableState<Boolean> = state.landscapeState
    // Reading the toggle subscribes this composable, so flipping it recomputes the modifier
    // against the current display size.
    state.customViewLayoutChangedToggle.value // Listen to changes in our custom view toggle

    // Calculates the appropriate size of the wrapping AndroidView in Compose
    val modifier: Modifier = when (context) {
        is Activity -> {
            // Wide displays fill their height so the 16:9 view is not cropped
            val isWide = Utils.getWidthPx(context).toFloat() / Utils.getHeightPx(context) >= 1.78
            // Both orientation branches give the same modifier, so the choice rests on isWide
            // alone: wide displays fill the height and others fill the width.
            if (isLandscape.value) {
                if (isWide) {
                    Modifier
                        .fillMaxHeight()
                        .aspectRatio(16f / 9f)
                } else {
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                }
            } else {
                if (isWide) {
                    Modifier
                        .fillMaxHeight()
                        .aspectRatio(16f / 9f)
                } else {
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                }
            }
        }
        else -> Modifier.fillMaxSize()
    }
    // Wrap an AndroidView to render the custom View
    AndroidView(
        factory = { _ ->
            customViewState.value!!
        },
        modifier = modifier
    )
}

@Composable
fun MediaCountView(modifier: Modifier, state: ArticleState) {
    // Grab MutableState reference from our state and listen for changes
    val mediaCountVisibleState = state.mediaCountVisibleState
    val mediaCountState = state.mediaCountState

    val isTablet = isTablet()
    // The strings are resolved here because stringResource is composable and cannot be called
    // inside the update lambda.
    val countString = stringResource(id = R.string.featured_asset_gallery_title_format, mediaCountState.value.toString())
    val viewGalleryButtonCDPrefix = stringResource(id = R.string.cd_view_gallery_button)
    // When not visible, nothing is composed, so the inflated button is dropped and inflated again
    // the next time it appears.
    if (mediaCountVisibleState.value) {
        AndroidView(
            factory = { context ->
                LayoutInflater.from(context).inflate(
                    R.layout.story_asset_view, null, false
                )
            }, modifier = modifier, update = { view ->
                val galleryButton = view.findViewById<TextView>(R.id.text_view_gallery)!!
                if (isTablet) {
                    // Only tablets override the size to 20sp; phones keep the size set in the
                    // layout.
                    galleryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, VIEW_GALLERY_TEXT_SIZE_SP)
                }
                if (mediaCountState.value == 1) {
                    // A count of exactly 1 uses the singular wording; every other count, including
                    // 0, goes through the plural format with the number.
                    galleryButton.contentDescription =
                        String.format(
                            VIEW_GALLERY_BUTTON_CD_SINGLE_FORMAT, viewGalleryButtonCDPrefix
                        )
                } else {
                    galleryButton.contentDescription =
                        String.format(
                            VIEW_GALLERY_BUTTON_CD_FORMAT, viewGalleryButtonCDPrefix, mediaCountState.value
                        )
                }
                galleryButton.text = countString
                view.setOnClickListener {
                    // The click listener is set again on each update and forwards the tap to every
                    // registered listener.
                    state.listeners.forEach { listener -> listener.onMediaCountViewClick() }
                }
            }
        )
    }
}

/**
 * Shows the weather logo, 40dp tall and scaled to that height, above the title of weather stories.
 */
@Composable
fun WeatherLogo() {
    val weatherLogoContentDescription = stringResource(id = R.string.cd_weather_logo_image)
    Image(
        painter = painterResource(id = R.drawable.weather_logo),
        contentDescription = weatherLogoContentDescription,
        modifier = Modifier
            .padding(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 15.dp)
            .height(40.dp),
        contentScale = ContentScale.FillHeight
    )
}

@Composable
fun ArticleTitle(item: NewsItem3) {
    // Tablets get a slightly larger gap above the title.
    val titleTopPadding: Dp = if (isTablet()) 20.dp else 18.dp
    NewsText(
        modifier = Modifier
            .padding(start = 20.dp, top = titleTopPadding, end = 20.dp, bottom = 0.dp),
        text = item.title,
        color = colorResource(id = R.color.color_on_primary),
        size = 28.sp,
        weight = FontWeight.ExtraBold
    )
}

@Composable
fun UpdateDateText(text: String) {
    NewsText(
        modifier = Modifier
            .padding(start = 20.dp, top = 15.dp, end = 20.dp),
        text = text,
        color = colorResource(id = R.color.color_on_primary),
        size = 12.sp,
        weight = FontWeight.Normal
    )
}

@Composable
fun PublishDateText(item: NewsItem3) {
    // Only a first byline entry with a name produces author text; an empty byline list gives "".
    val authorText = if (item.byline.firstOrNull()?.name != null) {
        ArticleUtils.getAuthorString(item)
    } else {
        ""
    }
    // Returning early composes nothing, so it adds neither text nor its 20dp bottom padding.
    if (authorText.isEmpty()) {
        return
    }
    NewsText(
        modifier = Modifier
            .padding(start = 20.dp, top = 3.dp, end = 20.dp, bottom = 20.dp),
        text = authorText,
        color = colorResource(id = R.color.color_on_primary),
        size = 12.sp,
        weight = FontWeight.Normal
    )
}

@Composable
fun ResizeTextImage(modifier: Modifier) {
    Image(
        modifier = Modifier.then(modifier).padding(end = 20.dp).size(24.dp).clickable {
            // Each tap increases the multiplier on the shared TextSizeSettings object. Putting the
            // caller's modifier first keeps its end alignment outside the padding.
            TextSizeSettings.get().increaseMultiplier()
        },
        painter = painterResource(id = R.drawable.ic_format_size),
        contentDescription = stringResource(id = R.string.cd_format_size)
    )
}

@Composable
fun ArticleWebView(state: ArticleState) {
    // The WebView lives on ArticleState and outlasts this composition, so it is removed from any
    // earlier parent first. Android throws IllegalStateException when a View that already has a
    // parent is added again.
    AndroidView(
        factory = { _ ->
            if (state.articleWebView.parent != null) {
                (state.articleWebView.parent as ViewGroup).removeView(state.articleWebView)
            }
            state.articleWebView
        },
        modifier = Modifier.padding(horizontal = 13.dp).clipToBounds()
    )
}

@Composable
fun CopyrightText(item: NewsItem3) {
    if (item.copyright == null) {
        return
    }
    NewsText(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
        text = item.copyright!!,
        color = colorResource(id = R.color.color_on_primary),
        size = 12.sp,
        weight = FontWeight.Normal
    )
}

@Composable
private fun updateText(item: NewsItem3): String? {
    // The later of the published and updated times is shown; published 100 and updated 160 give
    // 160,000 ms.
    val publishDate = item.publishedLong() * MS_TO_SEC
    val updateDate = item.updatedLong() * MS_TO_SEC
    val date = if (updateDate > publishDate) updateDate else publishDate
    // If both times are 0, no text is shown, even when UpdateDateUtils returns some.
    val hasDates = date > 0
    val updatedDatePair = UpdateDateUtils.getMinutesAgoWithText(date, true)
    val updatedDate = updatedDatePair.second
    return if (updatedDate == null || !hasDates) {
        null
    } else {
        String.format(
            stringResource(id = R.string.article_updated_format), updatedDate
        )
    }
}

// Helper function to return the side margin
@Composable
fun articleSideMargin(state: ArticleState): Float {
    // Phones always get 0. On a tablet, landscape gives 240, or 120 at large display scale, and
    // portrait gives 120, or 20 at large display scale.
    val isLandscape: MutableState<Boolean> = state.landscapeState
    return if(isTablet()) {
        if (isLandscape.value)
            if(isLargeDisplayScale()) TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE else TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE
        else
            if(isLargeDisplayScale()) TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT_LARGE_DISPLAY_SCALE else TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT
    } else 0f
}
