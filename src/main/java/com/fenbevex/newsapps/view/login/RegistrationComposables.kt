/*
 * Shows the registration screen as a padded form whose field text is kept in remembered state.
 * Submitting registers the credentials through the delegate only when both password fields match.
 * A retry flag owned by the delegate runs the same submission again and is then cleared.
 */
package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.login.PasswordMismatchException
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.login.delegate.RegistrationViewDelegate

/**
 * Each remembered state keeps its text across recompositions, and the form reads and writes it
 * directly.
 */
@Composable
fun RegistrationView(delegate: RegistrationViewDelegate) {
    val submitText = stringResource(id = R.string.submit_button_text)

    val usernameState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val confirmPasswordState = remember { mutableStateOf("") }
    // The button label starts from the localized resource but is its own state, so the form can
    // change it.
    val submitTextState = remember { mutableStateOf(submitText) }
    // Because the effect below is keyed on this value, setting it to true from the delegate starts
    // a resubmission.
    val retry = delegate.retryState()

    val spacerHeight = standardSideMargin()

    Box(modifier = Modifier.padding(top = 30.dp)) {
        BaseLoginFormView(
            usernameState = usernameState,
            passwordState = passwordState,
            confirmPasswordState = confirmPasswordState,
            buttonTextState = submitTextState,
            sidePadding = spacerHeight,
            buttonTopMargin = 45.dp
        ) {
            submit(delegate, usernameState, passwordState, confirmPasswordState)
        }
    }

    // Re-submit the form when the delegate requests a retry
    LaunchedEffect(retry.value) {
        if (retry.value) {
            submit(delegate, usernameState, passwordState, confirmPasswordState)
            // Resetting the flag lets a later true value start the effect again.
            retry.value = false
        }
    }

}

/**
 * Reads the field values as they are at call time, so a retry sends whatever the fields currently
 * hold.
 */
private fun submit(
    delegate: RegistrationViewDelegate,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    confirmPasswordState: MutableState<String>
) {
    // For example, "abc" and "abd" go to onError and never reach register.
    if (passwordState.value == confirmPasswordState.value) {
        // Surrounding whitespace is removed first, so " bob " is registered as "bob".
        delegate.registrationDelegate().register(usernameState.value.trim(), passwordState.value.trim())
    } else {
        // Report the password mismatch to the delegate
        delegate.onError(PasswordMismatchException())
    }
}
