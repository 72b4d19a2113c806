/*
 * Builds an intent for the app details screen, addressed by this package's name, and starts it
 * from the given context.
 */
package com.fenbevex.newsapps.utils.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

/**
 * Opens this app's page in the system settings, where permissions such as notifications can be
 * granted again. Does nothing on a device without that screen.
 */
fun openAppSystemSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null)
    )
    // Starting an activity from a context that is not an activity, such as the application, needs
    // the new task flag, or the platform throws.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // A missing settings screen is only logged, so callers get no sign that nothing opened.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.w("Settings", "No app settings screen to open", e)
    }
}
