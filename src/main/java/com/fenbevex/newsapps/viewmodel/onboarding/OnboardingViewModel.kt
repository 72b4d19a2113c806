/*
 * Holds onboarding state. A configuration LiveData is seeded from the remote configuration if it
 * has already updated, otherwise from the local one, and is then fed by the remote manager's
 * listener callback. Beside it sit the login-skip flag and the onboarded preference. The listener
 * is added in init and removed in onCleared, so the manager stops calling this view model once it
 * is cleared.
 */
package com.fenbevex.newsapps.viewmodel.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

/**
 * State of the onboarding run: the configuration its pages draw with, and whether the user chose
 * "maybe later" instead of signing in.
 */
class OnboardingViewModel : BaseViewModel(), RemoteConfigurationManager.Listener {

    private val latestConfiguration = MutableLiveData(
        if (remoteConfigurationManager.hasUpdated()) remoteConfigurationManager.remoteConfiguration
        else configuration
    )

    /**
     * The newest configuration: the remote one once it has arrived, else the app's own.
     */
    val configurationData: LiveData<NewsConfiguration>
        get() = latestConfiguration

    /**
     * True once the user skipped signing in during this run.
     */
    var loginSkipped = false
        /**
         * Only this class changes the flag, through loginSkipClicked and reset.
         */
        private set

    init {
        remoteConfigurationManager.addListener(this)
    }

    override fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration) {
        // postValue may be called from any thread; observers receive the value afterwards on the
        // main thread.
        latestConfiguration.postValue(remoteConfiguration)
    }

    /**
     * Back on the first page: forget the choices made on later pages.
     */
    fun reset() {
        loginSkipped = false
    }

    /**
     * Records that onboarding is complete, so it is not shown again (read by NewsTabsActivity).
     */
    fun setHasOnboarded() {
        prefsRepository.setPreference(NewsTabsActivity.HAS_ONBOARDED_KEY, true)
    }

    fun loginSkipClicked() {
        loginSkipped = true
        // The skip is logged on every tap, even when loginSkipped is already true.
        analytics.log(Analytic.LOGIN_SKIP)
    }

    override fun onCleared() {
        remoteConfigurationManager.removeListener(this)
        super.onCleared()
    }
}
