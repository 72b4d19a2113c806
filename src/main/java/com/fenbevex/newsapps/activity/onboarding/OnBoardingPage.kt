package com.fenbevex.newsapps.activity.onboarding

import androidx.annotation.StringRes
import com.fenbevex.newsapps.R

/**
 * The onboarding pages in pager order; [index] is the page's position and [titleRes] the window
 * title announced when it is shown.
 */
enum class OnBoardingPage(val index: Int, @StringRes val titleRes: Int) {
    WELCOME(0, R.string.app_name),
    CREATE_ACCOUNT(1, R.string.ob_create_account_button_text),
    LOGIN(2, R.string.ob_login_button_text),
    PUSH_SETTINGS(3, R.string.push_settings_text);

    companion object {
        /**
         * The page at [index]; an unknown index (e.g. from an older version) gives WELCOME.
         */
        @JvmStatic
        fun withIndex(index: Int): OnBoardingPage = entries.firstOrNull { it.index == index } ?: WELCOME
    }
}
