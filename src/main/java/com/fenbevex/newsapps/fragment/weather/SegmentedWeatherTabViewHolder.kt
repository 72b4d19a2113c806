/*
 * Runs the weather tab. It builds the ordered segment titles once, then passes them, the shared
 * Compose state and the restore holder to SegmentedWeatherTabView, with the location-entry view
 * drawn over or in place of it. Tab show and hide drive the visibility flag, deep-link selection
 * and the forecast article holder's resume and pause. Activity lifecycle calls go to the map
 * lifecycle delegate, which View() attaches to viewState on first composition. Location permission
 * checks and the current-location dialog report the user's answers to the activity-scoped
 * WeatherViewModel.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.newstabs.ActiveTab
import com.fenbevex.newsapps.model.weather.WeatherSegments
import com.fenbevex.newsapps.model.weather.map.WSIMapLifecycleDelegate
import com.fenbevex.newsapps.utils.dialog.NewsAppAlertDialog
import com.fenbevex.newsapps.utils.weather.LocationPermissionHandler
import com.fenbevex.newsapps.utils.weather.WeatherDeepLinkHelper
import com.fenbevex.newsapps.view.base.toggleOptional
import com.fenbevex.newsapps.view.weather.SegmentedWeatherTabView
import com.fenbevex.newsapps.view.weather.SegmentedWeatherViewState
import com.fenbevex.newsapps.view.weather.location.WeatherLocationView
import com.fenbevex.newsapps.view.weather.location.delegate.WeatherLocationViewDelegate
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

class SegmentedWeatherTabViewHolder(
    val activity: BaseActivity,
) : ActiveTab,
    WeatherLocationViewDelegate, LocationPermissionHandler {
    /**
     * Scoped to the activity, so every holder that asks the same activity gets the same
     * WeatherViewModel; it is created lazily on first access.
     */
    private val viewModel: WeatherViewModel by activity.viewModels()

    /**
     * needsLocationPermission reads these by index, so fine location must stay at 0 and coarse at
     * 1.
     */
    private val locationPermissions =
        arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")

    /**
     * Holds at most one open dialog, because showLocationDialog dismisses the old one before
     * storing the new one.
     */
    private var currentDialog: MaterialDialog? = null

    private var titles: List<String> = emptyList()

    private val viewState = SegmentedWeatherViewState()
    private val showWeatherLocationVieState = mutableStateOf(false)
    private val weatherTabVisibleState = mutableStateOf(false)
    private val weatherDeepLinkState = mutableStateOf<String?>(null)

    private val mapLifecycleDelete = WSIMapLifecycleDelegate()

    /**
     * Carries tab index and scroll position from restoreInstanceState into
     * SegmentedWeatherTabView, and back out for saveInstanceState.
     */
    private var weatherTabRestore = WeatherTabRestore()

    init {
        // Order here is tab order: six fixed segments, then optional closings, with alerts always
        // last. With closings off there are 7 titles and alerts sits at index 6; with closings on
        // there are 8 and alerts is at 7.
        val segments =
            mutableListOf<WeatherSegments>(
                WeatherSegments.TODAY,
                WeatherSegments.FORECAST,
                WeatherSegments.RADAR,
                WeatherSegments.DAILY,
                WeatherSegments.HOURLY,
                WeatherSegments.CURRENT,
            )
        if (activity.configuration.closings.enabled) {
            segments.add(WeatherSegments.CLOSINGS_AND_DELAYS)
        }
        segments.add(WeatherSegments.WEATHERALERTS)
        titles = segments.map { it.tabTitle }
    }

    private fun dismissCurrentDialog() {
        currentDialog?.dismiss()
        // Clearing the reference makes a repeated call do nothing.
        currentDialog = null
    }

    fun showEnterLocationFragment() {
        showWeatherLocationVieState.value = true
    }

    fun hideEnterLocationFragment() {
        showWeatherLocationVieState.value = false
    }

    fun expandAppBar(expand: Boolean = true) {
        // The flag is inverted, so expand = true leaves fullscreen off and expand = false turns it
        // on.
        viewState.isFullscreenState.value = !expand
    }

    override fun show() {
        activity.title = activity.getString(R.string.weather_tab_title)

        // The deep-link target is published before the tab is marked visible.
        processDeepLink()
        viewModel.askAboutCurrentLocation(this)
        weatherTabVisibleState.value = true
        viewState.forecastArticleViewHolder?.resume()
    }

    override fun hide() {
        weatherTabVisibleState.value = false
        showWeatherLocationVieState.value = false
        viewState.forecastArticleViewHolder?.pause()
        // Marks the restore as not done, so restoring is treated as pending the next time the tab
        // is shown.
        weatherTabRestore.doneRestoring = false
    }

    fun processDeepLink() {
        val segment = WeatherDeepLinkHelper.deeplinkType
        Log.i("Deep Linker", "Processing weather deep link $segment")
        // Only closings, alerts and radar set a target, stored as a tab title and not an index;
        // any other type leaves the previous value in place.
        when (segment) {
            WeatherDeepLinkHelper.Type.CLOSINGS -> weatherDeepLinkState.value = WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle
            WeatherDeepLinkHelper.Type.WEATHER_ALERTS -> weatherDeepLinkState.value = WeatherSegments.WEATHERALERTS.tabTitle
            WeatherDeepLinkHelper.Type.RADAR -> weatherDeepLinkState.value = WeatherSegments.RADAR.tabTitle
            else -> {}
        }
    }

    override fun scrollToTop() {
        toggleOptional(viewState.scrollToTopToggleState)
    }

    override fun onSendAccessibilityEvent(text: String) {
        activity.sendAccessibilityEvent(text)
    }

    override fun onClose() {
        hideEnterLocationFragment()
    }

    /**
     * Returns true only when neither permission is granted, so either fine or coarse alone is
     * enough.
     */
    override fun needsLocationPermission(): Boolean =
        (
            ActivityCompat.checkSelfPermission(activity, locationPermissions[0]) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, locationPermissions[1]) != PackageManager.PERMISSION_GRANTED
        )

    override fun requestLocationPermission() {
        // The result comes back through the activity's onRequestPermissionsResult under request
        // code 150.
        activity.requestPermissions(locationPermissions, 150)
    }

    /**
     * The user's choice is not handled here: both buttons forward it to the view model.
     */
    override fun showLocationDialog() {
        dismissCurrentDialog()
        val newDialog = NewsAppAlertDialog.themedDialog(activity)
        newDialog.positiveText(activity.getString(R.string.dialog_current_location_positive_text))
        newDialog.onPositive { _, _ -> viewModel.acceptedLocationPermissions() }
        newDialog.negativeText(activity.getString(R.string.dialog_current_location_negative_text))
        newDialog.onNegative { _, _ -> viewModel.deniedLocationPermissions() }
        newDialog.title(activity.getString(R.string.dialog_current_location_title))
        newDialog.content(activity.getString(R.string.dialog_current_location_body))
        currentDialog = newDialog.show()
    }

    override fun saveInstanceState(outState: Bundle) {
        // Map state is saved first. The three keys below must match the ones read in
        // restoreInstanceState.
        mapLifecycleDelete.onSaveInstanceState(outState)
        outState.putInt("weather_tab_index", weatherTabRestore.tabIndex)
        outState.putInt("weather_scroll_item_index", weatherTabRestore.scrollItemIndex)
        outState.putInt("weather_scroll_item_offset", weatherTabRestore.scrollItemOffset)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        // A missing key reads as 0, which means the first tab scrolled to the top.
        val savedTabIndex = savedInstanceState.getInt("weather_tab_index", 0)
        val savedItemIndex = savedInstanceState.getInt("weather_scroll_item_index", 0)
        val savedItemOffset = savedInstanceState.getInt("weather_scroll_item_offset", 0)

        weatherTabRestore.tabIndex = savedTabIndex
        weatherTabRestore.scrollItemIndex = savedItemIndex
        weatherTabRestore.scrollItemOffset = savedItemOffset
    }

    /**
     * These five lifecycle calls only forward to the map delegate, so the map follows the activity
     * even while the tab is hidden.
     */
    override fun start() = mapLifecycleDelete.onStart()

    override fun resume() = mapLifecycleDelete.onResume()

    override fun pause() = mapLifecycleDelete.onPause()

    override fun stop() = mapLifecycleDelete.onStop()

    override fun lowMemory() = mapLifecycleDelete.onLowMemory()

    @Composable
    fun View() {
        // With accessibility on, the location view replaces the tab content instead of overlaying it.
        if (!showWeatherLocationVieState.value || !activity.isAccessibilityEnabled()) {
            SegmentedWeatherTabView(
                activity,
                viewModel,
                this,
                titles,
                viewState,
                weatherTabVisibleState,
                weatherDeepLinkState,
                weatherTabRestore,
            )
        }

        // Composed after the tab content, so when both are present the location view is drawn on
        // top.
        if (showWeatherLocationVieState.value) {
            WeatherLocationView(this)
        }

        // Keyed on the flag, so the effect restarts on every change but sends its announcement
        // only when the view opens.
        LaunchedEffect(showWeatherLocationVieState.value) {
            if (showWeatherLocationVieState.value) {
                activity.sendAccessibilityEvent("Change weather location")
            }
        }
        // With a Unit key, this runs once each time View enters composition, and only then does
        // viewState get the map delegate.
        LaunchedEffect(Unit) {
            viewState.mapLifecycleDelegate = mapLifecycleDelete
        }

        BackHandler(enabled = false) {
            activity.moveTaskToBack(false)
        }
    }
}
