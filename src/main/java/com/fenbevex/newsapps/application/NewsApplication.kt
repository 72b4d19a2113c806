/*
 * Application class that stores itself as the global instance, builds the Dagger component with
 * the station's base address, injects its own fields and registers a tracker of activity starts.
 * Start-up launches the ad ID and ad config fetches on a main-thread supervisor scope. It also
 * restarts Urban Airship when a stored flag says it was started on an earlier run.
 * ForegroundTracker counts started activities and calls onAppForeground when the count goes from
 * zero to one, which logs a launch or background start unless a push open was flagged. The
 * showError helpers route toasts to the main thread.
 */
package com.fenbevex.newsapps.application

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import com.fenbevex.newsapps.dagger.ApplicationModule
import com.fenbevex.newsapps.dagger.DaggerDiComponent
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.service.ads.AdIdService
import com.fenbevex.newsapps.service.configuration.AdConfigService
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.urbanairship.UAirship
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Builds the dependency graph before any activity, view model or analytics object asks for it,
 * starts push once the user has set it up, and logs how the app was brought to the foreground.
 */
class NewsApplication : Application() {

    /**
     * Urban Airship is ready and [airshipListener] receives its push, notification and channel
     * events.
     */
    class AirshipReady(val airship: UAirship, val airshipListener: AirshipReceiverListener)

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var adConfigService: AdConfigService

    @Inject
    lateinit var adIdService: AdIdService

    @Inject
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Null until [initAirship] has run.
     */
    var airshipReady: AirshipReady? = null
        /**
         * Set only inside the takeOff callback, after every listener is registered.
         */
        private set

    /**
     * SupervisorJob keeps one failed start-up task from cancelling the others.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Created only when a toast is first requested off the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Set by setOpenedFromPush; the next onAppForeground reads it and clears it.
     */
    private var openedFromPush = false
    /**
     * Activities started and not yet stopped.
     */
    private var startedActivities = 0
    /**
     * Records whether the last stopped activity was stopped to be recreated; cleared by the next
     * start.
     */
    private var changingConfigurations = false
    /**
     * False until the first foreground, which picks a launch event over a background start.
     */
    private var hasBeenInForeground = false

    override fun onCreate() {
        super.onCreate()
        // Set first: the configuration loads itself through get() on first use.
        instance = this

        // The network module needs baseUrl, which reads the configuration; that is why the
        // instance is set before this.
        val component = DaggerDiComponent.builder()
            .applicationModule(ApplicationModule(this))
            .networkModule(NetworkModule(baseUrl()))
            .build()
        // Published globally before injection, so later lookups through DiComponentProvider.get(),
        // such as the push listener's, find it.
        DiComponentProvider.set(component)
        component.inject(this)

        // Registered after injection, because the tracker logs through analytics.
        registerActivityLifecycleCallbacks(ForegroundTracker())

        // The ad ID and the ad settings are fetched once per start, before the first ad is built.
        applicationScope.launch { adIdService.fetchAdIdInfo() }
        // The two fetches are independent; the supervisor scope keeps a failure in one from
        // cancelling the other.
        applicationScope.launch { adConfigService.fetchAdConfig() }

        // Push is started here only for a user who has already reached the push settings page of
        // the onboarding; for a new user that page starts it.
        if (sharedPrefs.getBoolean(KEY_AIRSHIP_STARTED, false)) {
            initAirship()
        }
    }

    /**
     * Starts Urban Airship and registers the app's listener for its events; later calls do
     * nothing.
     */
    fun initAirship() {
        // A second call after Airship is ready returns here.
        if (airshipReady != null) {
            return
        }
        // Stored before takeOff, so the next start of the app starts Airship again in onCreate.
        sharedPrefs.edit().putBoolean(KEY_AIRSHIP_STARTED, true).apply()

        // The listener is injected before it is registered, so it has its dependencies when the
        // first event arrives.
        UAirship.takeOff(this) { airship ->
            val listener = AirshipReceiverListener(this)
            DiComponentProvider.get().inject(listener)
            airship.pushManager.addPushListener(listener)
            airship.pushManager.notificationListener = listener
            airship.channel.addChannelListener(listener)
            airshipReady = AirshipReady(airship, listener)
        }
    }

    /**
     * Marks the coming start as one from a push notification, which logs its own start event, so
     * no launch or background start is logged for it.
     */
    fun setOpenedFromPush(openedFromPush: Boolean) {
        this.openedFromPush = openedFromPush
    }

    /**
     * Shows the message to the user; callable from any thread.
     */
    fun showError(message: String) {
        runOnMainThread {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    fun showError(@StringRes messageRes: Int) {
        showError(getString(messageRes))
    }

    private fun runOnMainThread(block: () -> Unit) {
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    /**
     * Retrofit needs a base address even though every call names its full URL: the station's web
     * site, as a directory.
     */
    private fun baseUrl(): String {
        // A station URL without a trailing slash gets one. A value that OkHttp cannot parse as an
        // http or https URL gives the fallback base address.
        val stationUrl = NewsAppConfiguration.configuration.stationDetails.url
        val directory = if (stationUrl.endsWith("/")) stationUrl else "$stationUrl/"
        return if (directory.toHttpUrlOrNull() != null) directory else FALLBACK_BASE_URL
    }

    private fun onAppForeground() {
        // A push open logs its own start event, so no launch or background event is logged for it.
        if (!openedFromPush) {
            analytics.log(
                if (hasBeenInForeground) Analytic.APP_STARTED_FROM_BACKGROUND
                else Analytic.APP_STARTED_FROM_LAUNCH
            )
        }
        hasBeenInForeground = true
        // Cleared, so the push flag suppresses only one foreground event.
        openedFromPush = false
    }

    /**
     * Counts started activities: the app comes to the foreground when the count leaves zero,
     * except when an activity is only being recreated for a configuration change.
     */
    private inner class ForegroundTracker : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // The app is in the foreground when the count goes from 0 to 1. In a rotation the old
            // activity stops (1 to 0, recreating set) and the new one starts (0 to 1, flag set),
            // so nothing is logged. When A opens B, B starts (count 2) before A stops (1), so
            // nothing is logged either.
            startedActivities++
            if (startedActivities == 1 && !changingConfigurations) {
                onAppForeground()
            }
            changingConfigurations = false
        }

        override fun onActivityStopped(activity: Activity) {
            changingConfigurations = activity.isChangingConfigurations
            // Keeps the count from going below zero.
            if (startedActivities > 0) {
                startedActivities--
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    companion object {
        private const val KEY_AIRSHIP_STARTED = "airship_started"
        /**
         * Used only when the station URL gives no valid base address.
         */
        private const val FALLBACK_BASE_URL = "https://localhost/"

        /**
         * Reading it through get() before onCreate throws, since the lateinit is still unset.
         */
        private lateinit var instance: NewsApplication

        /**
         * The running application; set at the start of onCreate.
         */
        @JvmStatic
        fun get(): NewsApplication = instance
    }
}

private const val TAG = "NewsApplication"

fun showError(application: NewsApplication, message: String) {
    application.showError(message)
}

/**
 * Also writes the exception to the log.
 */
fun showError(application: NewsApplication, message: String, exception: Exception) {
    // Logged before the toast, since the toast is posted and shown later when called off the main
    // thread.
    Log.e(TAG, message, exception)
    application.showError(message)
}

fun showError(application: NewsApplication, @StringRes messageRes: Int) {
    application.showError(messageRes)
}
