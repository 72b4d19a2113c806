// Stand-in for the WSI map SDK's WSIMapViewController (com.wsi.mapsdk is not served): how many
// frames a raster loop holds and how fast it plays.
package com.wsi.mapsdk.map;

public class WSIMapViewController {
    private final WSIMap map;

    WSIMapViewController(WSIMap map) {
        this.map = map;
    }

    /** A loop holds at most maxFrames and at least minFrames frames. */
    public void setRasterLayerFrameLoopingLimit(int maxFrames, int minFrames) {
        map.setFrameLimits(maxFrames, minFrames);
    }

    /**
     * frameTimeStep: time between the data of two frames; loopDuration: time one pass through the
     * frames takes on screen; lastFrameDwell and firstFrameDwell: extra time the newest and the
     * oldest frame stay on screen.
     */
    public void setRasterLayerFrameLoopingSpeed(long frameTimeStep, long loopDuration, long lastFrameDwell,
                                                long firstFrameDwell) {
        map.setTimeStepForLooping(frameTimeStep);
        map.setLoopSpeed(loopDuration, lastFrameDwell, firstFrameDwell);
    }
}
