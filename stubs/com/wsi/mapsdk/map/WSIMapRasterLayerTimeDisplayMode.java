// Stand-in for the WSI map SDK's WSIMapRasterLayerTimeDisplayMode (com.wsi.mapsdk is not served):
// which frames of a raster layer are shown; PAST means the frames up to now.
package com.wsi.mapsdk.map;

public enum WSIMapRasterLayerTimeDisplayMode {
    PAST
}
