/*
 * Connects the onboarding create-account screen to the shared user view model and to the
 * activity's configuration callbacks, keeping everything the Compose view reads in snapshot state.
 * The init block subscribes to loading, session and registration-error LiveData. It turns them
 * into a dialog flag, a call back into the activity, and error dialogs. View() draws the dialogs
 * and the form. It registers this holder with the activity on first composition and removes it on
 * disposal, so configuration updates flow in only while the view is composed.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.os.Build
import android.content.res.Configuration
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.fenbevex.newsapps.view.base.NavigationDelegate
import com.fenbevex.newsapps.view.base.toggle
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.createaccount.OBCreateAccountView
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

class OBCreateAccountViewHolder(
    val activity: OnBoardingActivity,
) : ConfigurationDelegate, NavigationDelegate, BaseActivity.ConfigurationChangedListener {

    /**
     * Resolved lazily from the activity's ViewModelStore, so this is the instance scoped to the
     * activity rather than to this holder.
     */
    private val userhubViewModel: UserhubViewModel by activity.viewModels()

    private val showDialog: MutableState<Boolean> = mutableStateOf(false)

    private val alertDialogState: AlertDialogState = AlertDialogState()

    /**
     * Written only by the keyboard listener on API 30 and later; on older versions it stays 0.
     */
    private val keyboardHeightState = mutableIntStateOf(0)

    /**
     * Passed to both AuthErrorHandler and the view, which are the ones that read and write it.
     */
    private val retryRequestState = mutableStateOf(false)

    private val newsConfigurationState: MutableState<NewsConfiguration> = mutableStateOf(NewsAppConfiguration.configuration)

    /**
     * Only changes to this value matter; onConfigurationChanged flips it rather than recomputing
     * the orientation.
     */
    private val landscapeToggleState = mutableStateOf(Utils.isLandscape(activity))

    init {
        // Version R (API 30) and later report the measured keyboard height; earlier versions fall
        // back to pan mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            addKeyboardListener(activity.window.decorView) { _, height ->
                keyboardHeightState.intValue = height
            }
        } else {
            activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        // These observers follow the activity's lifecycle, not the composable's, so they stay
        // registered for as long as the activity is alive.
        userhubViewModel.isLoading.observe(activity) { isLoading ->
            if (isLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // Any emitted session value counts as a completed registration; the value itself is
        // ignored.
        userhubViewModel.session.observe(activity) {
            activity.onAccountCreated()
        }

        userhubViewModel.registrationError.observe(activity) { error ->
            AuthErrorHandler.error(activity, error, alertDialogState, retryRequestState)
        }
    }

    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        newsConfigurationState.value = configuration
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Phones return early, so the toggle only ever flips on tablets.
        if (!activity.isTablet()) {
            return
        }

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
        activity.onBackPressed()
    }

    @Composable
    fun View() {
        LoadingDialog(showDialog)
        NewsAlertDialog(alertDialogState)

        OBCreateAccountView(
            newsConfigurationState.value,
            this,
            keyboardHeightState,
            alertDialogState,
            retryRequestState,
        )

        // Keyed on the orientation toggle so a tablet rotation restarts the effect
        LaunchedEffect(landscapeToggleState.value) {
        }

        // The Unit key makes this run once per entry into composition, and the DisposableEffect
        // below undoes both registrations when the view leaves.
        LaunchedEffect(Unit) {
            activity.registerConfigurationDelegate(this@OBCreateAccountViewHolder)
            activity.addConfigurationChangedListener(this@OBCreateAccountViewHolder)
        }
        DisposableEffect(Unit) {
            onDispose {
                activity.unregisterConfigurationDelegate(this@OBCreateAccountViewHolder)
                activity.removeConfigurationChangedListener(this@OBCreateAccountViewHolder)
            }
        }
    }

    /**
     * onAccountCreated is what the session observer calls on the activity.
     */
    interface CreateAccountDelegate {
        fun onAccountCreated()
    }
}
