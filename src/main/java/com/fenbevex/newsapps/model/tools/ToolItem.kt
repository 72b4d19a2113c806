/*
 * Declares the fixed list of tools-tab rows as enum constants, each pairing a ToolsSection with a
 * tool object. Declaration order groups the rows by section: seven account rows, then three
 * settings rows each in its own section, then eight More slots, then the info rows. Because tool
 * is typed Any, using a row's tool needs a type check or cast to one of the four tool classes.
 * Each tool object is built once with its constant, so a change to its mutable fields is seen by
 * everything that reads that constant.
 */
package com.fenbevex.newsapps.model.tools

/**
 * Every row the tools tab can show, with the section it belongs to and its tool (a ButtonTool,
 * TextTool, DynamicTextTool or SegmentedTool). The tools are shared instances: EMAIL's text is set
 * when a user is signed in, and the MORE_ITEM rows take the station's custom tools.
 */
enum class ToolItem(val section: ToolsSection, val tool: Any) {
    SIGN_IN(ToolsSection.ACCOUNT, ButtonTool("Sign In")),
    CREATE_ACCOUNT(ToolsSection.ACCOUNT, ButtonTool("Create Account")),
    /**
     * Starts with an empty title, so the row has no text until one is assigned.
     */
    EMAIL(ToolsSection.ACCOUNT, DynamicTextTool("")),
    MANAGE_ACCOUNT(ToolsSection.ACCOUNT, ButtonTool("Manage Account")),
    SIGN_OUT(ToolsSection.ACCOUNT, ButtonTool("Sign Out")),
    BOOKMARKS(ToolsSection.ACCOUNT, ButtonTool("Bookmarks")),
    PUSH_NOTIFICATIONS(ToolsSection.ACCOUNT, ButtonTool("Push Notifications")),

    /**
     * Each settings row starts with value set to one entry of its own toolStrings, here "Top News"
     * out of two options.
     */
    HOME_SCREEN_DEFAULT_TAB(
        ToolsSection.HOME_SCREEN,
        SegmentedTool(
            title = "Home Screen Default Tab",
            toolStrings = listOf("Top News", "Most Recent"),
            value = "Top News",
            preferenceKey = "home_screen_default"
        )
    ),
    DAY_NIGHT_MODE(
        ToolsSection.THEME,
        SegmentedTool(
            title = "Appearance",
            toolStrings = listOf("System", "Light", "Dark"),
            value = "System",
            preferenceKey = "theme"
        )
    ),
    WATCH_AUTOPLAY(
        ToolsSection.WATCH_AUTOPLAY,
        SegmentedTool(
            title = "Autoplay Videos",
            toolStrings = listOf("Always", "Wi-Fi Only", "Never"),
            value = "Wi-Fi Only",
            preferenceKey = "watch_autoplay"
        )
    ),

    /**
     * There are only eight MORE slots, so the More section has room for at most eight custom
     * tools. Each slot starts with an empty title and no link.
     */
    MORE_ITEM_1(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_2(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_3(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_4(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_5(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_6(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_7(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_8(ToolsSection.MORE, ButtonTool("")),

    /**
     * VERSION is a DynamicTextTool, unlike the other info rows, which use fixed TextTools. Its
     * text starts as "Version" and can be replaced.
     */
    VERSION(ToolsSection.INFO, DynamicTextTool("Version")),
    DELETE_USER(ToolsSection.INFO, TextTool("Delete Account")),
    FAQ(ToolsSection.INFO, TextTool("FAQ")),
    CONTACT_SUPPORT(ToolsSection.INFO, TextTool("Contact Support")),
    PRIVACY_POLICY(ToolsSection.INFO, TextTool("Privacy Policy")),
    TERMS_OF_USE(ToolsSection.INFO, TextTool("Terms of Use")),
    PERSONAL_INFO(ToolsSection.INFO, TextTool("Do Not Sell or Share My Personal Information"))
}
