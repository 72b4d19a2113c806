/*
 * Runs the sign-in and sign-up screen: a Compose UI shows the form chosen by the intent's action,
 * and this activity is every delegate that UI calls back. Input goes to UserhubViewModel, whose
 * LiveData drives the rest. Loading toggles a shared dialog state, a session saves the email and
 * closes the screen, and errors go to AuthErrorHandler with the alert and retry states held here.
 */
package com.fenbevex.newsapps.activity.login

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.login.delegate.LoginDelegate
import com.fenbevex.newsapps.fragment.login.delegate.RegistrationDelegate
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.login.AuthErrorHandler
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.LoadingDialog
import com.fenbevex.newsapps.view.base.NewsAlertDialog
import com.fenbevex.newsapps.view.base.dismissLoadingDialog
import com.fenbevex.newsapps.view.base.showLoadingDialog
import com.fenbevex.newsapps.view.login.delegate.LoginViewDelegate
import com.fenbevex.newsapps.view.login.delegate.RegistrationViewDelegate
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel
import com.fenbevex.userhub.model.UserHubRegisterOptions

class UserhubActivity : BaseActivity(), LoginDelegate, LoginViewDelegate, RegistrationDelegate, RegistrationViewDelegate {

    private val action: Int
        get() {
            // Falls back to LOGIN_ACTION (0) when the launching intent carries no extra, so a
            // plain start shows the login form; ACTION = 2 shows registration.
            return intent.getIntExtra(ACTION, LOGIN_ACTION)
        }

    private val viewModel: UserhubViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockDevicePortrait(true)
        title = ""
        setContent {
            LoadingDialog(showLoadingDialogState)
            NewsAlertDialog(alertDialogState)
            LoginActivityView(activity = this, model = viewModel)
        }

        // Loading dialog visibility is driven only through showLoadingDialogState, which the
        // LoadingDialog composable reads.
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading)
                showLoadingDialog(showLoadingDialogState)
            else if (!isLoading)
                dismissLoadingDialog(showLoadingDialogState)
        }

        viewModel.session.observe(this) {
            gotResult(it.email)
        }

        viewModel.loginError.observe(this) {
            gotError(it, retryState = retryState())
        }

        viewModel.registrationError.observe(this) {
            gotError(it, retryState = retryState())
        }

        // LoginActivityView draws no form until the view model's action holds 0 or 2, so this call
        // is what makes a form appear.
        viewModel.setAction(action)

        // Back presses are reported to the view model (it logs the skip) before the screen closes
        onBackPressedDispatcher.addCallback {
            viewModel.closed()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the loading dialog when the screen leaves the foreground, so it is not still up
        // on return.
        dismissLoadingDialog(showLoadingDialogState)
    }

    // LoginDelegate
    override fun loginDelegate(): LoginDelegate {
        return this
    }

    override fun forgotPasswordButtonPressed() {
        openForgotPasswordPage()
    }

    override fun login(email: String?, password: String?) {
        // Callers must pass non-null values; the !! throws a NullPointerException on null input.
        viewModel.login(email!!, password!!)
    }

    // RegistrationDelegate
    override fun register(email: String, password: String) {
        val options = registrationOptionsForInput(email, password)
        viewModel.register(options)
    }

    /**
     * Registration sends only email and password; every other profile field is set to an empty
     * string.
     */
    private fun registrationOptionsForInput(email: String, password: String): UserHubRegisterOptions {
        val options = UserHubRegisterOptions(email, password)
        options.firstName = ""
        options.lastName = ""
        options.zipCode = ""
        options.username = ""
        return options
    }

    override fun registrationDelegate(): RegistrationDelegate {
        return this
    }

    // Retry
    private val showLoadingDialogState = mutableStateOf(false)
    /**
     * Shared by every error path, so one alert dialog is shown at a time.
     */
    private val alertDialogState = AlertDialogState()
    /**
     * The same instance is returned on each retryState() call, letting AuthErrorHandler and the
     * views share one retry flag.
     */
    private val retryRequestState = mutableStateOf(false)

    override fun retryState(): MutableState<Boolean> {
        return retryRequestState
    }

    // LoginViewDelegate & RegistrationViewDelegate
    override fun onError(exception: Exception) {
        gotError(exception, retryState = retryState())
    }

    private fun gotResult(userName: String) {
        Utils.setUsersEmail(this, userName)
        // Finishing only schedules the close, so the string lookup and accessibility announcement
        // below still run.
        finish()
        val message = getString(R.string.ed_signed_in)
        sendAccessibilityEvent(message)
    }

    private fun gotError(exception: Exception, retryState: MutableState<Boolean>? = null) =
        AuthErrorHandler.error(this, exception, alertDialogState, retryState = retryState)

    companion object {
        // These values must match ARG_LOGIN_ACTION and ARG_REGISTER_ACTION in LoginActivityView,
        // or no form is drawn.
        const val LOGIN_ACTION = 0
        const val REGISTER_ACTION = 2
        const val ACTION = "action"
    }
}
