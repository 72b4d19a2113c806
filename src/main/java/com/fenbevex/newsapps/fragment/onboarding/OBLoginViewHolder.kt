/*
 * Holds the state and wiring behind the onboarding login screen, hosted by an OnBoardingActivity.
 * On construction it starts tracking keyboard height and observes the UserhubViewModel's loading,
 * session and login-error LiveData, turning them into Compose state. View() draws the loading
 * dialog, the alert dialog and OBLoginView from that state. While View() is in composition, the
 * holder is registered with the activity for configuration updates. Back and forgot-password
 * requests from the login view go straight to the activity.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.base.addKeyboardListener
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.login.AuthErrorHandler
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.LoadingDialog
import com.fenbevex.newsapps.view.base.NewsAlertDialog
import com.fenbevex.newsapps.view.base.toggle
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.login.OBLoginView
import com.fenbevex.newsapps.view.onboarding.login.delegate.OBLoginViewDelegate
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

class OBLoginViewHolder(
    val activity: OnBoardingActivity
) : ConfigurationDelegate, OBLoginViewDelegate, BaseActivity.ConfigurationChangedListener {

    /**
     * Scoped to the activity, so the same instance is shared with anything else in that activity
     * that asks for UserhubViewModel.
     */
    private val userhubViewModel by activity.viewModels<UserhubViewModel>()

    private val showDialog = mutableStateOf(false)
    private val alertDialogState = AlertDialogState()
    private val keyboardHeightState = mutableIntStateOf(0)
    private val retryRefreshState = mutableStateOf(false)
    /**
     * Starts from the current global configuration and is replaced whenever onConfigurationUpdate
     * delivers a new one.
     */
    private val newsConfigurationState =
        mutableStateOf(NewsAppConfiguration.configuration)
    private val landscapeToggleState = mutableStateOf(Utils.isLandscape(activity))

    init {
        // On API 30 and above the measured keyboard height is passed to OBLoginView. Older
        // versions resize the window for the soft keyboard instead, so keyboardHeightState stays 0
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val root = activity.window.decorView
            root.addKeyboardListener { _, height ->
                keyboardHeightState.intValue = height
            }
        } else {
            @Suppress("DEPRECATION")
            activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        userhubViewModel.isLoading.observe(activity) { loading ->
            if (loading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        userhubViewModel.session.observe(activity) {
            // A session counts as signed in only when its token is non-empty, so an empty-token
            // session never triggers onLogin.
            if (it.token.isNotEmpty()) {
                activity.onLogin()
            }
        }

        // The error handler receives retryRefreshState as well as the dialog state, so it can
        // drive both the alert and the login view's retry flag.
        userhubViewModel.loginError.observe(activity) { e ->
            AuthErrorHandler.error(activity, e, alertDialogState, retryRefreshState)
        }
    }

    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        newsConfigurationState.value = configuration
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Phones return early, so only tablets flip the toggle and restart the keyed effect in
        // View() on rotation.
        if (!activity.isTablet()) return
        landscapeToggleState.toggle()
    }

    private fun showLoadingDialog() {
        dismissLoadingDialog()
        showDialog.value = true
    }

    private fun dismissLoadingDialog() {
        showDialog.value = false
    }

    override fun navigateBack() {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun openForgotPasswordPage() {
        activity.openForgotPasswordPage()
    }

    @Composable
    fun View() {
        LoadingDialog(showDialog)
        NewsAlertDialog(alertDialogState)
        OBLoginView(
            newsConfigurationState.value,
            this,
            keyboardHeightState,
            retryRefreshState,
        )
        // Keyed on the landscape toggle so the effect restarts on each rotation
        LaunchedEffect(landscapeToggleState.value) { }
        // Registration runs once per entry into composition. It is paired with the
        // DisposableEffect below, so the holder stops receiving configuration updates once the
        // view leaves composition.
        LaunchedEffect(Unit) {
            activity.registerConfigurationDelegate(this@OBLoginViewHolder)
            activity.addConfigurationChangedListener(this@OBLoginViewHolder)
        }
        DisposableEffect(Unit) {
            onDispose {
                activity.unregisterConfigurationDelegate(this@OBLoginViewHolder)
                activity.removeConfigurationChangedListener(this@OBLoginViewHolder)
            }
        }
    }

    interface OBLoginDelegate {
        fun onLogin()
    }

}
