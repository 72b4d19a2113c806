/*
 * Keeps the night-mode choice in SharedPreferences and mirrors it into LiveData that observers
 * watch; the LiveData starts from the value passed in, not from a read of the preferences.
 */
package com.fenbevex.newsapps.repository.preferences.theme

import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds the chosen night mode, "Dark", "Light" or "System", stored under "theme" in the shared
 * preferences, and publishes every change to observers.
 *
 * @param nightMode the value stored when the repository is created
 */
class ThemePreferenceRepository(nightMode: String, private val sharedPreferences: SharedPreferences) {

    private val nightModeLive = MutableLiveData(nightMode)

    fun getNightModeLive(): LiveData<String> = nightModeLive

    /**
     * Saves the choice and tells observers; from a background thread the value reaches them once
     * the main thread runs.
     */
    fun updateNightMode(nightMode: String) {
        sharedPreferences.edit().putString(THEME_KEY, nightMode).apply()
        // LiveData.setValue may only be called on the main thread, so other threads use postValue,
        // which delivers later and keeps only the last posted value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            nightModeLive.value = nightMode
        } else {
            nightModeLive.postValue(nightMode)
        }
    }

    companion object {
        const val THEME_KEY = "theme"
    }
}
