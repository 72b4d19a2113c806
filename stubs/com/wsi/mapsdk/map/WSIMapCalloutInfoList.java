// Stand-in for the WSI map SDK's WSIMapCalloutInfoList (com.wsi.mapsdk is not served): what a tap
// on a map feature would describe; the stand-in map has no features, so it is never filled.
package com.wsi.mapsdk.map;

public class WSIMapCalloutInfoList {
}
