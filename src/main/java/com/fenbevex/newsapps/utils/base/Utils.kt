/*
 * Answers questions the UI asks about the device: screen size class, orientation, night mode and
 * display scale from the current configuration, the transport of the active network, display
 * geometry, and whether emails and URLs are well formed. It also holds one write of the user's
 * email to shared preferences. Every check reads fresh from the given context on each call and
 * nothing is cached, so results follow configuration changes. Width, height and dp conversions all
 * read display metrics, through getDisplayMetrics or the resources' own metrics.
 */
package com.fenbevex.newsapps.utils.base

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue

/**
 * Device, display and connection checks shared by activities, view holders and composables.
 */
object Utils {

    /**
     * Key under which the signed-in user's email is kept in the default shared preferences.
     */
    const val USERS_EMAIL_KEY = "users_email"

    /**
     * Devices whose smallest width is at least this many dp count as tablets.
     */
    private const val TABLET_SMALLEST_WIDTH_DP = 600

    /**
     * Uses the smallest width rather than the current width, so a device gives the same answer in
     * both orientations. A phone of 411 by 731 dp has a smallest width of 411 and is not a tablet
     * either way.
     */
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP

    /**
     * Only ORIENTATION_LANDSCAPE matches, so square or undefined orientations count as not
     * landscape.
     */
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * True while the configuration is in night mode, whichever way it got there (system setting or
     * the app's theme preference once the activity has been recreated).
     */
    fun isNightMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    /**
     * True when the user has enlarged the display size in the system settings, i.e. the current
     * density is above the device's stable (default) density.
     */
    fun isLargeDisplayScale(context: Context): Boolean =
        context.resources.configuration.densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE

    /**
     * Looks at the active network only. A device with Wi-Fi and cellular both up reports whichever
     * one the system has made active.
     */
    fun isWifiConnection(context: Context): Boolean =
        hasActiveTransport(context, NetworkCapabilities.TRANSPORT_WIFI)

    fun isCellularConnection(context: Context): Boolean =
        hasActiveTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR)

    private fun hasActiveTransport(context: Context, transport: Int): Boolean {
        // The as? cast turns a null service, or one that is not a ConnectivityManager, into false
        // instead of an exception.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // No active network, or a network that has just gone away, gives null capabilities and so
        // false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(transport)
    }

    /**
     * Remembers the email the user signed in with in the app's shared preferences, so later
     * screens (feedback, forms) can offer it. [context] is the caller's; the preferences are the
     * injected application-wide ones.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setUsersEmail(context: Context, email: String?) {
        // apply() writes to disk in the background, while the new value is visible to reads at
        // once. A null email given to putString removes the key rather than storing a value.
        PreferencesBase().sharedPreferences
            .edit()
            .putString(USERS_EMAIL_KEY, email)
            .apply()
    }

    /**
     * The path of [url] without scheme, host, query or fragment: "https://host/news/story-1/?a=b"
     * gives "/news/story-1/". A value that is already a path comes back unchanged, and a URL with
     * no path gives "/".
     */
    fun relativePath(url: String): String {
        // Trimming first lets the scheme be recognised despite leading spaces. Uri.parse does not
        // reject malformed input; it yields null or empty parts, which the next line turns into
        // "/".
        val path = Uri.parse(url.trim()).path
        return if (path.isNullOrEmpty()) "/" else path
    }

    /**
     * Null and blank are rejected before matching, so the pattern never sees null. The platform
     * pattern checks only the form of the address.
     */
    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Metrics of the window an activity shows in; other contexts get the resources' metrics.
     */
    @Suppress("DEPRECATION")
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        // For an activity the metrics come from its window manager's display rather than its
        // resources. A new DisplayMetrics is filled on each call, so the caller gets its own
        // object.
        if (context is Activity) {
            val metrics = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(metrics)
            return metrics
        }
        return context.resources.displayMetrics
    }

    /**
     * Display width in pixels. Returned as a Float because callers divide it by the height to get
     * the screen's aspect ratio.
     */
    fun getWidthPx(context: Context): Float = getDisplayMetrics(context).widthPixels.toFloat()

    /**
     * Display height in pixels, as a Float like [getWidthPx].
     */
    fun getHeightPx(context: Context): Float = getDisplayMetrics(context).heightPixels.toFloat()

    /**
     * Pixels to density-independent pixels: with density 2.0, 300 px gives 150 dp.
     */
    fun pxToDip(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

    /**
     * Density-independent pixels to pixels: with density 2.0, 20 dp gives 40 px.
     */
    fun dipToPx(context: Context, dip: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.resources.displayMetrics)
}
