// Stand-in for the WSI map SDK's OnWSIMapSnapshotReady (com.wsi.mapsdk is not served).
package com.wsi.mapsdk.map;

import android.graphics.Bitmap;

public interface OnWSIMapSnapshotReady {
    /** A picture of the map as it is now. */
    void onSnapshotReady(Bitmap bitmap);
}
