/*
 * Labels are sent as written, so changing one changes the reported data.
 */
package com.fenbevex.newsapps.model.analytics.types

/**
 * How the app was started; the label of the "App Started" event.
 */
enum class AppStartType(val label: String) {
    LAUNCH("Launch"),
    BACKGROUND("Background"),
    PUSH("Push Notification")
}
