package com.fenbevex.newsapps.view.pushsettings.delegate

/**
 * The screen hosting the push settings view.
 */
interface PushSettingsViewDelegate {
    /**
     * The settings have been handed over to be saved; the screen can close.
     */
    fun onActivityFinish()
}
