/*
 * Shows the registration screen in Compose inside a BaseActivity by wrapping RegistrationView in a
 * full-size Box, with a title from a fixed string resource. While View is in composition the
 * holder is registered with the activity for configuration changes, and it is removed on dispose.
 * The delegate's registration effect runs once each time View enters composition. On tablets each
 * configuration change flips a state flag.
 */
package com.fenbevex.newsapps.fragment.login.registration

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
import com.fenbevex.newsapps.view.login.RegistrationView
import com.fenbevex.newsapps.view.login.delegate.RegistrationViewDelegate

class RegistrationViewHolder(
    var activity: BaseActivity,
    var viewDelegate: RegistrationViewDelegate
) : BaseActivity.ConfigurationChangedListener {

    /**
     * Seeded from Utils.isLandscape and flipped by onConfigurationChanged on tablets.
     */
    private val landscapeToggleState = mutableStateOf(Utils.isLandscape(activity))

    @Composable
    fun View() {
        Box(modifier = Modifier.fillMaxSize()) {
            RegistrationView(delegate = viewDelegate)
        }
        LaunchedEffect(Unit) {
            activity.title = activity.getString(R.string.registration_title)
            activity.addConfigurationChangedListener(this@RegistrationViewHolder)
        }
        // Unregisters at dispose so the activity does not keep calling this holder after the
        // screen leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                activity.removeConfigurationChangedListener(this@RegistrationViewHolder)
            }
        }
        // Keyed on Unit, so registrationEffect runs again only if View leaves and re-enters
        // composition.
        LaunchedEffect(Unit) {
            viewDelegate.onViewEffect.registrationEffect()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Non-tablet devices return early and leave the flag unchanged.
        if (!activity.isTablet()) {
            return
        }
        landscapeToggleState.toggle()
    }
}
