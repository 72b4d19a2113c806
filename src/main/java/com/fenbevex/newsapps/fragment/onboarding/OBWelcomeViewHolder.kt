/*
 * Holds the onboarding welcome screen. View shows OBWelcomeView with the activity as its delegate.
 * While composed, it registers the holder as both configuration delegate and configuration-changed
 * listener, and it removes both on dispose. Configuration updates are written to a Compose state,
 * and each configuration change flips a toggle keyed by an effect in View.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.toggle
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.welcome.OBWelcomeView

class OBWelcomeViewHolder(private val activity: OnBoardingActivity) : ConfigurationDelegate, BaseActivity.ConfigurationChangedListener {

    /**
     * Must be implemented by the hosting activity, or the cast in View throws ClassCastException.
     * brandName may be null.
     */
    interface OBWelcomeDelegate {
        val brandName: String?
        fun createAccountClicked()
        fun loginClicked()
        fun maybeLaterClicked()
    }

    private val newsConfigurationState = mutableStateOf(NewsAppConfiguration.configuration)
    // Flipped on rotation so the effect keyed on it runs again
    private val tabletLandscapeToggleState = mutableStateOf(Utils.isLandscape(activity))

    /**
     * Unlike the push settings holder, this toggles on every change, not only on tablets.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        tabletLandscapeToggleState.toggle()
    }

    @Composable
    fun View() {
        OBWelcomeView(activity as OBWelcomeDelegate)

        // Runs once on first composition. Each registration has a matching removal in onDispose
        // below.
        LaunchedEffect(Unit) {
            activity.run {
                registerConfigurationDelegate(this@OBWelcomeViewHolder)
                addConfigurationChangedListener(this@OBWelcomeViewHolder)
            }
        }

        DisposableEffect(Unit) {
            onDispose {
                activity.unregisterConfigurationDelegate(this@OBWelcomeViewHolder)
                activity.removeConfigurationChangedListener(this@OBWelcomeViewHolder)
            }
        }

        // Restarts each time the toggle flips, that is, on each configuration change received
        // while the holder is listening.
        LaunchedEffect(tabletLandscapeToggleState.value) {
        }
    }

    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        newsConfigurationState.value = configuration
    }
}
