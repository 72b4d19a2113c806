/*
 * Wraps the activity as a no-argument callback; each invocation calls its setupPushSettings once.
 */
package com.fenbevex.newsapps.view.pushsettings

import com.fenbevex.newsapps.activity.push.PushSettingsActivity2

internal class PushSettingsSetupAction(
    private val activity: PushSettingsActivity2
) : () -> Unit {
    override fun invoke() {
        activity.setupPushSettings()
    }
}
