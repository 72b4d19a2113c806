/*
 * Action text of the theme choice: follow the system, dark or light.
 */
package com.fenbevex.newsapps.model.analytics.types

enum class ThemeType(val action: String) {
    SYSTEM_SETTING("System Setting"),
    DARK("Dark"),
    LIGHT("Light")
}
