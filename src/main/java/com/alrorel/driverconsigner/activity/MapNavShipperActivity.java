/*
 * Shows a shipment's loading and unloading points as markers on an AMap view and plans a driving
 * route between them. Coordinates and place names arrive as intent extras and are kept in fields
 * for both button handlers. The path button runs a route calculation and writes its distance and
 * time onto itself, while the start button hands both ends and their addresses to
 * SelectMapPopupWindow. Route planning starts by itself once the screen is built, through a
 * simulated click.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.mapRoute.utils.Utils;
import com.alrorel.driverconsigner.base.BaseMapActivity;
import com.alrorel.driverconsigner.manager.AmapNavManager;
import com.alrorel.driverconsigner.popupwindow.SelectMapPopupWindow;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

/**
 * 货主查看货源路线：地图上标出装货地和卸货地，规划两地间的驾车路线并显示里程和时间；
 * "开始导航"用手机上的地图应用前往装货地
 */
public class MapNavShipperActivity extends BaseMapActivity {
    ImageView imgBack;
    TextView txtHeadTitle;
    Button btnPath;
    Button btnStartNav;

    private AMap aMap;
    /**
     * Parsed once in initView and read later by both button handlers.
     */
    private double fromLat, fromLng, toLat, toLng;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_map_path_shipper;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货源路线");
        mMapView = findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        // initView adds markers and moves the camera on this map, so it relies on aMap being set
        // here.
        aMap = mMapView.getMap();
    }

    @Override
    protected void initView() {
        // 坐标以字符串传入（"" + double）
        Intent intent = getIntent();
        // Each of the four coordinate extras must be present and parse as a number, or parseDouble
        // throws before anything is drawn.
        fromLat = Double.parseDouble(intent.getStringExtra("double_from_lat"));
        fromLng = Double.parseDouble(intent.getStringExtra("double_from_lng"));
        toLat = Double.parseDouble(intent.getStringExtra("double_to_lat"));
        toLng = Double.parseDouble(intent.getStringExtra("double_to_lng"));
        String fromCityName = intent.getStringExtra("string_from_city_name");
        String toCityName = intent.getStringExtra("string_to_city_name");
        String fromAddress = intent.getStringExtra("string_from_city_detail_address");
        String toAddress = intent.getStringExtra("string_to_city_detail_address");
        txtHeadTitle.setText(fromCityName + " → " + toCityName);

        // One identical, non-draggable marker per end point, loading point first.
        for (LatLng latLng : new LatLng[]{new LatLng(fromLat, fromLng), new LatLng(toLat, toLng)}) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
            options.draggable(false);
            aMap.addMarker(options);
        }
        // Centres on the loading point at zoom level 10, not on the midpoint of the route.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(fromLat, fromLng), 10));

        btnStartNav.setOnClickListener(v -> {
            SelectMapPopupWindow selectMapPopupWindow = new SelectMapPopupWindow(mContext);
            selectMapPopupWindow.init(fromLat, fromLng, toLat, toLng, fromCityName, toCityName, fromAddress, toAddress);
            selectMapPopupWindow.show(imgBack);
        });
    }

    @Override
    protected void bodyMethod() {
        btnPath.setOnClickListener(v -> {
            CustomDialog.showProgressDialog(mContext, "正在规划路径");
            AmapNavManager manager = AmapNavManager.getInstance(mContext);
            // The listener is registered before caleDistance so the result has a receiver; both
            // callbacks close the progress dialog opened above.
            manager.setOnCaleDistanceListener(new AmapNavManager.OnCaleDistanceListener() {
                @Override
                public void onCaleDriveRouteSuccess(float distance, long time) {
                    CustomDialog.closeProgressDialog();
                    // Distance and time are cast to int before formatting, so fractions are
                    // dropped; the button text itself becomes the route summary.
                    btnPath.setText("全程" + Utils.getFriendlyDistance((int) distance) + "，约" + Utils.getFriendlyTime((int) time));
                }

                @Override
                public void onCaleDriveRouteError() {
                    CustomDialog.closeProgressDialog();
                    ToastUtil.showShort(mContext, "路径规划失败，请稍后再试");
                }
            });
            manager.caleDistance(new LatLonPoint(fromLat, fromLng), new LatLonPoint(toLat, toLng));
        });
        // Runs the handler just set, so the route is planned as soon as the screen opens, without
        // a tap.
        btnPath.performClick();
    }
}
