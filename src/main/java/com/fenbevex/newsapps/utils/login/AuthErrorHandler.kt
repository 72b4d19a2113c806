/*
 * Maps a failure from signing in or creating an account to a dialog title, message and buttons.
 * Known app and user hub exceptions carry or are given a fixed message. Other I/O failures count
 * as no connection, HTTP errors show their status code, and anything else shows its message or
 * class name. The result goes into the screen's AlertDialogState, with Retry and Cancel when a
 * retry makes sense and a retry state is given, and a single OK otherwise.
 */
package com.fenbevex.newsapps.utils.login

import android.content.Context
import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.userhub.exception.CustomMessageErrorException
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.userhub.model.exceptions.AlreadyExistingUserException
import com.fenbevex.userhub.model.exceptions.InvalidLoginCrendentialsException
import com.fenbevex.userhub.model.exceptions.NoUserFoundException
import retrofit2.HttpException
import java.io.IOException

/**
 * Shows sign-in and account errors in the screen's alert dialog.
 */
object AuthErrorHandler {

    private const val TITLE_SIGN_IN = "Unable to Sign In"
    private const val TITLE_REGISTER = "Unable to Create Account"
    private const val TITLE_CONNECTION = "No Connection"
    private const val TITLE_ERROR = "Something Went Wrong"
    private const val RETRY_TEXT = "Retry"
    private const val MESSAGE_EXISTING_USER = "An account with this email address already exists."
    private const val MESSAGE_INVALID_CREDENTIALS = "Please enter a valid email address and password."
    private const val MESSAGE_UNKNOWN_FORMAT = "Please try again later. (%s)"

    /**
     * Fills [alertDialogState] with the title and message for [e] and shows it. Errors of the
     * server or the connection offer a retry when a [retryState] is given: choosing it sets the
     * state to true, which makes the screen send its form again. Errors in the form itself
     * (email, password rules, confirmation) only offer OK.
     */
    fun error(
        context: Context,
        e: Throwable,
        alertDialogState: AlertDialogState,
        retryState: MutableState<Boolean>? = null
    ) {
        val title: String
        val message: String
        // Retry is offered unless a branch turns it off. Only mistakes the user has to correct in
        // the form do so.
        var retryable = true
        // The first matching branch wins, so any type that extends another must stay above it.
        when (e) {
            is NoInternetException -> {
                title = TITLE_CONNECTION
                message = e.message.orEmpty()
            }
            is IOException -> {
                title = TITLE_CONNECTION
                // Any other I/O failure, such as a timeout, shows the same text as
                // NoInternetException, taken from a new instance so the two never differ.
                message = NoInternetException().message.orEmpty()
            }
            is SignInException, is SignInUnauthorizedException, is UserNotFoundException -> {
                title = TITLE_SIGN_IN
                message = e.message.orEmpty()
            }
            is NoUserFoundException -> {
                title = TITLE_SIGN_IN
                // The user hub's not-found error reuses UserNotFoundException's text, so both
                // routes read the same.
                message = UserNotFoundException().message.orEmpty()
            }
            is InvalidLoginCrendentialsException -> {
                title = TITLE_SIGN_IN
                message = MESSAGE_INVALID_CREDENTIALS
                // A retry would send the same wrong input again, so only OK is offered.
                retryable = false
            }
            is RegisterUnauthorizedException, is RegisterForbiddenException -> {
                title = TITLE_REGISTER
                message = e.message.orEmpty()
            }
            is AlreadyExistingUserException -> {
                title = TITLE_REGISTER
                message = MESSAGE_EXISTING_USER
            }
            is RegisterInvalidEmailException, is RegisterInvalidPasswordException,
            is PasswordMismatchException -> {
                title = TITLE_REGISTER
                message = e.message.orEmpty()
                retryable = false
            }
            is CustomMessageErrorException -> {
                title = TITLE_ERROR
                message = e.message.orEmpty()
            }
            is HttpException -> {
                title = TITLE_ERROR
                // The status code goes into the message: a 500 reply shows "Please try again
                // later. (HTTP 500)".
                message = MESSAGE_UNKNOWN_FORMAT.format("HTTP ${e.code()}")
            }
            else -> {
                title = TITLE_ERROR
                // An exception with no message falls back to its simple class name, for example
                // "Please try again later. (IllegalStateException)".
                message = MESSAGE_UNKNOWN_FORMAT.format(e.message ?: e.javaClass.simpleName)
            }
        }

        // Without a retryState there is nothing to set, so even retryable errors get only OK.
        if (retryable && retryState != null) {
            alertDialogState.show(
                title = title,
                message = message,
                confirmText = RETRY_TEXT,
                onConfirm = { retryState.value = true },
                dismissText = context.getString(R.string.dialog_cancel)
            )
        } else {
            alertDialogState.show(
                title = title,
                message = message,
                confirmText = context.getString(R.string.ok)
            )
        }
    }
}
