package com.fenbevex.newsapps.view.article.gallery

import android.app.Activity
import android.content.res.Configuration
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
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnit
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.gallery.ImageUrlScrubber
import com.fenbevex.newsapps.view.article.gallery.delegate.MediaViewDelegate
import com.fenbevex.newsapps.view.article.gallery.zoomable.Zoomable
import com.fenbevex.newsapps.view.article.gallery.zoomable.rememberZoomableState
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.VideoPlayButtonView
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isTablet
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlin.text.Regex

@Composable
fun MediaGalleryItemView(
    model: LeadItem,
    delegate: MediaViewDelegate
) {
    // View or Fullscreen helper variables
    val glideImageWidthState: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    // Both sizes start at 0.dp and are only written by onSizeChanged in the image view, so the
    // footer has zero width until the image has been laid out once.
    val glideImageHeightState: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    val isPhoneInLandscape: Boolean = isLandscape()
    val isFullscreen: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Seeded from isLandscape() only on first composition; afterwards only the orientation effect
    // below updates it.
    val isLandscape: MutableState<Boolean> = remember { mutableStateOf(isPhoneInLandscape) }
    val isTablet = isTablet()

    // Configuration helper variables to trigger updates in isLandscape
    val configuration = LocalConfiguration.current

    // Video icon helper variables
    val bool = model.type == "video" || model.type == "live-video"
    // VideoPlayButtonView sets this flag, and the effect below consumes it and resets it.
    val isVideoPlayButtonPressed = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
            ) {
                // Drawn first so it sits beneath the image in the Box and stays visible only where
                // the image does not cover it.
                EmptyStateView(modifier = Modifier.align(Alignment.Center))
                ImageViewTouchComposeView(
                    modifier = Modifier.align(Alignment.Center),
                    leadItem = model,
                    delegate = delegate,
                    glideImageWidthState = glideImageWidthState,
                    glideImageHeightState = glideImageHeightState,
                    fullscreenState = isFullscreen,
                    landscapeState = isLandscape
                )
                if (bool) {
                    VideoPlayButtonView(
                        modifier = Modifier.align(Alignment.Center),
                        isVideoPlayButtonPressed = isVideoPlayButtonPressed
                    )
                    // The effect restarts on every change of the flag. Resetting it to false
                    // restarts the effect again, but the guard makes that run a no-op, so each
                    // press yields exactly one delegate call.
                    LaunchedEffect(key1 = isVideoPlayButtonPressed.value) {
                        if (isVideoPlayButtonPressed.value) {
                            isVideoPlayButtonPressed.value = false
                            delegate.playButtonForSubItemPressed3(model)
                        }
                    }
                }
            }

            // Tying the footer width to the measured image width makes the text wrap at the image
            // edges rather than the screen edges.
            FooterView(
                modifier = Modifier.width(width = glideImageWidthState.value),
                captionText = model.caption ?: "",
                creditText = model.credit ?: "",
                copyrightText = model.copyright ?: "",
                fullscreenState = isFullscreen
            )
        }
    }

    // Runs on first composition and on each orientation change. A phone rotated to landscape sets
    // fullscreen and calls goFullscreen. A tablet in landscape, or any device in portrait, clears
    // it and calls exitFullscreen, including on first display.
    LaunchedEffect(configuration.orientation) {
        if (!isTablet && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen.value = true
            delegate.goFullscreen()
        } else {
            isFullscreen.value = false
            delegate.exitFullscreen()
        }
        isLandscape.value = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

}

@Composable
fun ImageViewTouchComposeView(
    modifier: Modifier = Modifier,
    leadItem: LeadItem,
    delegate: MediaViewDelegate? = null,
    glideImageWidthState: MutableState<Dp>,
    glideImageHeightState: MutableState<Dp>,
    fullscreenState: MutableState<Boolean>,
    landscapeState: MutableState<Boolean>
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Images use the lead image URL, with a null result becoming "", while other types use
    // thumbnailUrl. Only a null thumbnailUrl reaches the station default image; an image item
    // without a lead URL still goes through the scrubber.
    val sourceUrl = if (leadItem.type == "image") {
        leadItem.leadImageUrl() ?: ""
    } else {
        leadItem.thumbnailUrl
    }
    val imageUrl = sourceUrl?.let { ImageUrlScrubber.scrub(it) } ?: configuration().stationDetails.defaultImage
    val aspectRatio = 16f / 9f

    //Calculates aspect ratio so we can fit the image properly to the screen
    val mod = if (!isTablet()) {
        // The cast requires this composable to be hosted directly in an Activity context.
        val widthPx = Utils.getWidthPx(context)
        val heightPx = Utils.getHeightPx(context as Activity)
        // A screen wider than about 16:9 is height-limited, so the frame fills the height. For
        // example, 2400x1080 gives about 2.2, so the frame fills the height, while 1080x2400 gives
        // about 0.45 and fills the width instead.
        if (widthPx / heightPx > 1.78f) {
            Modifier
                .fillMaxHeight()
                .aspectRatio(aspectRatio)
        } else {
            Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
        }

    } else {
        //On landscape tablets the image is limited to half the height
        if (landscapeState.value) {
            // Half the height keeps room below the image for the footer on landscape tablets.
            Modifier
                .fillMaxHeight(0.5f)
                .aspectRatio(aspectRatio)
        } else {
            Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
        }
    }

    // Non-image items such as video get a plain, non-zoomable image fitted whole, while still
    // reporting their size to the shared states.
    if (leadItem.type != "image") {
        val mod = modifier
            .then(mod)
            .semantics { contentDescription = leadItem.caption ?: NO_CAPTION_TEXT; }
            .onSizeChanged { glideImageWidthState.value = with(density) { it.width.toDp() }; glideImageHeightState.value = with(density) { it.height.toDp() }; }
        GlideImage(
            modifier = mod,
            imageModel = { imageUrl },
            imageOptions = ImageOptions(contentScale = ContentScale.Fit)
        )
    } else {
        val zoomableState = rememberZoomableState()
        // Resets any zoom back to 1x whenever the landscape flag changes, so a rotated image does
        // not keep the old scale.
        LaunchedEffect(landscapeState.value) {
            zoomableState.animateScaleTo(1f)
        }

        Zoomable(
            modifier = modifier.then(mod).semantics { contentDescription = leadItem.caption ?: NO_CAPTION_TEXT; },
            zoomableState = zoomableState,
            onTap = {
                if (Utils.isTablet(context) || (!Utils.isTablet(context) && !landscapeState.value)) {
                    if (!fullscreenState.value) {
                        delegate?.goFullscreen()
                        fullscreenState.value = true
                    } else {
                        delegate?.exitFullscreen()
                        fullscreenState.value = false
                    }
                }
            },
            onScale = {
                if (Utils.isTablet(context) || (!Utils.isTablet(context) && !landscapeState.value)) {
                    // The 1.10 threshold works in both directions: a pinch to 1.2 enters
                    // fullscreen and a return to 1.05 leaves it, while exactly 1.10 changes
                    // nothing.
                    if (!fullscreenState.value &&  it > 1.10f) {
                        delegate?.goFullscreen()
                        fullscreenState.value = true
                    } else if (fullscreenState.value && it < 1.10f) {
                        delegate?.exitFullscreen()
                        fullscreenState.value = false
                    }
                }
            }
        ) {
            // Fills the zoomable area and crops. The 2000 override with AT_MOST downsampling keeps
            // decoded bitmaps no larger than that bound, scaling down only.
            GlideImage(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        Modifier.onSizeChanged {
                            glideImageWidthState.value = with(density) { it.width.toDp() }; glideImageHeightState.value = with(density) {
                                it.height.toDp()
                            };
                        }
                    ),
                imageModel = { imageUrl },
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                requestOptions = { RequestOptions().override(2000).downsample(DownsampleStrategy.AT_MOST) }
            )
        }
    }
}

@Composable
fun FooterView(modifier: Modifier = Modifier, captionText: String, creditText: String, copyrightText: String, fullscreenState: MutableState<Boolean>) {
    // remember keeps the first state object passed in; reading its value still recomposes this
    // view when fullscreen changes, so the footer vanishes entirely while fullscreen.
    val isFullscreen = remember { fullscreenState }
    if (isFullscreen.value) {
        return
    }

    Column(
        modifier = modifier
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each block is shown only when its text is non-empty, and each later block adds a 3dp top
        // gap when it is the first block shown.
        if (captionText.isNotEmpty()) {
            CaptionNewsText(text = removeFilePrefix(captionText.removeHtmlTags()))
            Spacer(modifier = Modifier.height(20.dp))
        }
        if (creditText.isNotEmpty()) {
            if (captionText.isBlank()) {
                Spacer(modifier = Modifier.height(3.dp))
            }
            // The credit is wrapped as "Photo by: ..." before file-marker removal. Because the
            // prefix pattern is anchored at the start, only the suffix pattern can still match
            // here.
            val str = String.format(PHOTO_CREDIT_FORMAT, creditText.removeHtmlTags())
            CopyrightNewsText(text = removeFilePrefix(str), fontSize = 12.sp)
            Spacer(modifier = Modifier.height(20.dp))
        }
        if (copyrightText.isNotEmpty()) {
            if (captionText.isBlank() && creditText.isBlank()) {
                Spacer(modifier = Modifier.height(3.dp))
            }
            CopyrightNewsText(text = copyrightText.removeHtmlTags(), fontSize = 12.sp)
        }
    }
}

@Composable
fun CaptionNewsText(text: String) {
    // Caption style: full width, 14sp, semi-bold, in the on-primary color.
    NewsText(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = colorResource(id = R.color.color_on_primary),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
fun CopyrightNewsText(text: String, fontSize: TextUnit) {
    // Shares the caption color but uses normal weight and a caller-chosen size.
    NewsText(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = colorResource(id = R.color.color_on_primary),
        fontSize = fontSize,
        fontWeight = FontWeight.Normal
    )
}

private fun String.removeHtmlTags(): String =
    replace(htmlTagRegex, "")

/**
 * Matches from a "<" to the next ">" with no angle bracket between them, so a lone "a < b" with no
 * closing ">" is left intact.
 */
private val htmlTagRegex = Regex("<[^<>]*>")

/**
 * Remove any "file" prefix and "file)" suffix from the given string
 */
private fun removeFilePrefix(txt: String): String {
    // Strips a leading marker, then replaces a trailing marker with a closing parenthesis. For
    // example, "FILE - Storm damage" becomes "Storm damage", and "Smith, File)" becomes "Smith)".
    var text = txt
    // Patterns match "File" at the start and "File)" at the end of the string
    val match1 = filePrefixRegex.replace(text, "")
    val match2 = fileSuffixRegex.replace(match1, END_OF_BY)
    text = match2
    return text
}

private const val END_OF_BY = ")"
private const val NO_CAPTION_TEXT = "No image caption"
private const val PHOTO_CREDIT_FORMAT = "Photo by: %s"

/**
 * Only the exact spellings "File" and "FILE" match, and \W* also consumes the spaces and
 * punctuation that follow, such as " - ".
 */
private val filePrefixRegex = Regex("^(File|FILE)\\W*")
/**
 * The non-word run before the marker and any whitespace around the final ")" are consumed, so the
 * whole tail collapses into the single ")" inserted by the replacement.
 */
private val fileSuffixRegex = Regex("\\W*(File|FILE)\\s*\\)\\s*$")
