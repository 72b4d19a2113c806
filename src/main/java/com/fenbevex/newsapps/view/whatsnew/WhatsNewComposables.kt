/*
 * Renders a full-screen release-notes screen from a WhatsNew model and hands the user's
 * confirmation back to a WhatsNewViewDelegate. An outer column drawn over the standard gradient
 * holds a scrolling content column, followed by a full-width continue button. The content column
 * shows the station logo, the title, and the notes the model returns for the current
 * configuration, each as a bulleted paragraph. Pressing the button reports the model's cSet
 * through onSeenSet and then calls onContinue, in that order.
 */
package com.fenbevex.newsapps.view.whatsnew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.dpToSp
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.whatsnew.delegate.WhatsNewViewDelegate

@Composable
fun WhatsNewView(delegate: WhatsNewViewDelegate, model: WhatsNew) {
    val configuration = configuration()
    val sideMargin = standardSideMargin()
    // Tablets get a 50 dp bottom margin and phones 20 dp, so the button sits farther from the
    // screen edge on larger devices.
    val bottomMargin = if (isTablet()) 50.dp else 20.dp
    // The description is resolved here, during composition, because stringResource is composable
    // and cannot be called inside the semantics lambda used on the button.
    val buttonDescription = stringResource(R.string.cd_continue_button)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(standardGradient())
            .padding(start = sideMargin, top = 0.dp, end = sideMargin, bottom = bottomMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column whatever height the button leaves, so a long list of notes
        // scrolls inside it while the button stays visible below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp))
            StationLogo(modifier = Modifier.height(50.dp).align(Alignment.CenterHorizontally))
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(30.dp))
            // The title is formatted with the app version
            NewsText(modifier = Modifier.align(Alignment.CenterHorizontally),
                text = String.format(stringResource(R.string.whats_new_title), "7.2.2.1"),
                color = colorResource(R.color.color_on_primary),
                size = dpToSp(dp = 24.dp),
                weight = FontWeight.SemiBold,
                textAlign = TextAlign.Center)
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp))
            // The configuration read at the top of the function selects which notes appear; an
            // empty list leaves the area under the title blank, and the button still works.
            model.getNotes(configuration).forEach {
                NewsText(modifier = Modifier.padding(bottom = 50.dp),
                    text = buildAnnotatedString {
                        // Each note is prefixed with a bullet and a space, and left alignment
                        // keeps wrapped lines flush with the bullet rather than centred.
                        append("\u2022 ")
                        append(it.message)
                    },
                    color = colorResource(R.color.color_on_primary),
                    size = 18.sp,
                    weight = FontWeight.Normal,
                    textAlign = TextAlign.Left)
            }
        }
        // No padding is added above the button because the scrolling column's weight already fills
        // the space between them.
        Button(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.dp)
            .height(65.dp)
            .semantics { contentDescription = buttonDescription },
            onClick = {
                delegate.onSeenSet(model.cSet)
                delegate.onContinue()
            },
            shape = RoundedCornerShape(22.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_accent_alt))) {
            // The label and the title are sized through dpToSp, while note text uses a fixed
            // 18.sp.
            NewsText(text = stringResource(R.string.whats_new_button_text),
                color = colorResource(R.color.color_on_primary_alt),
                size = dpToSp(20.dp),
                weight = FontWeight.SemiBold)
        }
    }
}
