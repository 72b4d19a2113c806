/*
 * Holds one shared composable lambda for a lazy grid item, which draws a BottomListSpacer built
 * from BottomListSpacerType(0).
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType

object WeatherTodayComposableSingletons {
    internal val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
        BottomListSpacer(BottomListSpacerType(0))
    }
}
