package com.fenbevex.newsapps.utils.weather

/**
 * What the weather view model needs from the screen to use the device's location: whether the
 * location permission is still missing, the system permission prompt, and the app's own dialog
 * that explains the feature before the system prompt is shown.
 */
interface LocationPermissionHandler {
    /**
     * True while neither fine nor coarse location has been granted.
     */
    fun needsLocationPermission(): Boolean

    /**
     * Shows the system permission prompt; its answer comes back through the activity.
     */
    fun requestLocationPermission()

    /**
     * Shows the dialog that asks whether to use the current location.
     */
    fun showLocationDialog()
}
