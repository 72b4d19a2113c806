package com.fenbevex.newsapps.view.onboarding.pushsettings.delegate

import androidx.lifecycle.LifecycleOwner
import com.fenbevex.newsapps.view.base.NavigationDelegate

/**
 * The host of the onboarding push settings page, the last page.
 */
interface OBPushSettingsViewDelegate : NavigationDelegate {
    /**
     * The owner the page's observers are bound to; null when there is none.
     */
    fun viewLifecycleOwner(): LifecycleOwner?

    /**
     * The chosen tags have been handed over; onboarding is complete.
     */
    fun onPushSettingsSubmit()
}
