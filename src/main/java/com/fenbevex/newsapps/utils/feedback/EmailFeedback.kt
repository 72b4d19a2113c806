/*
 * Builds a support email intent and starts it. openEmailFeedback creates an EmailFeedback, whose
 * init block fills locationRepository from the dependency graph. emailIntent then uses the station
 * details from the configuration and the latest location to compose the address, the subject and a
 * body with a diagnostics block. The intent only targets mail handlers, and the chosen app decides
 * how to use the extras.
 */
package com.fenbevex.newsapps.utils.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.fenbevex.newsapps.BuildConfig
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.repository.weather.LocationRepository
import javax.inject.Inject

/**
 * The "Contact Support" email: addressed to the station's support mailbox, with a subject naming
 * the app and a body that starts with what support needs to know (app version, device, Android
 * version, the weather location in use), leaving the rest for the user.
 */
class EmailFeedback {

    @Inject
    lateinit var locationRepository: LocationRepository

    init {
        // Injection has to happen here, before emailIntent reads locationRepository; reading the
        // lateinit field earlier would throw.
        DiComponentProvider.get().inject(this)
    }

    fun emailIntent(configuration: NewsConfiguration): Intent {
        val stationDetails = configuration.stationDetails
        val location = locationRepository.latestLocation()
        // Empty parts are dropped so a missing name or ZIP leaves no stray space: a name
        // "Lakeside" with an empty zip gives "Lakeside".
        val locationText = listOf(location.displayName, location.zip)
            .filter { it.isNotEmpty() }
            .joinToString(" ")
        val body = buildString {
            // The leading blank lines leave room above the separator for the user's own text.
            append("\n\n\n----------\n")
            append("App: ").append(stationDetails.brandName).append(' ').append(BuildConfig.VERSION_NAME)
                .append(" (").append(BuildConfig.VERSION_CODE).append(")\n")
            append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
            append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
            if (locationText.isNotEmpty()) {
                append("Location: ").append(locationText).append('\n')
            }
        }
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipients
        // go in EXTRA_EMAIL as an array, the form that extra takes.
        return Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(supportAddress(stationDetails.url)))
            putExtra(Intent.EXTRA_SUBJECT, "${stationDetails.brandName} Android App Feedback")
            putExtra(Intent.EXTRA_TEXT, body)
        }
    }

    /**
     * The support mailbox of the station's web domain, e.g. support@wptv.example for
     * https://www.wptv.example.
     */
    private fun supportAddress(stationUrl: String): String {
        val host = Uri.parse(stationUrl).host.orEmpty().removePrefix("www.")
        return "support@$host"
    }

    companion object Factory {
        /**
         * Opens the user's email app on a new feedback message; without an email app the user is
         * told so.
         */
        @JvmStatic
        fun openEmailFeedback(activity: BaseActivity) {
            // The intent is built before the try, so only a missing email app is caught; errors
            // while building the intent propagate to the caller.
            val intent = EmailFeedback().emailIntent(activity.configuration)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                NewsApplication.get().showError("No email app is set up on this device.")
            }
        }
    }
}
