/*
 * Builds the onboarding create-account screen: a back button, then a logo, heading and shared
 * login form, with a submit button below them. The layout runs through OverflowColumn, which gets
 * the caller's keyboard height state. OBCreateAccountView remembers the username and password
 * field states and hands them to the form. It also hands them to submit, which reads them when the
 * button is tapped or when a caller sets retryState to true. submit registers through
 * UserhubViewModel only when both password fields match. Otherwise it reports a mismatch error
 * through the given AlertDialogState.
 */
package com.fenbevex.newsapps.view.onboarding.createaccount

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.fenbevex.newsapps.utils.login.AuthErrorHandler
import com.fenbevex.newsapps.utils.login.PasswordMismatchException
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.BackButton
import com.fenbevex.newsapps.view.base.NavigationDelegate
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.OverflowColumn
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.login.BaseLoginFormView
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel
import com.fenbevex.userhub.model.UserHubRegisterOptions
import kotlin.text.trim

/**
 * The caller owns keyboardHeightState, alertDialogState and retryState. This view passes the first
 * to OverflowColumn and the second to submit, and resets the third to false after a retry.
 */
@Composable
fun OBCreateAccountView(
    newsConfiguration: NewsConfiguration,
    navigationDelegate: NavigationDelegate,
    keyboardHeightState: MutableState<Int>,
    alertDialogState: AlertDialogState,
    retryState: MutableState<Boolean>
) {
    val context = LocalContext.current
    val userhubViewModel: UserhubViewModel by vm()
    val configuration = configuration()
    val standardSideMargin = standardSideMargin()
    // Tablets get 50.dp of overflow spacing and other devices 40.dp.
    val overflowSpacing = if (isTablet()) 50.dp else 40.dp

    val createAccountText = stringResource(R.string.ob_create_account_button_text)
    val submitButtonCd = stringResource(R.string.cd_submit_button)
    // The three field states start empty and survive recomposition through remember. The same
    // state objects go to the form and to submit, so both work on one set of values.
    val usernameState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val confirmPasswordState = remember { mutableStateOf("") }
    // This starts as the create-account label. It is passed to the form as buttonTextState, so any
    // value written there replaces the label shown on the footer button.
    val buttonText = remember { mutableStateOf(createAccountText) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BackButton(onBackTapped = { navigationDelegate.navigateBack() })
        OverflowColumn(
            headerContent = {
                val spacing = 20.dp
                Spacer(Modifier.fillMaxWidth().height(spacing))
                StationLogo(Modifier.height(60.dp))
                Spacer(Modifier.fillMaxWidth().height(spacing))
                NewsText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.ob_create_account_text, configuration.stationDetails.brandName),
                    color = colorResource(R.color.color_on_primary),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.fillMaxWidth().height(spacing))
                BaseLoginFormView(
                    usernameState = usernameState,
                    passwordState = passwordState,
                    confirmPasswordState = confirmPasswordState,
                    buttonTextState = buttonText,
                    externalButton = true
                )
            },
            footerContent = {
                Button(
                    onClick = {
                        submit(context, userhubViewModel, alertDialogState, usernameState, passwordState, confirmPasswordState)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                        .height(65.dp)
                        .semantics {
                            // The description is resolved with stringResource outside this block
                            // because the semantics lambda is not composable scope.
                            contentDescription = submitButtonCd
                        },
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.color_accent_alt)
                    )
                )
                {
                    Text(buttonText.value)
                }
            },
            keyboardHeightState = keyboardHeightState,
            bottomOverflowPadding = 25.dp,
            horizontalPadding = standardSideMargin,
            overflowSpacing = overflowSpacing
        )
    }
    // The effect is keyed on retryState.value, so setting it to true restarts the effect,
    // resubmits the current fields and resets the flag. The reset restarts the effect once more,
    // but the false check makes that pass do nothing.
    LaunchedEffect(retryState.value) {
        if (retryState.value) {
            submit(context, userhubViewModel, alertDialogState, usernameState, passwordState, confirmPasswordState)
            retryState.value = false
        }
    }
}

/**
 * Field values are read at call time, so a retry sends whatever is currently in the fields.
 */
private fun submit(
    context: Context,
    userhubViewModel: UserhubViewModel,
    alertDialogState: AlertDialogState,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    confirmPasswordState: MutableState<String>
) {
    // The comparison uses the raw texts, and trimming applies only to the values sent. For
    // example, "pw " in both fields matches and registers with password "pw".
    if (passwordState.value == confirmPasswordState.value) {
        userhubViewModel.register(
            UserHubRegisterOptions(
                username = usernameState.value.trim(), password = passwordState.value.trim()
            )
        )
    } else {
        // On a mismatch no register call is made, and the error goes through AuthErrorHandler into
        // the caller's dialog state.
        AuthErrorHandler.error(context, PasswordMismatchException(), alertDialogState)
    }
}
