package com.fenbevex.newsapps.activity.newstabs

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.activity.store.DbErrorActivity
import com.fenbevex.newsapps.fragment.news.SegmentedNewsViewHolder
import com.fenbevex.newsapps.fragment.newstabs.ActiveTab
import com.fenbevex.newsapps.fragment.tools.ToolsTabViewHolder
import com.fenbevex.newsapps.fragment.video.WatchTabViewHolder
import com.fenbevex.newsapps.fragment.weather.SegmentedWeatherTabViewHolder
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.utils.weather.WeatherDeepLinkHelper
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.splashscreen.SplashScreenView
import com.fenbevex.newsapps.view.whatsnew.WhatsNewView
import com.fenbevex.newsapps.view.whatsnew.delegate.WhatsNewViewDelegate
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import com.fenbevex.newsapps.viewmodel.whatsnew.WhatsNewViewModel
import java.util.LinkedHashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's root: news, watch, weather and tools tabs behind a bottom navigation bar.
 *
 * On a fresh start it shows the splash screen while the first news sections load, then starts
 * onboarding on the first run, or shows the "what's new" notes of a release the user has not seen.
 * The shown tab receives the activity's lifecycle; every tab receives configuration changes and
 * saved state.
 */
class NewsTabsActivity : BaseActivity(), WhatsNewViewDelegate {

    companion object {
        /**
         * Preference set once onboarding has been completed (read through PreferenceRepository).
         */
        const val HAS_ONBOARDED_KEY = "has_onboarded"

        /**
         * Preference holding the name of the last "what's new" notes set the user has seen.
         */
        private const val WHATS_NEW_SEEN_SET_KEY = "whats_new_seen_set"

        /**
         * Request code of the location permission the weather tab asks for.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 150

        private const val SELECTED_TAB_KEY = "news_tabs_selected_tab"
        private const val SWITCHED_DAY_NIGHT_MODE_KEY = "news_tabs_switched_day_night_mode"

        /**
         * The splash stays at least this long, so its animation is seen, and at most this long,
         * so a slow or failing network never keeps the user out of the app.
         */
        private const val SPLASH_MIN_MILLIS = 1500L
        private const val SPLASH_MAX_MILLIS = 10000L
    }

    /**
     * Told when the signed-in user or the user's settings change.
     */
    interface UserSettingsListener {
        fun onUserSettings()
    }

    private val newsViewModel: NewsViewModel by viewModels()
    private val weatherViewModel: WeatherViewModel by viewModels()
    private val whatsNewViewModel: WhatsNewViewModel by viewModels()

    private lateinit var newsTab: SegmentedNewsViewHolder
    private lateinit var watchTab: WatchTabViewHolder
    private lateinit var weatherTab: SegmentedWeatherTabViewHolder
    private lateinit var toolsTab: ToolsTabViewHolder

    private val selectedTabState = mutableStateOf(NewsTab.NEWS)
    private val bottomNavigationVisibleState = mutableStateOf(true)
    private val splashVisibleState = mutableStateOf(false)
    private val whatsNewState = mutableStateOf<WhatsNew?>(null)

    private val userSettingsListeners = LinkedHashSet<UserSettingsListener>()

    private var switchedDayNightMode = false
    private var freshStart = false
    private var splashShownAt = 0L
    private var splashDismissing = false

    /**
     * True when onboarding was started by this activity, so the release notes of the version the
     * user has just installed are recorded as seen rather than shown.
     */
    private var onboardingStarted = false

    private val selectedTab: NewsTab
        get() = selectedTabState.value

    private val allTabs: List<ActiveTab>
        get() = listOf(newsTab, watchTab, weatherTab, toolsTab)

    private fun holder(tab: NewsTab): ActiveTab = when (tab) {
        NewsTab.NEWS -> newsTab
        NewsTab.WATCH -> watchTab
        NewsTab.WEATHER -> weatherTab
        NewsTab.TOOLS -> toolsTab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        newsTab = SegmentedNewsViewHolder(this, newsViewModel, weatherViewModel)
        watchTab = WatchTabViewHolder(this)
        weatherTab = SegmentedWeatherTabViewHolder(this)
        toolsTab = ToolsTabViewHolder(this)

        // A recreation after a day/night switch comes back to the tools tab it was made from and
        // shows neither the splash nor the first-run pages again.
        val recreatedAfterThemeSwitch =
            savedInstanceState?.getBoolean(SWITCHED_DAY_NIGHT_MODE_KEY, false) ?: false
        savedInstanceState?.getString(SELECTED_TAB_KEY)?.let { name ->
            NewsTab.entries.firstOrNull { it.name == name }?.let { selectedTabState.value = it }
        }

        freshStart = savedInstanceState == null
        checkDatabase()
        loadData(fresh = freshStart)

        setContent {
            NewsTabsView()
        }

        // Phones stay portrait except on the watch tab, which unlocks rotation itself.
        if (selectedTab != NewsTab.WATCH) {
            lockDevicePortrait(true)
        }
        holder(selectedTab).show()

        whatsNewViewModel.whatsNew.observe(this) { onWhatsNew(it) }

        // The start itself is logged by NewsApplication as the app comes to the foreground.
        if (freshStart) {
            whatsNewViewModel.fetchWhatsNew()
        }

        if (!recreatedAfterThemeSwitch && newsViewModel.sectionsDownloaded.value != true) {
            showSplash()
        } else if (freshStart) {
            afterSplash()
        }
    }

    /**
     * Starts the loads the tabs need unless the view models already hold them (they outlive a
     * recreation). A fresh start also asks for the latest remote configuration.
     */
    private fun loadData(fresh: Boolean) {
        if (newsViewModel.sectionsDownloaded.value != true) {
            newsViewModel.getNews()
        }
        if (weatherViewModel.weatherData.value == null) {
            weatherViewModel.refreshData()
        }
        if (weatherViewModel.closingsData.value == null || weatherViewModel.alertsData.value == null) {
            weatherViewModel.fetchClosingsAndAlerts()
        }
        if (fresh) {
            lifecycleScope.launch {
                configUpdateService.updateConfiguration()
            }
        }
    }

    /**
     * A database that cannot be opened (for example after an incompatible version change) sends
     * the user to DbErrorActivity, which clears it and lets the app restart.
     */
    private fun checkDatabase() {
        lifecycleScope.launch {
            val opened = withContext(Dispatchers.IO) {
                try {
                    newsViewModel.db.openHelper.writableDatabase
                    true
                } catch (e: Exception) {
                    Log.e("Database", "The news database could not be opened", e)
                    false
                }
            }
            if (!opened) {
                startActivity(Intent(this@NewsTabsActivity, DbErrorActivity::class.java))
                finish()
            }
        }
    }

    // MARK: Splash, onboarding and what's new

    private fun showSplash() {
        splashVisibleState.value = true
        splashShownAt = SystemClock.elapsedRealtime()
        // Sections either arrive (sectionsDownloaded) or fail; both end the refresh.
        newsViewModel.sectionsDownloaded.observe(this) { downloaded ->
            if (downloaded == true) dismissSplash()
        }
        newsViewModel.refreshing.observe(this) { refreshing ->
            if (refreshing == false) dismissSplash()
        }
        lifecycleScope.launch {
            delay(SPLASH_MAX_MILLIS)
            dismissSplash()
        }
    }

    private fun dismissSplash() {
        if (!splashVisibleState.value || splashDismissing) {
            return
        }
        splashDismissing = true
        val remaining = SPLASH_MIN_MILLIS - (SystemClock.elapsedRealtime() - splashShownAt)
        lifecycleScope.launch {
            if (remaining > 0) {
                delay(remaining)
            }
            splashVisibleState.value = false
            // The splash colours the system bars; the app's colours come back with the tabs.
            setBarColorsForFullscreen(false)
            afterSplash()
        }
    }

    /**
     * Starts onboarding on the first run. Unseen release notes need nothing here: they are drawn as
     * soon as the splash is gone.
     */
    private fun afterSplash() {
        // After a restore the onboarding screen, if it was open, is restored above this one.
        if (freshStart && !preferenceRepository.getBooleanPreference(HAS_ONBOARDED_KEY, false)) {
            onboardingStarted = true
            whatsNewState.value?.let { onSeenSet(it.cSet) }
            whatsNewState.value = null
            launchIntent(Intent(this, OnBoardingActivity::class.java)) {
                // OnBoardingActivity returns RESULT_OK only once onboarding is complete.
                preferenceRepository.setPreference(HAS_ONBOARDED_KEY, true)
                // The user may have signed in during onboarding.
                onUserSettings()
            }
        }
    }

    private fun onWhatsNew(whatsNew: WhatsNew?) {
        if (whatsNew == null || whatsNew.cSet.isEmpty() || whatsNew.getNotes(configuration).isEmpty()) {
            return
        }
        if (preferenceRepository.getStringPreference(WHATS_NEW_SEEN_SET_KEY, "") == whatsNew.cSet) {
            return
        }
        if (onboardingStarted) {
            onSeenSet(whatsNew.cSet)
        } else {
            whatsNewState.value = whatsNew
        }
    }

    override fun onSeenSet(cSet: String) {
        preferenceRepository.setPreference(WHATS_NEW_SEEN_SET_KEY, cSet)
    }

    override fun onContinue() {
        whatsNewState.value = null
    }

    // MARK: Tabs

    /**
     * Shows [tab], hiding the one shown before. Asking for the shown tab changes nothing.
     */
    fun navigate(tab: NewsTab) {
        val current = selectedTab
        if (current == tab) {
            return
        }
        holder(current).hide()
        selectedTabState.value = tab
        holder(tab).show()
    }

    private fun onTabSelected(tab: NewsTab) {
        if (tab == selectedTab) {
            holder(tab).scrollToTop()
        } else {
            navigate(tab)
        }
    }

    fun setBottomNavigationVisible(visible: Boolean) {
        bottomNavigationVisibleState.value = visible
    }

    /**
     * Opens the weather tab on the segment an in-app link names, e.g. "/closings".
     */
    fun openDeepLink(link: String) {
        val path = link.lowercase()
        when {
            path.contains("closings") -> WeatherDeepLinkHelper.deeplinkType = WeatherDeepLinkHelper.Type.CLOSINGS
            path.contains("alerts") -> WeatherDeepLinkHelper.deeplinkType = WeatherDeepLinkHelper.Type.WEATHER_ALERTS
            path.contains("radar") -> WeatherDeepLinkHelper.deeplinkType = WeatherDeepLinkHelper.Type.RADAR
        }
        if (selectedTab == NewsTab.WEATHER) {
            // Already shown, so show() will not run again to read the link.
            weatherTab.processDeepLink()
        } else {
            navigate(NewsTab.WEATHER)
        }
    }

    fun addUserSettingsListener(listener: UserSettingsListener) {
        userSettingsListeners.add(listener)
    }

    /**
     * Tells the listeners that the user or the user's settings changed (sign in or out).
     */
    fun onUserSettings() {
        userSettingsListeners.toList().forEach { it.onUserSettings() }
    }

    /**
     * Called just before a theme choice is applied; the recreation that follows keeps the tools
     * tab and skips the splash.
     */
    fun setSwitchedDayNightMode(switched: Boolean) {
        switchedDayNightMode = switched
    }

    @Composable
    private fun NewsTabsView() {
        val tab = selectedTabState.value
        // The watch tab's fullscreen player takes the whole screen.
        val watchFullscreen = tab == NewsTab.WATCH && watchTab.watchTabViewState.fullscreenState.value == true
        val showBottomNavigation = bottomNavigationVisibleState.value && !watchFullscreen

        Box(modifier = Modifier.fillMaxSize()) {
            // Registered before the tabs' own handlers, so those come first; on the watch and
            // weather tabs, whose handlers are disabled, Back returns to the news tab.
            BackHandler(enabled = tab != NewsTab.NEWS) {
                navigate(NewsTab.NEWS)
            }

            Scaffold(
                modifier = Modifier.fillMaxSize(),
                backgroundColor = colorResource(id = R.color.color_primary),
                bottomBar = {
                    if (showBottomNavigation) {
                        NewsTabsBottomNavigation(tab)
                    }
                },
            ) { innerPadding ->
                Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                    // Only the shown tab is composed; each tab keeps its state in its holder and
                    // view model while hidden.
                    when (tab) {
                        NewsTab.NEWS -> newsTab.View()
                        NewsTab.WATCH -> watchTab.View()
                        NewsTab.WEATHER -> weatherTab.View()
                        NewsTab.TOOLS -> toolsTab.View()
                    }
                }
            }

            if (splashVisibleState.value) {
                SplashScreenView(this@NewsTabsActivity)
            } else {
                // Back leaves the notes the same way as their continue button.
                whatsNewState.value?.let { whatsNew ->
                    WhatsNewView(this@NewsTabsActivity, whatsNew)
                    BackHandler {
                        onSeenSet(whatsNew.cSet)
                        onContinue()
                    }
                }
            }
        }
    }

    @Composable
    private fun NewsTabsBottomNavigation(selected: NewsTab) {
        val selectedColor = colorResource(id = R.color.color_on_primary)
        val unselectedColor = colorResource(id = R.color.tab_text_tint)
        BottomNavigation(
            backgroundColor = colorResource(id = R.color.color_primary_alt),
            elevation = 0.dp,
        ) {
            NewsTab.entries.forEach { tab ->
                val isSelected = tab == selected
                BottomNavigationItem(
                    selected = isSelected,
                    onClick = { onTabSelected(tab) },
                    icon = {
                        Icon(
                            painter = painterResource(id = tab.iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    },
                    label = {
                        NewsText(
                            text = stringResource(id = tab.titleRes),
                            fontSize = 11.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
                        )
                    },
                    selectedContentColor = selectedColor,
                    unselectedContentColor = unselectedColor,
                )
            }
        }
    }

    // MARK: Lifecycle forwarding

    override fun onStart() {
        super.onStart()
        holder(selectedTab).start()
    }

    override fun onResume() {
        super.onResume()
        holder(selectedTab).resume()
        // A story opened from a push notification is shown once the app is in front.
        storyDeepLinker.showDeepLinkStory(this)
    }

    override fun onPause() {
        holder(selectedTab).pause()
        super.onPause()
    }

    override fun onStop() {
        holder(selectedTab).stop()
        super.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        holder(selectedTab).lowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        allTabs.forEach { it.configurationChanged(newConfig) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SELECTED_TAB_KEY, selectedTab.name)
        outState.putBoolean(SWITCHED_DAY_NIGHT_MODE_KEY, switchedDayNightMode)
        allTabs.forEach { it.saveInstanceState(outState) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        allTabs.forEach { it.restoreInstanceState(savedInstanceState) }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Fine or coarse location is enough for the weather tab.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            weatherViewModel.wasGrantedSystemPermission(
                grantResults.any { it == PackageManager.PERMISSION_GRANTED }
            )
        }
    }
}
