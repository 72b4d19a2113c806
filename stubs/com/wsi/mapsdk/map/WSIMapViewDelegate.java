// Stand-in for the WSI map SDK's WSIMapViewDelegate (com.wsi.mapsdk is not served): the callouts a
// tap on a map feature opens and closes.
package com.wsi.mapsdk.map;

import android.view.View;

public interface WSIMapViewDelegate {
    /** The view to show for a tapped feature, or null for none. */
    View onOpenGeoCalloutView(WSIMapView wsiMapView, WSIMapCalloutInfoList calloutInfoList, Object object);

    void onDismissGeoCalloutView(View view, Object object);
}
