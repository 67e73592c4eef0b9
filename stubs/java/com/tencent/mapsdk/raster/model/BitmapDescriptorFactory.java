// Stand-in for the Tencent raster map SDK's BitmapDescriptorFactory: written from this app's calls.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
