/*
 * Action text for the mobile autoplay setting; OFF is reported as "Never".
 */
package com.fenbevex.newsapps.model.analytics.types

enum class MobileAutoplayType(val action: String) {
    ALWAYS("Always"),
    WIFI("Wi-Fi Only"),
    OFF("Never")
}
