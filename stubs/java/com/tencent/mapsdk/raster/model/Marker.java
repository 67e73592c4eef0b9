// Stand-in for the Tencent raster map SDK's Marker: written from this app's calls.
package com.tencent.mapsdk.raster.model;

/** A marker on the text map; showInfoWindow() makes the map show its title as an info window. */
public class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    /** The marker as the text map writes it. */
    @Override
    public String toString() {
        String text = "标记: " + (options.title == null ? "" : options.title) + " (" + options.position + ")";
        return infoWindowShown ? text + "\n信息窗: " + options.title : text;
    }
}
