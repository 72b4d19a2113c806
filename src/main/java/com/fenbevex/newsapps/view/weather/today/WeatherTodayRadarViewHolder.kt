/*
 * Hosts a WSI map inside a card and mirrors it into an image view as a bitmap snapshot. The first
 * bind does the SDK setup and builds the map, and later binds only move the camera. Setup chains
 * callbacks: addMapView calls onMapReady(WSIMapView), which positions the camera and registers
 * this holder for onMapReady(WSIMap), which sets the delegate. run asks for snapshots, and
 * onSnapshotReady puts each returned bitmap into mapImage. destroy tears the map down and needs
 * bind to have run first, since mapView is only assigned there.
 */
package com.fenbevex.newsapps.view.weather.today

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.maps.MapView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.utils.radar.LayerUtil
import com.wsi.mapsdk.map.OnWSIMapReadyCallback
import com.wsi.mapsdk.map.OnWSIMapSnapshotReady
import com.wsi.mapsdk.map.OnWSIMapViewReadyCallback
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapCalloutInfoList
import com.wsi.mapsdk.map.WSIMapOptions
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.map.WSIMapViewDelegate
import com.wsi.mapsdk.utils.WCameraPosition

class WeatherTodayRadarViewHolder(
    val context: Context,
    val view: View
) :
    RecyclerView.ViewHolder(view), WSIMapViewDelegate, OnWSIMapViewReadyCallback, MapView.OnDidFinishRenderingMapListener, OnWSIMapReadyCallback, Runnable, OnWSIMapSnapshotReady {

    /**
     * Zoom used both for the first camera position and for every later rebind.
     */
    private val defaultMapZoomLevel = 8.9
    /**
     * True until the first bind, and guards the one-time API key, SDK init and map creation.
     */
    private var once = true
    private lateinit var weatherLocation: WeatherLocation
    private var mapImage: ImageView = view.findViewById<ImageView>(R.id.map_image)!!
    private lateinit var mapBitmap: Bitmap
    private lateinit var mapView: WSIMapView


    fun bind(data: WeatherLocation) {
        // Stored before addMapView, because onMapReady reads it to place the camera.
        weatherLocation = data
        if (once) {
            WSIMapView.setApiKey(context, context.getString(R.string.twc_sdk_api_key))
            WSIMapView.initBeforeCreate(context)
            addMapView()
            once = false
        } else {
            // Later binds move the camera to the new location.
            mapView.wsiMap.moveCamera(WCameraPosition.newLatLngZoom(data.latLng, defaultMapZoomLevel))
        }
    }

    private var mapContainer: CardView = view.findViewById<CardView>(R.id.map_container)!!

    override fun onDidFinishRenderingMap(fully: Boolean) {

    }

    override fun onOpenGeoCalloutView(
        mapView: WSIMapView,
        calloutInfoList: WSIMapCalloutInfoList,
        obj: Any?
    ): View? {
        return null
    }

    override fun onDismissGeoCalloutView(view: View?, object1: Any?) {

    }

    /**
     * Runs from addMapView on the first bind. It listens for render completion, uses the light map
     * style, centres on weatherLocation, then asks for the WSIMap-ready callback.
     */
    override fun onMapReady(wsiMapView: WSIMapView) {
        wsiMapView.addOnDidFinishRenderingMapListener(this)
        val wsiMap = wsiMapView.wsiMap
        wsiMap.mapType = WSIMapType.LIGHT

        wsiMap.moveCamera(
            WCameraPosition.newLatLngZoom(
                weatherLocation.latLng,
                defaultMapZoomLevel
            )
        )
        wsiMapView.wsiMap.setOnMapReadyCallback(this)
    }

    override fun onMapReady(wsiMap: WSIMap) {
        mapView.setDelegate(this)

    }

    /**
     * Requests a snapshot now and, if the map reports ready, a second one 1000 ms later, and
     * onSnapshotReady handles both.
     */
    override fun run() {
        val wsiMap = mapView.wsiMap
        wsiMap.snapshot(this, mapBitmap)
        mapView.postDelayed({
            if (mapView.wsiMap.isReady) {
                mapView.wsiMap.snapshot(this, mapBitmap)
            }
        }, 1000)
    }

    /**
     * Keeps the latest bitmap and shows it only while the map reports ready.
     */
    override fun onSnapshotReady(map: Bitmap) {
        mapBitmap = map
        if (mapView.wsiMap.isReady) {
            setMapImage(BitmapDrawable(mapContainer.resources, mapBitmap))
        }
    }

    private fun setMapImage(mapImageDrawable: Drawable) {
        mapImage.setImageDrawable(mapImageDrawable)
    }

    private fun setDefaultRasterLayer(mapView: WSIMapView) {
        val wsiMap = mapView.wsiMap
        // Leaves an existing active layer alone; otherwise it activates each available layer named
        // RadarSmooth and shows its past frames.
        if (wsiMap.activeRasterLayer == null) {
            for (rl in wsiMap.availableRasterLayers) {
                if (rl.name == "RadarSmooth") {
                    LayerUtil.setActiveRasterLayer(mapView, rl)
                    wsiMap.activeRasterLayerTimeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST
                }
            }
        }
    }

    private fun addMapView() {
        val mapOptions = WSIMapOptions()
        val mapView = WSIMapView(context, mapOptions)
        setDefaultRasterLayer(mapView)
        mapOptions.textureMode(true)
        mapView.setDelegate(this)
        // Assigned before onMapReady so the WSIMap callback and run can reach the map through this
        // field.
        this.mapView = mapView
        mapContainer.addView(
            mapView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // The preview map is not interactive; consume all touches.
        mapView.setOnTouchListener { _, _ -> true }
        onMapReady(mapView)
    }

    fun destroy() {
        mapView.onDestroy()
        if (mapView.parent != null) {
            (mapView.parent as ViewGroup).removeView(mapView)
        }
    }
}
