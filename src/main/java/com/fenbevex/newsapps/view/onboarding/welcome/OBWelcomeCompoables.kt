/*
 * Builds the onboarding welcome screen in Jetpack Compose. It stacks a station logo, a bold
 * welcome title, a sign-in message and a bulleted list of account features inside an
 * OverflowColumn, and passes the sign-in choices in as its bottom bar. Every visible string that
 * mentions the station is formatted with the brand name read from NewsAppConfiguration. The
 * composable keeps no state of its own; button clicks are handed to the supplied delegate, which
 * decides what happens next.
 */
package com.fenbevex.newsapps.view.onboarding.welcome

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.onboarding.OBWelcomeViewHolder
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.BulletPointedList
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.OverflowColumn
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.login.SignInOptionsView

/**
 * Each option in SignInOptionsView maps to one delegate method: sign in to loginClicked, create
 * account to createAccountClicked, and maybe later to maybeLaterClicked.
 */
@Composable
fun OBWelcomeView(
    delegate: OBWelcomeViewHolder.OBWelcomeDelegate
) {
    val brandName = NewsAppConfiguration.configuration.stationDetails.brandName
    // welcomeText uses the same brand name as the visible title, but it only becomes the title's
    // content description, so the spoken label can differ from the shorter on-screen title.
    val welcomeText = stringResource(id = R.string.ob_welcome, brandName)
    // This one value sets both the gap under the logo and the bottomBarSpacing given to
    // OverflowColumn, so changing it moves both.
    val spacing = 50.dp
    OverflowColumn(content = {
        StationLogo(modifier = Modifier.height(75.dp))
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(spacing))
        // Screen readers announce the full welcome text instead of the short title
        NewsText(modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = welcomeText },
            text = stringResource(id = R.string.ob_welcome_title, brandName), color = colorResource(
                id = R.color.color_on_primary
            ), fontSize = 21.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Left)
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(25.dp))
        NewsText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(
                id = R.string.ob_welcome_sign_in_msg, NewsAppConfiguration.configuration.stationDetails.brandName
            ),
            color = colorResource(
                id = R.color.color_on_primary
            ),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(25.dp))
        BulletPointedList(
            header = stringResource(id = R.string.account_features_declaration),
            list = listOf(stringResource(id = R.string.account_feature_bookmarks), stringResource(
                id = R.string.account_feature_updates, configuration().stationDetails.brandName
            )),
            fontSize = 15.sp
        )
    }, bottomBar = {
        Spacer(modifier = Modifier.height(25.dp))
        SignInOptionsView(
            onSignInOptionClick = { delegate.loginClicked() },
            onCreateAccountOptionClick = { delegate.createAccountClicked() },
            onMaybeLaterOptionClick = { delegate.maybeLaterClicked() })
    }, bottomBarSpacing = spacing, sideMargin = standardSideMargin(), topMargin = if (isTablet()) {
        // The top margin is 50 dp when isTablet() returns true; every other device gets 20 dp.
        50.dp
    }  else {
        20.dp
    })
}
