/*
 * Wraps a WSI map view that shows an animated radar layer and reports radar state to a Delegate.
 * The constructor sets the API key, builds the view with texture mode off, registers this object
 * as both map and view delegate, and passes the view to Delegate.onMapView before the map is
 * ready. When the SDK reports the view ready, the callback configures map type, looping and the
 * default radar layer, then calls connectedToMap. playRadar and pauseRadar only change the display
 * mode, and the delegate hears of it through onActiveRasterLayerDataDisplayModeChanged; destroy
 * tears the view down.
 */
package com.fenbevex.newsapps.model.weather.map

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.radar.LayerUtil
import com.wsi.mapsdk.map.OnWSIMapViewReadyCallback
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapCalloutInfoList
import com.wsi.mapsdk.map.WSIMapDelegate
import com.wsi.mapsdk.map.WSIMapGeoOverlay
import com.wsi.mapsdk.map.WSIMapOptions
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.map.WSIMapViewDelegate
import com.wsi.mapsdk.map.WSIRasterLayerLoopTimes
import java.util.concurrent.TimeUnit

class NewsWSIMap(context: Context, val delegate: Delegate) : WSIMapDelegate,
    WSIMapViewDelegate {
    /**
     * Assigned once inside init; the map getter below reads wsiMapView.wsiMap on every access.
     */
    private var wsiMapView: WSIMapView

    private val map: WSIMap
        get() = wsiMapView.wsiMap

    /**
     * Any mode other than LOOPING, including STATIC, reads as not playing.
     */
    val isPlaying: Boolean
        get() = WSIMapRasterLayerDataDisplayMode.LOOPING == map.activeRasterLayerDataDisplayMode

    /**
     * Read only once, when the ready callback runs, so it must be set before the map becomes
     * ready; changing it later does not add or remove the touch blocker.
     */
    var interactionEnabled = false

    private val onWSIMapViewReadyCallback = OnWSIMapViewReadyCallback { view ->
        initWSIMap()
        // Runs after initWSIMap, so the delegate receives a map that already has its type, looping
        // limits and default layer applied.
        delegate.connectedToMap(map)

        //Disable interactions with MapView
        if (!interactionEnabled) {
            // Returning true consumes every touch event, so pan and zoom gestures never reach the
            // map.
            view.setOnTouchListener { _, _ -> true }
        }
    }

    init {
        // Key setup and initBeforeCreate run before the WSIMapView constructor below.
        WSIMapView.setApiKey(context, context.getString(R.string.twc_sdk_api_key))
        WSIMapView.initBeforeCreate(context)

        WSIMapOptions().apply {
            // Disables the texture layer
            textureMode(false)
        }.also { wsiMapOptions ->
            wsiMapView = WSIMapView(context, wsiMapOptions).apply {
                setDelegate(this@NewsWSIMap)
                wsiMap.setDelegate(this@NewsWSIMap)
                // The ready callback is registered after both delegates are set.
                setOnMapReadyCallback(onWSIMapViewReadyCallback)
            }
        }
        // Called from inside the constructor, before readiness, so the delegate can place the view
        // in a layout while the map is still loading.
        delegate.onMapView(wsiMapView)
    }

    override fun onActiveRasterLayerChanged(wsiMapRasterLayer: WSIMapRasterLayer) {
        // No op
    }

    override fun onActiveRasterLayerDataDisplayModeChanged(wsiMapRasterLayerDataDisplayMode: WSIMapRasterLayerDataDisplayMode) {
        // Every mode other than STATIC is reported as played.
        if (wsiMapRasterLayerDataDisplayMode == WSIMapRasterLayerDataDisplayMode.STATIC) delegate.pausedRadar()
        else delegate.playedRadar()
    }

    override fun onActiveRasterLayerTilesFrameChanged(
        frameIndex: Int,
        frameCount: Int,
        frameTime: Long,
        lastFrameTime: Long,
        wsiRasterLayerLoopTimes: WSIRasterLayerLoopTimes?
    ) {
        // lastFrameTime and the loop times are dropped; only index, count and frame time are
        // forwarded.
        delegate.radarFrameChanged(frameIndex, frameCount, frameTime)
    }

    override fun onActiveRasterLayerTilesUpdateFailed(s: String) {
        // No op
    }

    override fun onActiveRasterLayerTimeDisplayModeChanged(
        wsiMapRasterLayerTimeDisplayMode: WSIMapRasterLayerTimeDisplayMode
    ) {
        // No op
    }

    override fun onActveRasterLayerLoopTimesChanged(wsiRasterLayerLoopTimes: WSIRasterLayerLoopTimes) {
        // No op
    }

    override fun onDataCompleted() {
        // No op
    }

    override fun onDataFailed(s: String) {
        // No op
    }

    override fun onDataStartLoading() {
        // No op
    }

    override fun onDismissGeoCalloutView(view: View?, o: Any?) {
        // No op
    }

    override fun onGeoOverlayUpdateFailed(wsiMapGeoOverlay: WSIMapGeoOverlay) {
        // No op
    }

    override fun onGeoOverlayUpdated(wsiMapGeoOverlay: WSIMapGeoOverlay) {
        // No op
    }

    override fun onOpenGeoCalloutView(
        wsiMapView: WSIMapView,
        wsiMapCalloutInfoList: WSIMapCalloutInfoList,
        o: Any?,
    ): View? {
        // No custom callout view is supplied for geo callouts.
        return null
    }

    override fun onTimeChanged(s: String, l: Long) {
        // No op
    }

    fun playRadar() {
        // Does not notify the delegate directly; playedRadar or pausedRadar arrives only through
        // the display-mode callback.
        map.activeRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.LOOPING
    }

    fun pauseRadar() {
        map.activeRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.STATIC
    }

    private fun setRadarFrame(frameIndex: Int) {
        map.setActiveRasterLayerTilesFrame(frameIndex)
    }

    fun setRadarToLastFrame() {
        // Frames are zero-indexed, so with 12 frames this selects index 11.
        setRadarFrame(map.frameCount - 1)
    }

    private fun setDefaultRasterLayer() {
        wsiMapView.wsiMap.apply {
            // A layer that is already active is kept; otherwise every available layer named
            // RadarSmooth is activated and set to show past times, and if none has that name no
            // layer is set.
            if (activeRasterLayer == null) {
                availableRasterLayers.forEach { mapRasterLayer ->
                    when (mapRasterLayer.name) {
                        "RadarSmooth" -> {
                            LayerUtil.setActiveRasterLayer(wsiMapView, mapRasterLayer)
                            setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST)
                        }
                    }
                }
            }
        }
    }

    private fun initWSIMap() {
        val wsiMap = wsiMapView.wsiMap
        wsiMap.setMapType(WSIMapType.LIGHT)
        val wsiMapViewController = wsiMapView.wsiMapViewController

        // Limiting animation loops
        wsiMapViewController.setRasterLayerFrameLoopingLimit(12, 6)
        // Can be used also to slow down or to speed up animation loops
        wsiMapViewController.setRasterLayerFrameLoopingSpeed(
            TimeUnit.MINUTES.toMillis(5),
            TimeUnit.SECONDS.toMillis(8),
            TimeUnit.SECONDS.toMillis(2),
            TimeUnit.SECONDS.toMillis(2)
        )
        wsiMap.setTimeStepForLooping(TimeUnit.MINUTES.toMillis(5))
        wsiMap.setTimeLimitsForLooping(
            TimeUnit.MINUTES.toMillis(60),
            TimeUnit.MINUTES.toMillis(86)
        )
        setDefaultRasterLayer()
    }

    fun destroy() {
        // onDestroy runs before the view is detached; the cast assumes any parent is a ViewGroup.
        wsiMapView.onDestroy()
        if (wsiMapView.parent != null) {
            (wsiMapView.parent as ViewGroup).removeView(wsiMapView)
        }
    }

    /**
     * Callbacks from NewsWSIMap: onMapView comes during construction, connectedToMap after
     * readiness, the rest from SDK radar events.
     */
    interface Delegate {
        fun onMapView(wsiMapView: WSIMapView)

        fun radarFrameChanged(currentFrame: Int, frameCount: Int, frameTime: Long)

        fun pausedRadar()

        fun playedRadar()

        fun connectedToMap(wsiMap: WSIMap)
    }
}
