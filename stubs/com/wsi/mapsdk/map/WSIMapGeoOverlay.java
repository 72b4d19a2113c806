// Stand-in for the WSI map SDK's WSIMapGeoOverlay (com.wsi.mapsdk is not served): a vector overlay;
// the stand-in map shows none.
package com.wsi.mapsdk.map;

public class WSIMapGeoOverlay {
}
