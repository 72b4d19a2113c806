// Stand-in for the WSI map SDK's WSIMapType (com.wsi.mapsdk is not served): the base map style.
package com.wsi.mapsdk.map;

public enum WSIMapType {
    LIGHT
}
