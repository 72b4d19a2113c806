/*
 * Renders today's forecast card in the weather section. The card is a gradient-backed column
 * holding a 16:9 thumbnail, the weather logo, the item's title and a local-forecast button. Its
 * measured height can be reported back in dp through an optional MutableState supplied by the
 * caller. For accessibility, the thumbnail carries a spoken description built from the title. The
 * logo and the title text are hidden from accessibility services, so the title is announced once.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.WeatherButton

/**
 * The %s slot receives the item title; for example, a title "Sunny and mild" becomes "Today's
 * forecast Sunny and mild".
 */
private const val FORECAST_CD_FORMAT = "Today's forecast %s"

/**
 * Displays today's forecast item [NewsItem3] in the weather section
 *
 * @param data - NewsItem3 object
 * @param heightState - Receives the measured height of the view in dp, if given
 * @param viewForecastOnClick - Action on click of the local forecast button on weather section
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WeatherTodayForecastView(
    data: NewsItem3,
    heightState: MutableState<Dp>? = null,
    viewForecastOnClick: () -> Unit,
) {
    // Read during composition because the onSizeChanged callback runs later, outside composition,
    // and still needs a context for the pixel-to-dp conversion.
    val context = LocalContext.current
    val sectionTitle = stringResource(id = R.string.cd_weather_logo_image)
    val a11ytext = String.format(FORECAST_CD_FORMAT, data.title)
    val bgModifier =
        Modifier
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(id = R.color.section_gradient_start_color),
                        colorResource(id = R.color.section_gradient_end_color),
                    ),
                ),
            ).onSizeChanged {
                // With no state supplied, measurements are ignored; otherwise each size change
                // overwrites the value, which recomposes anything reading heightState.
                if (heightState != null) {
                    // Only the height is reported, so a change in width alone writes back the same
                    // height.
                    heightState.value = Utils.pxToDip(context, it.height).dp
                }
            }

    // The padding is added after the background and onSizeChanged, so the gradient fills the
    // padded strip and the reported height includes the 20 dp top padding.
    Column(
        modifier = bgModifier.padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tablets request the tablet thumbnail size and phones the large phone thumbnail; the
        // chosen size selects the URL through data.imageUrl.
        val imageUrl = if (isTablet()) ImageSize.TABLET_THUMBNAIL else ImageSize.PHONE_THUMBNAIL_LARGE
        NewsImage(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = 16f / 9f)
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .clearAndSetSemantics {
                        // This replaces any semantics the image would expose, so only this
                        // title-based description is read.
                        contentDescription = a11ytext
                    },
            errorImageResource = 0,
            imageURL = data.imageUrl(imageUrl),
        )

        // The logo declares a content description, but the invisibleToUser call below keeps it out
        // of the accessibility tree.
        Image(
            painter = painterResource(id = R.drawable.weather_logo),
            contentDescription = sectionTitle,
            modifier =
                Modifier
                    .padding(start = 20.dp)
                    .height(30.dp)
                    .semantics {
                        invisibleToUser()
                    },
            contentScale = ContentScale.FillHeight,
        )
        NewsText(
            Modifier
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
                .semantics {
                    // The title is already spoken through the thumbnail's description, so it is
                    // hidden here to avoid a duplicate announcement.
                    invisibleToUser()
                },
            text = data.title,
            fontColor = colorResource(id = R.color.color_on_primary),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )

        // The button stays accessible and passes clicks straight to the caller's
        // viewForecastOnClick.
        WeatherButton(
            text = stringResource(id = R.string.weather_button_local_forecast),
            onClick = viewForecastOnClick,
        )
    }
}
