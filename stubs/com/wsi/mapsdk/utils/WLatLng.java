// Stand-in for the WSI map SDK's WLatLng (com.wsi.mapsdk is not served): a latitude and longitude
// in degrees.
package com.wsi.mapsdk.utils;

public class WLatLng {
    private final double latitude;
    private final double longitude;

    public WLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WLatLng)) return false;
        WLatLng that = (WLatLng) other;
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "WLatLng(" + latitude + ", " + longitude + ")";
    }
}
