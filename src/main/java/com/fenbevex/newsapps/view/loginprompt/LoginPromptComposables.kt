/*
 * Builds the login prompt screen in Jetpack Compose: a close button row on top, then a colored
 * panel whose upper part scrolls through a title, the station logo and a bulleted list of account
 * features, with the sign-in options kept below it. The three option callbacks come from the
 * caller, while the close button calls closePressed on the passed activity directly. The panel's
 * bottom padding is chosen from the caller's isTablet flag.
 */
package com.fenbevex.newsapps.view.loginprompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.loginprompt.LoginPromptActivity
import com.fenbevex.newsapps.view.base.BulletPointedList
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.dpToSp
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.login.SignInOptionsView

/**
 * Used as the close button's size, so it also sets the height of the top row holding it.
 */
private val ICON_SIZE = 60.dp
/**
 * Bottom padding of the colored panel on tablets; phones use the smaller value below.
 */
private val BOTTOM_MARGIN_TABLET = 50.dp
private val BOTTOM_MARGIN_PHONE = 20.dp

@Composable
fun LoginPromptView(
    activity: LoginPromptActivity,
    isTablet: Boolean,
    onSignInClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onMaybeLaterClick: () -> Unit,
) {
    val sideMargin = standardSideMargin()
    // For example, a tablet gets 50.dp of bottom padding and a phone 20.dp, with the same side
    // margins either way.
    val bottomMargin = if(isTablet) BOTTOM_MARGIN_TABLET else BOTTOM_MARGIN_PHONE

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The button's own align(CenterEnd) overrides the box's TopStart, so it sits at the end
        // edge, vertically centred in a row as tall as the button.
        Box (modifier = Modifier
            .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,) {
            // Closing goes through the activity, not through one of the callbacks passed to this
            // function.
            IconButton(onClick = {
                activity.closePressed()
            },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(ICON_SIZE),
                content = closeIcon)
        }

        // Fills the height left under the close row, and the background is applied before the
        // padding so the color also covers the padded edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_primary))
                .padding(
                    start = sideMargin,
                    top = 20.dp,
                    end = sideMargin,
                    bottom = bottomMargin,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column only the height left after SignInOptionsView is
            // measured, so the options stay in view at the bottom and long content scrolls
            // instead.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title string is formatted with the brand name from the current
                // configuration.
                NewsText(
                    text = stringResource(R.string.login_prompt_title, configuration().stationDetails.brandName),
                    color = colorResource(R.color.color_on_primary),
                    fontSize = 20.dp.dpToSp(),
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(40.dp))
                StationLogo(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .height(100.dp)
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                )
                // The third feature line also takes the brand name, and the list text size is
                // 14.dp converted to sp.
                BulletPointedList(
                    stringResource(R.string.account_features_declaration),
                    listOf(
                        stringResource(R.string.account_feature_bookmarks),
                        stringResource(R.string.account_feature_manage_newsletter),
                        stringResource(R.string.account_feature_updates, configuration().stationDetails.brandName)
                    ),
                    14.dp.dpToSp()
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                )
            }
            // Each option is wired straight to the matching callback given to LoginPromptView.
            SignInOptionsView(onSignInOptionClick = onSignInClick, onCreateAccountOptionClick = onCreateAccountClick, onMaybeLaterOptionClick = onMaybeLaterClick)
        }
    }
}

/**
 * Kept as a composable lambda so it can be passed as IconButton content, drawing the close
 * drawable with its content description and on-primary tint.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = stringResource(id = R.string.cd_close_button),
        tint = colorResource(id = R.color.color_on_primary)
    )
}
