package com.fenbevex.newsapps.activity.newstabs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenbevex.newsapps.R

/**
 * The tabs of NewsTabsActivity's bottom navigation, in display order.
 */
enum class NewsTab(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    NEWS(R.string.news_tab_title, R.drawable.ic_tab_news),
    WATCH(R.string.video_tab_title, R.drawable.ic_tab_watch),
    WEATHER(R.string.weather_tab_title, R.drawable.ic_tab_weather),
    TOOLS(R.string.tools_tab_title, R.drawable.ic_tab_tools),
}
