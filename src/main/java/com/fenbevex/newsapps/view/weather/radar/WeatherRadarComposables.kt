/*
 * Shows a radar map centred on the current weather location, with a legend and a badge holding the
 * frame time and a play/pause button on top of it. WeatherRadarView creates a NewsWSIMap with a
 * delegate. The delegate stores the map view, which is then embedded through AndroidView, and the
 * connected map, on which it moves the camera. Radar frame callbacks write the shared textState.
 * The shared isPlayingState is written only by playRadar, which is called from the button, the
 * location effect and the lifecycle listener. When the view leaves composition, the listener is
 * removed and the map is destroyed.
 */
package com.fenbevex.newsapps.view.weather.radar

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.model.weather.map.NewsWSIMap
import com.fenbevex.newsapps.model.weather.map.WSIMapLifecycleDelegate
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.weather.SegmentedWeatherViewState
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng

/**
 * Used both when the map first connects and on every location change, so both camera moves give
 * the same view.
 */
private const val DEFAULT_MAP_ZOOM_LEVEL = 8.9

@Composable
fun WeatherRadarView(viewState: SegmentedWeatherViewState, viewModel: WeatherViewModel, configuration: NewsConfiguration) {
    val context = LocalContext.current
    val weatherLocationState = viewModel.weatherLocation.observeAsState()
    // Until the location LiveData has a value, nothing below is composed or remembered, so the map
    // is only created once a location exists.
    weatherLocationState.value ?: return

    val mapState = remember { mutableStateOf<WSIMap?>(null) }
    val mapViewState = remember { mutableStateOf<WSIMapView?>(null) }
    val textState = remember { mutableStateOf("1 min ago") }
    val isPlayingState = remember { mutableStateOf(false) }

    // A new delegate object is built on each recomposition, but the remembered map keeps the first
    // one. That still works because it writes only to remembered states.
    val mapDelegate = object : NewsWSIMap.Delegate {
        override fun onMapView(wsiMapView: WSIMapView) {
            mapViewState.value = wsiMapView
            // The view is also passed to the view state's lifecycle delegate, when one is set.
            viewState.mapLifecycleDelegate?.attachMapView(wsiMapView)
        }

        override fun connectedToMap(wsiMap: WSIMap) {
            wsiMap.setMapType(WSIMapType.LIGHT)
            Log.i("WSI Map", "Move camera connected to map.")
            wsiMap.moveCamera(
                WCameraPosition.newLatLngZoom(
                    latLng(configuration, weatherLocationState.value),
                    DEFAULT_MAP_ZOOM_LEVEL
                )
            )
            // The map is stored only after the initial camera move. Until then, the location
            // effect's safe call skips its own move, and this handler sets the first position.
            mapState.value = wsiMap
        }

        override fun pausedRadar() {

        }

        override fun playedRadar() {

        }

        override fun radarFrameChanged(currentFrame: Int, frameCount: Int, frameTime: Long) {
            // With no frames there is no time to show, so the text keeps its previous value.
            if (frameCount <= 0) {
                return
            }

            setTimeText(context, frameTime, textState)
        }
    }

    // Remembered so one map lives across recompositions; the DisposableEffect below destroys it.
    val map = remember { NewsWSIMap(context, mapDelegate) }
    // Reassigned on every recomposition.
    map.interactionEnabled = true

    Box(Modifier.fillMaxSize()) {
        // The map is composed only after onMapView has delivered its view; until then only the
        // legend and the badge show. The factory runs once, so the first view stays embedded.
        mapViewState.value?.also { mapView ->
            AndroidView(
                factory = { context ->
                    FrameLayout(context).apply {
                        addView(mapView)
                    }
                }, modifier = Modifier
                    .fillMaxSize()
            )
        }
        RadarLegendView(Modifier.align(Alignment.TopCenter))
        RadarTimeView(Modifier.align(Alignment.BottomEnd), map, isPlayingState, textState)
    }

    // Keyed on the location, so this runs on first composition and again whenever the location
    // changes.
    LaunchedEffect(weatherLocationState.value) {
        Log.i("WSI Map", "Move camera to new weather location.")
        mapState.value?.moveCamera(
            WCameraPosition.newLatLngZoom(
                latLng(configuration, weatherLocationState.value),
                DEFAULT_MAP_ZOOM_LEVEL
            )
        )
        // Restart playback from the last frame if the radar was playing.
        if (map.isPlaying) {
            playRadar(map, isPlayingState, true, true)
        }
    }

    // Registered once per composition of this view and removed when it leaves; the listener
    // pauses radar when the host lifecycle pauses and resumes from the latest frame.
    val lifecycleListener = remember {
        object : WSIMapLifecycleDelegate.Listener {
            override fun onPause() {
                playRadar(map, isPlayingState, false)
            }

            override fun onResume() {
                playRadar(map, isPlayingState, true, true)
            }
        }
    }
    // Keyed on Unit, so the listener is added once each time the view enters composition.
    LaunchedEffect(Unit) {
        viewState.mapLifecycleDelegate?.addListener(lifecycleListener)
    }

    DisposableEffect(Unit) {
        onDispose {
            viewState.mapLifecycleDelegate?.removeListener(lifecycleListener)
            // The listener is removed before the destroy, so its onPause and onResume no longer
            // call playRadar on this map.
            map.destroy()
        }
    }
}

@Composable
fun RadarLegendView(modifier: Modifier = Modifier) {
    // The description goes on the merged semantics of the box, so the legend is read as one
    // element while the image itself has none.
    val radarLegendCd = stringResource(id = R.string.cd_weather_radar_legend)

    Box(modifier = modifier
        .padding(top = 20.dp)
        .background(Color.White, RoundedCornerShape(20.dp))
        .semantics(mergeDescendants = true) {
            contentDescription = radarLegendCd
        }
        .padding(10.dp, 0.dp)) {
        Image(
            painter = painterResource(R.drawable.radar_legend),
            contentDescription = null,
            modifier = Modifier.size(200.dp, 40.dp)
        )
    }
}

@Composable
fun RadarTimeView(
    modifier: Modifier = Modifier,
    mapModel: NewsWSIMap,
    isPlayingState: MutableState<Boolean>,
    textState: MutableState<String>
) {
    // The icon shows the available action: a play arrow while paused and a pause icon while
    // playing.
    val id = when (isPlayingState.value) {
        false -> R.drawable.ic_play_arrow
        true -> R.drawable.ic_pause
    }

    // The padding before the background is a margin from the screen edges; the padding after it
    // spaces the content inside the white pill.
    Row(
        modifier
            .padding(30.dp, 60.dp)
            .background(Color.White, RoundedCornerShape(17.dp))
            .padding(15.dp, 5.dp, 10.dp, 5.dp),
        Arrangement.Start,
        Alignment.CenterVertically,
        ) {
        NewsText(
            modifier = Modifier.width(80.dp),
            textState.value,
            Color.Black,
            13.sp,
            FontWeight.SemiBold
        )
        Image(
            painter = painterResource(id),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    playPauseClicked(mapModel, isPlayingState)
                },
            colorFilter = ColorFilter.tint(Color.Black),
        )
    }
    // Runs once when the badge first composes, so playback starts from the latest frame without a
    // tap.
    LaunchedEffect(Unit) {
        playRadar(mapModel, isPlayingState, true, true)
    }
}

private fun playPauseClicked(map: NewsWSIMap, isPlayingState: MutableState<Boolean>) {
    // The toggle reads the map's own playing flag, not isPlayingState, so it follows the map: if
    // the map is playing, isPlaying becomes false and the radar pauses.
    val isPlaying = !map.isPlaying

    playRadar(map, isPlayingState, isPlaying)
}

/**
 * The state is set after the map call, so the icon follows the last command. setToLastFrame only
 * matters when starting playback.
 */
private fun playRadar(map: NewsWSIMap, isPlayingState: MutableState<Boolean>, isPlaying: Boolean, setToLastFrame: Boolean = false) {
    if (isPlaying) {
        if (setToLastFrame) {
            map.setRadarToLastFrame()
        }
        map.playRadar()
    } else {
        map.pauseRadar()
    }
    isPlayingState.value = isPlaying
}

/**
 * The configured location is used when either the weather location or its latLng is null, because
 * the elvis operator covers both cases.
 */
private fun latLng(configuration: NewsConfiguration, weatherLocation: WeatherLocation?): WLatLng {
    return weatherLocation?.latLng ?: WLatLng(
        configuration.location.latitude.toDouble(),
        configuration.location.longitude.toDouble()
    )
}

/**
 * The count is clamped to at least 1. A frame 30 s old gives 0 minutes and shows 1, while a frame
 * 125000 ms old shows 2.
 */
private fun setTimeText(context: Context, frameTime: Long, textState: MutableState<String>) {
    val minutesSince = minutesAgo(frameTime)

    val minutes = if (minutesSince > 0) {
        context.getString(R.string.weather_radar_time_since_format, minutesAgo(frameTime))
    } else {
        context.getString(R.string.weather_radar_time_since_format, 1)
    }
    
    textState.value = minutes
}

/**
 * Integer division truncates: 119999 ms becomes 119 s and then 1 minute. A frame time in the
 * future gives a negative value, which setTimeText shows as 1.
 */
private fun minutesAgo(frameTime: Long): Long {
    val millisAgo = System.currentTimeMillis() - frameTime
    val secondsAgo = millisAgo / 1000L
    return secondsAgo / 60L
}
