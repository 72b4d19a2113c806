/*
 * Renders a block of Outbrain recommendations below an article using Compose. OutbrainView
 * observes the view model's results and draws nothing until both the request and the
 * recommendation list are present. It then shows a header, only when the list has items, followed
 * by one row per recommendation. Every click goes back through one shared RecommendationOnClick:
 * the row and thumbnail report the recommendation, the small icon reports a disclosure click, and
 * the header logo reports the about URL read from the Outbrain SDK.
 */
package com.fenbevex.newsapps.view.article.outbrain

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Outbrain
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.OutbrainResults
import com.fenbevex.newsapps.view.base.DownsampledGlideImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.dpToSp
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.viewmodel.article.outbrain.OutbrainViewModel

@Composable
fun OutbrainView(viewModel: OutbrainViewModel, onClick: RecommendationOnClick) {
    // Until the LiveData emits, a fresh OutbrainResults is used as the starting value, and each
    // later emission recomposes this view.
    val results = viewModel.results.observeAsState(
        OutbrainResults()
    ).value
    // Returning early emits no layout at all, not even the padded Column, while either value is
    // still null.
    val request = results.request ?: return
    val recommendations = results.recommendations ?: return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 10.dp,
                end = 10.dp,
                top = 20.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list still reaches OutbrainRecommendedList, which then draws an empty Column,
        // so only the 20.dp top padding takes up space.
        if (recommendations.isNotEmpty()) {
            OutbrainHeaderView(request, onClick)
        }
        OutbrainRecommendedList(recommendations, onClick)
    }
}

@Composable
fun OutbrainHeaderView(request: OBRequest, onClick: RecommendationOnClick) {
    // The context is read here because LocalContext.current can only be read during composition,
    // and the click lambda below runs outside it.
    val context = LocalContext.current
    val disclaimerContentDescription = stringResource(R.string.cd_recommended_by)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                end = 10.dp
            )
    ) {
        NewsText(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    end = 10.dp
                ),
            text = stringResource(R.string.recommended_to_you),
            color = colorResource(R.color.color_on_primary),
            fontSize = if (isLargeDisplayScale()) {
                dpToSp(16.dp)
            } else {
                dpToSp(18.dp)
            },
            fontWeight = FontWeight.SemiBold
        )
        Image(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .height(18.dp)
                .clickable {
                    // The about URL is fetched at tap time, not when the header is composed.
                    val aboutUrl = Outbrain.getOutbrainAboutURL(context)
                    onClick.outbrainLogoClicked(aboutUrl)
                },
            painter = painterResource(R.drawable.orangelargerecommendedby),
            contentDescription = disclaimerContentDescription
        )
    }
}

@Composable
fun OutbrainRecommendedList(
    recommendations: List<OBRecommendation>,
    onClick: RecommendationOnClick
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each item gets a 16.dp spacer above it and one more follows the last, so three items
        // produce four spacers.
        recommendations.forEach { recommendation ->
            Spacer(modifier = Modifier.height(16.dp))
            RecommendationView(recommendation, onClick)
            // The trailing spacer is added after the item that equals the last element of the
            // list.
            if (recommendation == recommendations.lastOrNull()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Composable
fun RecommendationView(recommendation: OBRecommendation, onClick: RecommendationOnClick) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onClick.recommendationViewClicked(recommendation)
            },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier
                .height(75.dp)
                .aspectRatio(16f / 9f, true)
        ) {
            DownsampledGlideImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClick.recommendationViewClicked(recommendation) },
                urlString = recommendation.thumbnail.url,
                scaleType = ImageView.ScaleType.CENTER_CROP
            )
            // The disclosure icon is drawn in the top-end corner only when iconUrl is non-null.
            // Because clickable comes before padding and size, the touch area is 20.dp (15 + 2 ×
            // 2.5) while the icon stays 15.dp.
            recommendation.disclosure.iconUrl?.let {
                DownsampledGlideImage(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable { onClick.disclosureViewClicked(recommendation) }
                        .padding(2.5.dp)
                        .size(15.dp),
                    urlString = it,
                    scaleType = ImageView.ScaleType.CENTER_CROP
                )
            }
        }
        // Title and source name sit 8.dp to the right of the thumbnail, with the title in 16.sp
        // bold and the source in 12.sp normal.
        Column(
            modifier = Modifier.padding(
                start = 8.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NewsText(
                text = recommendation.content,
                color = colorResource(R.color.color_on_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            NewsText(
                text = recommendation.sourceName,
                color = colorResource(R.color.color_on_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
