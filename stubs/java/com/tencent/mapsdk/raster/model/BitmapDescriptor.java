// Stand-in for the Tencent raster map SDK's BitmapDescriptor: written from this app's calls.
package com.tencent.mapsdk.raster.model;

/** A marker icon; the text map has only the default one. */
public class BitmapDescriptor {
}
