// Stand-in for the Tencent raster map SDK's MapActivity: written from this app's calls.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

/** The activity a map screen extends; the text map needs no lifecycle calls from it. */
public class MapActivity extends Activity {
}
