/*
 * Runs a four-page onboarding flow (welcome, create account, login, push settings) drawn by one
 * Compose view that shows whichever page index currentPageState holds. Delegate callbacks call
 * setPage, which sets the title, pushes the page on a visited-page stack and saves its index so a
 * relaunch resumes there through setStartPage. Back presses pop that stack and show the previous
 * page through returnToPage, which pushes nothing. Configuration updates from the view model are
 * passed on to every registered delegate. Submitting push settings marks onboarding done and
 * finishes with RESULT_OK.
 */
package com.fenbevex.newsapps.activity.onboarding

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.fragment.onboarding.OBCreateAccountViewHolder
import com.fenbevex.newsapps.fragment.onboarding.OBLoginViewHolder
import com.fenbevex.newsapps.fragment.onboarding.OBWelcomeViewHolder
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.OnboardingView
import com.fenbevex.newsapps.view.onboarding.pushsettings.delegate.OBPushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.onboarding.OnboardingViewModel
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel
import java.util.Stack

private const val LAST_OB_PAGE = "ob_page_index"

class OnBoardingActivity : BaseActivity(), OBCreateAccountViewHolder.CreateAccountDelegate,
        OBLoginViewHolder.OBLoginDelegate, OBWelcomeViewHolder.OBWelcomeDelegate,
        OBPushSettingsViewDelegate {

    val viewModel: OnboardingViewModel by viewModels()

    private val pushSettingsViewModel: PushSettingsViewModel by viewModels()

    /**
     * Filled by views through register and unregister; the same delegate added twice gets each
     * update twice.
     */
    private val configDelegates = ArrayList<ConfigurationDelegate>()

    /**
     * The top entry is the page on screen, and the bottom entry is the page back navigation stops
     * at.
     */
    private val visitedPages = Stack<OnBoardingPage>()


    override val brandName: String
        get() {
            return configuration.stationDetails.brandName
        }

    /**
     * Keeps initAirship to at most one call per activity instance, however often the push settings
     * page is shown.
     */
    private var oncePushSettings = false

    /**
     * Writing intValue recomposes OnboardingView, which moves it to the page with that index.
     */
    private val currentPageState = mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiComponentProvider.get().inject(this)

        setTitle("")

        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.section_gradient_end_color))

        // Tablets keep free rotation, and phones are locked to portrait.
        if (!isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val configurationData = viewModel.configurationData
        configurationData.observe(this) { configuration: NewsConfiguration -> updateConfiguration(configuration) }
        setContent {
            OnboardingView(
                    this,
                    listOf(OnBoardingPage.WELCOME, OnBoardingPage.CREATE_ACCOUNT, OnBoardingPage.LOGIN, OnBoardingPage.PUSH_SETTINGS),
                    currentPageState
            )
        }

        // Example: a saved LOGIN index gives the stack [WELCOME, LOGIN], so Back returns to the
        // welcome page.
        setStartPage()
        onBackPressedDispatcher.addCallback {
            // With a single page left, the callback still consumes Back without popping, so Back
            // never closes the activity. Example: from [WELCOME, CREATE_ACCOUNT, PUSH_SETTINGS],
            // one press shows CREATE_ACCOUNT, and a second shows WELCOME and resets the view
            // model.
            if (visitedPages.count() > 1) {
                visitedPages.pop()
                val page: OnBoardingPage = visitedPages.peek()
                returnToPage(page)
                if (visitedPages.count() == 1) {
                    viewModel.reset()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pushSettingsViewModel.getPushTags(false)
        // Shows the offline message only when neither Wi-Fi nor cellular is connected.
        if (!Utils.isWifiConnection(this) && !Utils.isCellularConnection(this)) {
            NewsApplication.Companion.get().showError(R.string.offline_error_msg)
        }
    }

    fun registerConfigurationDelegate(configDelegate: ConfigurationDelegate) {
        configDelegates.add(configDelegate)
    }

    fun unregisterConfigurationDelegate(configDelegate: ConfigurationDelegate) {
        configDelegates.remove(configDelegate)
    }

    private fun updateConfiguration(configuration: NewsConfiguration) {
        for (configDelegate in configDelegates) {
            configDelegate.onConfigurationUpdate(configuration)
        }
    }

    private fun markOnBoardedAndFinish() {
        viewModel.setHasOnboarded()
        setResult(RESULT_OK, newResultIntent())
        finish()
    }

    override fun loginClicked() {
        setPage(OnBoardingPage.LOGIN)
    }

    override fun createAccountClicked() {
        setPage(OnBoardingPage.CREATE_ACCOUNT)
    }

    /**
     * Skipping sign-in goes straight to push settings and also tells the view model about the
     * skip.
     */
    override fun maybeLaterClicked() {
        setPage(OnBoardingPage.PUSH_SETTINGS)
        viewModel.loginSkipClicked()
    }

    override fun onAccountCreated() {
        setPage(OnBoardingPage.PUSH_SETTINGS)
    }

    override fun onLogin() {
        setPage(OnBoardingPage.PUSH_SETTINGS)
    }

    override fun viewLifecycleOwner(): LifecycleOwner? {
        return this
    }

    override fun onPushSettingsSubmit() {
        markOnBoardedAndFinish()
    }

    /**
     * Goes through the dispatcher so the same stack-popping callback handles both in-view and
     * system back.
     */
    override fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }


    private fun setPage(page: OnBoardingPage) {
        title = getString(page.titleRes)
        notifyAccessibilityWindowStateChange()
        currentPageState.intValue = page.index
        // A repeated call for the current page does not stack a duplicate, so one Back press still
        // leaves it.
        if (visitedPages.isEmpty() || visitedPages.peek() != page) {
            visitedPages.push(page)
        }
        // Store last page viewed so the start page can be restored
        sharedPreferences.edit().putInt(LAST_OB_PAGE, page.index).apply()
        // Pages are matched by index, so the push settings page triggers initAirship on its first
        // visit only.
        if (page.index == OnBoardingPage.PUSH_SETTINGS.index && !oncePushSettings) {
            (application as NewsApplication).initAirship()
            oncePushSettings = true
        }
    }

    /**
     * Unlike setPage, this leaves the stack and Airship untouched, because the back callback has
     * already popped the stack.
     */
    private fun returnToPage(page: OnBoardingPage) {
        title = getString(page.titleRes)
        notifyAccessibilityWindowStateChange()
        currentPageState.intValue = page.index
        sharedPreferences.edit().putInt(LAST_OB_PAGE, page.index).apply()
    }

    private fun setStartPage() {
        // Falls back to index 0 when no page has been saved yet.
        val pageIndex = sharedPreferences.getInt(LAST_OB_PAGE, 0)
        val page = OnBoardingPage.withIndex(pageIndex)
        // Seeds WELCOME under any later page so Back has a page to return to after a relaunch.
        if (page == OnBoardingPage.PUSH_SETTINGS || page == OnBoardingPage.CREATE_ACCOUNT || page == OnBoardingPage.LOGIN)
            visitedPages.push(OnBoardingPage.WELCOME)
        setPage(page)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2 is handled, only the first result is read, and an empty result
        // array, as from an interrupted request, is ignored.
        if (requestCode == 2 && !grantResults.isEmpty()) {
            when (grantResults[0]) {
                PackageManager.PERMISSION_DENIED -> {
                    pushSettingsViewModel.pushNotificationPermissionDenied()
                }

                PackageManager.PERMISSION_GRANTED -> {
                    pushSettingsViewModel.pushNotificationPermissionGranted()
                }

            }
        }
    }

}
