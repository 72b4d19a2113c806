// Stand-in for the WSI map SDK's WSIRasterLayerLoopTimes (com.wsi.mapsdk is not served): the
// times of the frames a raster layer loops through, oldest first, in milliseconds.
package com.wsi.mapsdk.map;

public class WSIRasterLayerLoopTimes {
    private final long[] frameTimes;

    public WSIRasterLayerLoopTimes(long[] frameTimes) {
        this.frameTimes = frameTimes.clone();
    }

    @Override
    public String toString() {
        return "WSIRasterLayerLoopTimes(" + frameTimes.length + " frames)";
    }
}
