/*
 * Builds the onboarding login screen: a back button, then a scrollable area whose header holds the
 * logo, a branded title and the shared login form, with the submit button placed in the content
 * slot below it. Typed username and password live in state remembered here and handed to the form,
 * so the external button can read them when clicked. Login is started either by that button or by
 * the caller setting retryState to true. Both paths send trimmed credentials to the same view
 * model call. The keyboard height state is passed through to the scrolling column.
 */
package com.fenbevex.newsapps.view.onboarding.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.view.base.BackButton
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.OverflowColumn
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.login.BaseLoginFormView
import com.fenbevex.newsapps.view.onboarding.login.delegate.OBLoginViewDelegate
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

@Composable
fun OBLoginView(
    newsConfiguration: NewsConfiguration,
    delegate: OBLoginViewDelegate,
    keyboardHeightState: MutableState<Int>,
    retryState: MutableState<Boolean>
) {
    // Both the submit button and the retry effect below call login on this single view model
    // reference.
    val userhubViewModel by vm<UserhubViewModel>()
    val sideMargin = standardSideMargin()
    // Tablets get 50dp of button padding and other devices 40dp; the value only reaches
    // OverflowColumn as buttonPadding.
    val padding = if (isTablet()) 50.dp else 40.dp
    // Both strings are read here because stringResource is composable and cannot be called inside
    // the onClick or semantics lambdas.
    val submitText = stringResource(R.string.ob_login_button_text)
    val submitCDText = stringResource(R.string.cd_submit_button)
    // These use plain remember rather than rememberSaveable, so typed text survives recomposition
    // but is rebuilt empty when the composable leaves and re-enters composition.
    val usernameTextState = remember { mutableStateOf("") }
    val passwordTextState = remember { mutableStateOf("") }
    // The initial label is captured once, and this state is shared with the form as
    // buttonTextState. Whatever the form writes into it is what the external button below
    // displays.
    val buttonText = remember { mutableStateOf(submitText) }
    Column(modifier = Modifier.fillMaxSize()) {
        // The back arrow sits outside OverflowColumn, so it stays fixed while the form scrolls.
        BackButton { delegate.navigateBack() }
        OverflowColumn(
            header = {
                Spacer(Modifier.fillMaxWidth().height(20.dp))
                StationLogo(modifier = Modifier.height(60.dp))
                Spacer(Modifier.fillMaxWidth().height(30.dp))
                Column {
                    NewsText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            R.string.login_title,
                            newsConfiguration.stationDetails.brandName
                        ),
                        color = colorResource(R.color.color_on_primary),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Bold,
                        align = TextAlign.Center
                    )
                }
                Spacer(Modifier.fillMaxWidth().height(20.dp))
                // Base Form
                BaseLoginFormView(
                    usernameState = usernameTextState,
                    passwordState = passwordTextState,
                    buttonTextState = buttonText,
                    externalButton = true,
                    onForgotPasswordClick = { delegate.openForgotPasswordPage() },
                    forgotPassword = true
                )
            },
            content = {
                Spacer(Modifier.height(25.dp))
                Button(
                    onClick = {
                        userhubViewModel.login(usernameTextState.value.trim(), passwordTextState.value.trim())
                    },
                    modifier = Modifier.fillMaxWidth()
                        .height(50.dp + 15.dp)
                        .semantics {
                            // Screen readers announce this description in place of the visible
                            // label taken from buttonText.
                            contentDescription = submitCDText
                        },
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.color_accent_alt)
                    ),
                    content = { Text(text = buttonText.value) }
                )
            },
            keyboardHeightState = keyboardHeightState,
            spacingBetween = 20.dp,
            sideMargins = sideMargin,
            buttonPadding = padding,
        )
    }
    // The effect is keyed on the flag's value, so it restarts on every change. For example, the
    // caller sets true, the effect runs login once and writes false, and the restarted effect then
    // finds false and does nothing.
    LaunchedEffect(retryState.value) {
        if (retryState.value) {
            userhubViewModel.login(usernameTextState.value.trim(), passwordTextState.value.trim())
            // Resetting the flag lets a later true trigger another retry; if it stayed true, a new
            // true would not change the key.
            retryState.value = false
        }
    }
}
