// Stand-in for the WSI map SDK's WSIMapRasterLayerDataDisplayMode (com.wsi.mapsdk is not served):
// whether the active raster layer shows one frame or loops through its frames.
package com.wsi.mapsdk.map;

public enum WSIMapRasterLayerDataDisplayMode {
    STATIC,
    LOOPING
}
