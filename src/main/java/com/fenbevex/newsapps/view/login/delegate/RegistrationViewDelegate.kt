/*
 * Declares what a registration screen host must supply: the registration delegate, a retry flag
 * the screen resets and an error sink. View effects come from the owner's default unless
 * overridden.
 */
package com.fenbevex.newsapps.view.login.delegate

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.fragment.login.delegate.RegistrationDelegate

/**
 * What the registration screen needs from its host.
 */
interface RegistrationViewDelegate : UserhubViewEffectsOwner {
    fun registrationDelegate(): RegistrationDelegate

    /**
     * Set to true (by the error dialog's retry) to send the form again; the screen sets it back.
     */
    fun retryState(): MutableState<Boolean>

    /**
     * Errors found by the screen itself, e.g. passwords that don't match.
     */
    fun onError(exception: Exception)
}
