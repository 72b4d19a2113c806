/*
 * Shows the full text of one weather alert, passed in the intent inside a
 * `WeatherAlert$$Parcelable` wrapper: createIntent wraps the alert and onCreate unwraps it.
 * onCreate then sets the screen title and hands the alert and an orientation flag to
 * WeatherAlertDetailsView. The flag is set from the current orientation at start and updated in
 * onConfigurationChanged, so the view follows later turns of the device.
 */
package com.fenbevex.newsapps.activity.weather.alerts

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.weather.WeatherSegments
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.model.weather.alerts.`WeatherAlert$$Parcelable`
import com.fenbevex.newsapps.view.weather.alerts.WeatherAlertDetailsView

/**
 * The full text of one weather alert, opened from the weather alerts list.
 */
class WeatherAlertDetailsActivity : BaseActivity() {

    private val landscapeState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val weatherAlert = weatherAlertFromIntent()
        // Without an alert the screen closes before any content is set.
        if (weatherAlert == null) {
            finish()
            return
        }

        // An empty area title falls back to the weather alerts tab title.
        title = weatherAlert.subscribableArea.saTitle.ifEmpty { WeatherSegments.WEATHERALERTS.tabTitle }
        landscapeState.value = isLandscape()

        setContent {
            WeatherAlertDetailsView(weatherAlert, landscapeState)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        landscapeState.value = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun weatherAlertFromIntent(): WeatherAlert? {
        // From API 33 the typed getParcelableExtra is used; older versions use the untyped call,
        // which is deprecated there.
        val wrapper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(EXTRA_WEATHER_ALERT, `WeatherAlert$$Parcelable`::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(EXTRA_WEATHER_ALERT)
        }
        // A null intent or a missing extra gives null, which makes onCreate close the screen.
        return wrapper?.getParcel()
    }

    companion object {
        private const val EXTRA_WEATHER_ALERT = "weather_alert"

        /**
         * Opens the details of [weatherAlert]; the alert travels in the intent as a parcel.
         */
        fun createIntent(context: Context, weatherAlert: WeatherAlert): Intent =
            Intent(context, WeatherAlertDetailsActivity::class.java)
                .putExtra(EXTRA_WEATHER_ALERT, `WeatherAlert$$Parcelable`(weatherAlert))
    }
}
