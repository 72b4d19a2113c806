/*
 * Shows a login form whose username, password and button text live in remembered Compose state,
 * and passes its clicks to the delegate. Submitting sends the current field values to the
 * delegate's login handler, and the same call repeats when the delegate's retry state turns true.
 */
package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.login.delegate.LoginViewDelegate

@Composable
fun LoginView(delegate: LoginViewDelegate) {
    // Read here because stringResource needs composable scope, which remember's lambda lacks.
    val submitButtonNormalText = stringResource(id = R.string.submit_button_text)
    val username = remember {
        mutableStateOf("")
    }
    val password = remember {
        mutableStateOf("")
    }
    // Without a key, remember keeps this first text even if the resource later resolves
    // differently.
    val submitButtonText = remember {
        mutableStateOf(submitButtonNormalText)
    }

    // Assigning retryState writes back into the State object the delegate returns.
    var retryState by delegate.retryState()
    val sideMargin = standardSideMargin()

    Box( modifier = Modifier
        .padding(top = 30.dp)
    ) {
        BaseLoginFormView(
            title = stringResource(id = R.string.login_title, configuration().stationDetails.brandName),
            usernameState = username,
            passwordState = password,
            buttonTextState = submitButtonText,
            sidePadding = sideMargin,
            forgotPassword = true,
            onForgotPasswordClick = {
                delegate.forgotPasswordButtonPressed()
            },
            onButtonClick = {
                delegate.loginDelegate().login(
                    username.value,
                    password.value
                )
            })
    }

    // Repeat the login once when the delegate asks for a retry
    LaunchedEffect(key1 = retryState) {
        // The effect restarts on every change of retryState, so the reset to false below reruns it
        // once and that pass does nothing.
        if (retryState) {
            delegate.loginDelegate().login(
                username.value,
                password.value
            )
            // Clearing the flag lets a later true value trigger another retry.
            retryState = false
        }
    }
}
