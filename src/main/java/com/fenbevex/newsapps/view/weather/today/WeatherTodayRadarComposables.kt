/*
 * Shows a radar map preview with a button below it, across the full width at a fixed height over
 * the standard gradient. The composable inflates the radar layout and keeps one
 * WeatherTodayRadarViewHolder across recompositions. It hands the view to AndroidView and binds
 * the current location on each update. When the composable leaves composition, the holder's map is
 * destroyed.
 */
package com.fenbevex.newsapps.view.weather.today

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.weather.WeatherButton
import com.fenbevex.newsapps.view.weather.todayGridBottomRowHeight

@Composable
fun WeatherTodayRadarView(mapAddedState: MutableState<Boolean>, data: WeatherLocation, viewRadarOnClick: () -> Unit) {
    val context = LocalContext.current

    // Tablets use the shared grid bottom-row height for this cell; other devices use a fixed 346
    // dp.
    val height = if (isTablet()) {
        todayGridBottomRowHeight()
    } else {
        346.dp
    }
    val viewId = R.layout.adapter_weather_today_radar
    val radarView = LayoutInflater.from(context).inflate(viewId, null, false)
    // remember keeps the first holder, so the map that bind creates survives recomposition and
    // bind's one-time setup runs just once.
    val radarViewHolder = remember { WeatherTodayRadarViewHolder(context, radarView) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(
                brush = standardGradient()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The factory runs once; update binds data on first composition and again whenever data
        // changes, so the map follows the current location.
        AndroidView(
            factory = {
                radarView
            },
            update = {
                radarViewHolder.bind(data)
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        // The map has weight 1f, so it fills whatever height is left after this button.
        WeatherButton(text = stringResource(id = R.string.weather_button_view_radar), onClick = { viewRadarOnClick() })
    }

    // Because the key is Unit, the effect is not restarted on recomposition, and onDispose runs
    // only when the composable leaves, tearing down the map view the holder added.
    DisposableEffect(Unit) {
        onDispose {
            radarViewHolder.destroy()
        }
    }
}
