// Stand-in for the Tencent raster map SDK's MapView: written from this app's calls.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map renderer stand-in: a plain view that writes its centre and its markers as text. The map
 * centres on the first marker added.
 */
public class MapView extends TextView {
    private final List<Marker> markers = new ArrayList<>();
    private String centre;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE8F0E0);
        setTextColor(Color.DKGRAY);
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
        markers.add(marker);
        if (centre == null) {
            centre = String.valueOf(marker.getPosition());
        }
        render();
        return marker;
    }

    private void render() {
        StringBuilder text = new StringBuilder("地图\n中心: ").append(centre == null ? "未定" : centre);
        for (Marker marker : markers) {
            text.append('\n').append(marker);
        }
        setText(text);
    }
}
