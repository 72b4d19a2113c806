package com.fenbevex.newsapps.activity.base

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.fenbevex.newsapps.utils.base.Utils

/**
 * Whether the app shows its light theme. An explicit "Light" or "Dark" theme preference (the
 * default night mode AppCompat was given) decides at once, even before the activity has been
 * recreated with the new configuration; otherwise the configuration's night flag decides.
 */
fun isLightMode(context: Context): Boolean =
    when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> false
        AppCompatDelegate.MODE_NIGHT_NO -> true
        else -> !Utils.isNightMode(context)
    }

/**
 * Receiver form of [isLightMode].
 */
@JvmName("isLightModeOf")
fun Context.isLightMode(): Boolean = isLightMode(this)
