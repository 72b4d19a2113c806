// Stand-in for the WSI map SDK's OnWSIMapViewReadyCallback (com.wsi.mapsdk is not served).
package com.wsi.mapsdk.map;

public interface OnWSIMapViewReadyCallback {
    /** The view and its map can be used from now on. */
    void onMapReady(WSIMapView wsiMapView);
}
