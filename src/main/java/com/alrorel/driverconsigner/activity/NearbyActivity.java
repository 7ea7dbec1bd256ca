/*
 * Map screen that locates the device once, centres there, and drops plain markers for POI search
 * results. initHeadView gives the map view its saved state; initView gets the map and wires a
 * styled my-location layer with this activity as location source; bodyMethod binds two buttons.
 * The gas-station button searches around the last good fix and does nothing before one exists,
 * while the other runs a fixed keyword search with no area and also logs each result. Both result
 * listeners add one marker per returned item and never remove earlier ones.
 */
package com.alrorel.driverconsigner.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseMapActivity;
import com.alrorel.driverconsigner.utils.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 附近搜索页面
 */
@Deprecated
public class NearbyActivity extends BaseMapActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.btn_gasStation)
    Button btnGasStation;
    @BindView(R.id.btn_searchLocation)
    Button btnSearchLocation;


    /**
     * Fetched once in initMap and then used by setUpMap, by createMarker for every marker, and by
     * the camera move after a fix.
     */
    private AMap aMap;
    private LatLng locationLatLng;

    /**
     * Written by each successful fix and read by the gas-station search as the centre of its
     * circle.
     */
    private LatLonPoint myLocationLatLonPoint;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_nearby;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        // onCreate with the saved state has to reach the map view before initView calls getMap on
        // it.
        mMapView = findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        // initMap must precede setUpMap, which styles and wires the map that initMap obtained.
        initMap();
        setUpMap();
    }

    @Override
    protected void bodyMethod() {

        btnGasStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据当前位置,搜索加油站
                PoiSearch.Query query = new PoiSearch.Query("加油站", "", "0710");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
                // One page of at most 20 items, page 0, so one press adds no more than 20 markers.
                query.setPageSize(20);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);// 设置查第一页

                PoiSearch poiSearch = new PoiSearch(mContext, query);
                // myLocationLatLonPoint is set only after a successful fix in onLocationChanged,
                // so before that no search is made. The radius is 5000 meters.
                if (myLocationLatLonPoint == null) {
                    return;
                }
                poiSearch.setBound(new PoiSearch.SearchBound(myLocationLatLonPoint, 5000, true));// 设置搜索区域为以myLocationLatLonPoint点为圆心，其周围5000米范围
                // The listener is registered before searchPOIAsyn starts the search, so the
                // results can reach it.
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int rCode) {

                        // 1000 表示搜索成功
                        if (rCode != 1000) {
                            Log.e(TAG, "搜索失败， code = " + rCode);
                            return;
                        }

                        // Each returned item gets its own freshly inflated marker icon at its
                        // coordinates; nothing is cleared first, so repeated presses stack their
                        // markers on earlier ones.
                        ArrayList<PoiItem> pois = result.getPois();

                        for (int i = 0; i < pois.size(); i++) {
                            PoiItem item = pois.get(i);
                            LatLonPoint lp = item.getLatLonPoint();

                            double lat = lp.getLatitude();
                            double lng = lp.getLongitude();

                            BitmapDescriptor ltlngDesc = BitmapDescriptorFactory.fromView(
                                    View.inflate(mContext, R.layout.item_nearby_marker, null));
                            createMarker(new LatLng(lat, lng), ltlngDesc);
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {
                        //暂时不用实现
                    }
                });// 设置查询结果监听
                poiSearch.searchPOIAsyn();// 异步搜索
            }
        });

        // Fixed keyword query with empty type and area and no bound, so unlike the gas-station
        // search it does not depend on a location fix.
        btnSearchLocation.setOnClickListener(view -> {

            PoiSearch.Query query = new PoiSearch.Query("湖北省武汉市洪山区马鞍山森林公园", "", "");

            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页

            PoiSearch poiSearch = new PoiSearch(mContext, query);

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {

                    // 1000 表示搜索成功
                    if (rCode != 1000) {
                        Log.e(TAG, "搜索失败， code = " + rCode);
                        return;
                    }

                    ArrayList<PoiItem> pois = result.getPois();

                    for (int i = 0; i < pois.size(); i++) {
                        PoiItem item = pois.get(i);
                        LatLonPoint lp = item.getLatLonPoint();

                        double lat = lp.getLatitude();
                        double lng = lp.getLongitude();

                        BitmapDescriptor ltlngDesc = BitmapDescriptorFactory.fromView(
                                View.inflate(mContext, R.layout.item_nearby_marker, null));
                        createMarker(new LatLng(lat, lng), ltlngDesc);


                        Logger.e(TAG, "title:" + item.getTitle());

                        // Logs province, city, district and snippet comma-separated, e.g.
                        // "P,C,D,Road 1"; MessageFormat prints null for a missing part.
                        String sb = MessageFormat.format("{0},{1},{2},{3}",
                                item.getProvinceName(),
                                item.getCityName(),
                                item.getAdName(),
                                item.getSnippet());

                        Logger.e(TAG, sb);
                        Logger.e(TAG, "---------------------");
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    //暂时不用实现
                }
            });// 设置查询结果监听
            poiSearch.searchPOIAsyn();// 异步搜索
        });

    }


    /**
     * 初始化AMap对象
     */
    private void initMap() {

        // The null check keeps the first map and its UI settings on repeated calls.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings setting = aMap.getUiSettings();
            setting.setZoomControlsEnabled(false);//是否显示默认的缩放按钮
            setting.setZoomPosition(1);
            setting.setMyLocationButtonEnabled(false);  //是否可触发定位并显示定位层
        }
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        // Sets the my-location layer's look: a custom icon, a black outline of width 1, and a blue
        // accuracy circle with alpha 100 out of 255.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as source makes the map call activate and deactivate as the
        // location layer turns on and off; setMyLocationEnabled(true) below turns it on.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false


        // Returning true marks marker clicks as handled, so the map's default reaction is skipped
        // and only a log line is written.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e(TAG, "marker点击");
                return true;
            }
        });
        // Drag callbacks only log; markers made by createMarker are not draggable.
        aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                Log.e(TAG, "onMarkerDragStart");
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                Log.e(TAG, "onMarkerDrag");
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Log.e(TAG, "onMarkerDragEnd");
            }
        });

        //使用infowindow的marker点击事件
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {

                // Info window clicks are only logged.
                Log.e(TAG, "infoWindow点击事件");

            }
        });
    }

    /**
     * 建造测试数据
     */
    private void createTestData() {
        final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(
                View.inflate(mContext, R.layout.item_nearby_marker, null));
        createMarker(new LatLng(32.108773, 112.126013), markerIcon);
    }

    /**
     * 添加不可拖拽的marker
     *
     * @param ltlng      LatLng对象(标识marker的经纬度)
     * @param markerIcon BitmapDescriptor对象
     * @return 添加到地图上的Marker
     */
    final Marker createMarker(LatLng ltlng, BitmapDescriptor markerIcon) {

        // Every caller gets the same fixed, non-draggable setup; the icon comes from the caller,
        // who inflates a new view bitmap for each marker.
        MarkerOptions myMarkerOptions = new MarkerOptions();
        myMarkerOptions.position(ltlng);// 设置marker的位置
        myMarkerOptions.icon(markerIcon);// 设置marker的图标
        myMarkerOptions.draggable(false);//设置marker是否可以拖动

        return aMap.addMarker(myMarkerOptions);
    }

    /**
     * 定位成功后回调函数
     *
     * @param amapLocation .
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.e(TAG, "onLocationChanged......");

        // Fixes are ignored unless the map has activated this source; error code 0 is success, any
        // other code is logged with its info.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                mListener.onLocationChanged(amapLocation);
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();

                locationLatLng = new LatLng(latitude, longitude);
                myLocationLatLonPoint = new LatLonPoint(latitude, longitude);

                Log.e(TAG, "定位成功，进行后续逻辑");
                Log.e(TAG, "latitude = " + latitude);
                Log.e(TAG, "longitude = " + longitude);

                //定位到既定位置，改变视图位置
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14);
                // A good fix also moves the camera instantly to it at zoom 14.
                aMap.moveCamera(cameraUpdate);


                // Stopping after the first good fix means myLocationLatLonPoint is not refreshed
                // as the device moves, so gas-station searches keep using that first point.
                mLocationClient.stopLocation();//只定位一次
            } else {
                String errText = "定位失败!" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Set in activate and cleared in deactivate; while null, onLocationChanged does nothing.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and nulled in deactivate, so a later activate builds a fresh
     * client.
     */
    private AMapLocationClient mLocationClient;

    /**
     * 开始定位
     *
     * @param listener .
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        Logger.e(TAG, "activate...........");
        // A second activate while a client exists only swaps the listener and does not restart
        // locating.
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);//初始化定位

            //AMapLocationClientOption：声明定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位模式为AMapLocationMode.Hight_Accuracy
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            mLocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        Logger.e(TAG, "deactivate...........");
        mListener = null;
        if (mLocationClient != null) {
            // Destroying the client after stopping it, then nulling it, lets the next activate
            // start over with a new client.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


}
