package com.fenbevex.newsapps.activity.onboarding

/**
 * Asks the user for Android's permission to post notifications and reports the answer to the
 * push settings view model (pushNotificationPermissionGranted / Denied).
 */
interface PushNotificationPermissionHandler {
    fun showPermissionDialog()
}
