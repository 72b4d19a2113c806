// Stand-in for the WSI map SDK's WCameraPosition (com.wsi.mapsdk is not served): where the map
// looks, a centre and a zoom level.
package com.wsi.mapsdk.utils;

public class WCameraPosition {
    private final WLatLng target;
    private final double zoom;

    private WCameraPosition(WLatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static WCameraPosition newLatLngZoom(WLatLng target, double zoom) {
        return new WCameraPosition(target, zoom);
    }

    @Override
    public String toString() {
        return "WCameraPosition(" + target + ", zoom " + zoom + ")";
    }
}
