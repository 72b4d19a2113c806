/*
 * Switches the raster layer shown on a WSI map view.
 */
package com.fenbevex.newsapps.utils.radar

import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapView

/**
 * Raster layer handling shared by the radar screen and the today radar preview.
 */
object LayerUtil {

    /**
     * Makes [layer] the data layer the map view shows; the layer replaces any layer shown before,
     * so a map shows one raster layer at a time.
     */
    fun setActiveRasterLayer(wsiMapView: WSIMapView, layer: WSIMapRasterLayer) {
        val wsiMap = wsiMapView.wsiMap
        // Layers are matched by name, so a layer named like the active one changes nothing, even
        // if it is a different object.
        if (wsiMap.activeRasterLayer?.name == layer.name) return
        wsiMap.activeRasterLayer = layer
    }
}
