// Stand-in for the WSI map SDK's WSIMapOptions (com.wsi.mapsdk is not served): how a map view is
// built.
package com.wsi.mapsdk.map;

public class WSIMapOptions {
    private boolean textureMode = false;

    /** Whether the map draws into a TextureView rather than a SurfaceView. */
    public WSIMapOptions textureMode(boolean textureMode) {
        this.textureMode = textureMode;
        return this;
    }
}
