/*
 * Shows a Tencent map with one marker at a location read from the "lng", "lat" and "diqu" string
 * extras. onCreate wires the title bar first, then getBuilde parses the coordinates and places the
 * marker, so mapView must be looked up before getBuilde runs.
 */
package com.solsaza.yixue.view.map;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaza.yixue.R;
import com.solsaza.yixue.utils.ToastUtil;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class HuoDongMapActivity extends MapActivity {
    private MapView mapView;
    private LinearLayout title_back;
    private TextView name_title;
    private double lng;
    private double lat;
    private String diqu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initView();
        getBuilde();
    }

    private void initView() {
        mapView = (MapView) findViewById(R.id.mapview);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        name_title = (TextView) findViewById(R.id.name_title);
        name_title.setText("活动位置");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getBuilde() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // parseDouble throws if either extra is missing or not a number; with no extras at all
            // the fields keep 0.0 and diqu stays null, and the marker is still added.
            lng = Double.parseDouble(bundle.getString("lng"));
            lat = Double.parseDouble(bundle.getString("lat"));
            diqu = bundle.getString("diqu");
        } else {
            ToastUtil.showToast(HuoDongMapActivity.this, "数据错误");
        }

        // LatLng takes latitude first, hence lat before lng.
        LatLng Address = new LatLng(lat, lng);
        // Anchor 0.5, 0.5 centres the icon on the point; the marker is draggable, and its info
        // window, titled with diqu, is opened right away.
        Marker marker = mapView.addMarker(new MarkerOptions()
                .position(Address)

                .title(diqu)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(true));

        marker.showInfoWindow();
    }
}
