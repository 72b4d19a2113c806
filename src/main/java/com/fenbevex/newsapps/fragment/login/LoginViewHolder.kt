/*
 * Shows the login screen in Compose inside a BaseActivity by wrapping LoginView in a full-size
 * Box. On first composition it sets the activity title from a string resource filled with the
 * station brand name, and it registers itself for configuration changes. Leaving composition
 * unregisters it. On tablets each configuration change flips a state flag, and a LaunchedEffect
 * keyed on that flag reruns the delegate's landscape effect.
 */
package com.fenbevex.newsapps.fragment.login

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.toggle
import com.fenbevex.newsapps.view.login.LoginView
import com.fenbevex.newsapps.view.login.delegate.LoginViewDelegate

class LoginViewHolder(
    val activity: BaseActivity,
    var viewDelegate: LoginViewDelegate
) : BaseActivity.ConfigurationChangedListener {

    private val landscapeToggleState = mutableStateOf(Utils.isLandscape(activity))

    @Composable
    fun View() {
        Box(modifier = Modifier.fillMaxSize()) {
            LoginView(delegate = viewDelegate)
        }
        LaunchedEffect(Unit) {
            activity.title = activity.getString(R.string.login_title, activity.configuration.stationDetails.brandName)
            activity.addConfigurationChangedListener(this@LoginViewHolder)
        }
        DisposableEffect(Unit) {
            onDispose {
                activity.removeConfigurationChangedListener(this@LoginViewHolder)
            }
        }
        // Runs on first composition and again on every flip, e.g. false to true after one tablet
        // rotation.
        LaunchedEffect(landscapeToggleState.value) {
            viewDelegate.onViewEffect.landscapeEffect()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // On non-tablets the flag never changes, so the landscape effect runs only once.
        if (!activity.isTablet()) {
            return
        }
        landscapeToggleState.toggle()
    }
}
