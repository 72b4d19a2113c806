// Stand-in for the WSI map SDK's WSIMapDelegate (com.wsi.mapsdk is not served): what a map reports
// about its data layers and their playback.
package com.wsi.mapsdk.map;

public interface WSIMapDelegate {
    void onActiveRasterLayerChanged(WSIMapRasterLayer wsiMapRasterLayer);

    /** Playback was started (LOOPING) or stopped (STATIC). */
    void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode mode);

    /** The frame shown changed; times are in milliseconds since the epoch. */
    void onActiveRasterLayerTilesFrameChanged(int frameIndex, int frameCount, long frameTime, long lastFrameTime,
                                              WSIRasterLayerLoopTimes loopTimes);

    void onActiveRasterLayerTilesUpdateFailed(String message);

    void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode mode);

    // The SDK's own spelling.
    void onActveRasterLayerLoopTimesChanged(WSIRasterLayerLoopTimes loopTimes);

    void onDataCompleted();

    void onDataFailed(String message);

    void onDataStartLoading();

    void onGeoOverlayUpdateFailed(WSIMapGeoOverlay overlay);

    void onGeoOverlayUpdated(WSIMapGeoOverlay overlay);

    void onTimeChanged(String time, long timeMillis);
}
