/*
 * Lists the tools-list groups in enum order. Each ToolItem names one of them as its section.
 */
package com.fenbevex.newsapps.model.tools

/**
 * The groups of the tools list, each with the heading shown above it.
 */
enum class ToolsSection(val title: String) {
    ACCOUNT("Account"),
    HOME_SCREEN("Home Screen"),
    THEME("Theme"),
    WATCH_AUTOPLAY("Video Autoplay"),
    MORE("More"),
    INFO("Info")
}
