/*
 * Declares what a login screen host must supply: the login delegate and a retry flag. The host
 * also handles forgot-password presses and errors, and inherits the shared view effects.
 */
package com.fenbevex.newsapps.view.login.delegate

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.fragment.login.delegate.LoginDelegate

/**
 * What the login screen needs from its host.
 */
interface LoginViewDelegate : UserhubViewEffectsOwner {
    fun loginDelegate(): LoginDelegate

    fun forgotPasswordButtonPressed()

    /**
     * Set to true (by the error dialog's retry) to send the form again; the screen sets it back.
     */
    fun retryState(): MutableState<Boolean>

    fun onError(exception: Exception)
}
