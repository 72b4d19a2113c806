// Stand-in for the WSI map SDK's OnWSIMapReadyCallback (com.wsi.mapsdk is not served).
package com.wsi.mapsdk.map;

public interface OnWSIMapReadyCallback {
    /** The map can be used from now on. */
    void onMapReady(WSIMap wsiMap);
}
