// Stand-in for the WSI map SDK's WSIMapRasterLayer (com.wsi.mapsdk is not served): one data layer
// drawn over the map, known by its name (e.g. "RadarSmooth").
package com.wsi.mapsdk.map;

public class WSIMapRasterLayer {
    private final String name;

    public WSIMapRasterLayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "WSIMapRasterLayer(" + name + ")";
    }
}
