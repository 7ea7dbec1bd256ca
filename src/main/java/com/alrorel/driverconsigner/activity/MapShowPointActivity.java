/*
 * Shows one place on a map for the user to confirm or change, then sends the choice back. The
 * starting PoiItem, an event-bus tag and an optional city list arrive in the intent. initHeadView
 * reads them and builds a detail address, and initView draws a marker there and fills the two
 * address labels. Tapping the map replaces the marker and starts a reverse geocode whose callback
 * overwrites intentPoiItem and intentDetailAddress. The confirm text posts the current item with
 * an address array under the intent's tag and finishes; initHeadView must run before initView,
 * since the latter reads intentPoiItem.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseMapActivity;
import com.alrorel.driverconsigner.bean.City;
import com.alrorel.driverconsigner.manager.AmapGeoSearchManager;
import com.alrorel.driverconsigner.utils.Logger;

import java.text.MessageFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Besides being the screen, it acts as the map's LocationSource and as the location client's
 * listener: activate starts a high-accuracy fix, onLocationChanged forwards the first good one to
 * the map's listener and stops the client, and deactivate tears the client down.
 */
public class MapShowPointActivity extends BaseMapActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.txt_addressTitle)
    TextView txtAddressTitle;//标题：地址名称
    @BindView(R.id.txt_addressDetail)
    TextView txtAddressDetail;//详细地址

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;


    /**
     * Fetched from mMapView once in initMap; showPoint and the map click listener draw through it,
     * so initMap must run before them.
     */
    private AMap aMap;
    private LatLng locationLatLng;

    private LatLonPoint myLocationLatLonPoint;
    private AmapGeoSearchManager geoSearchManager;
    /**
     * Address sent on confirm: first built from the intent's PoiItem with the title in brackets,
     * then overwritten by the formatted address of each reverse geocode result.
     */
    private String intentDetailAddress;
    /**
     * Read without a null check in initHeadView and showIntentDataAndSetListener, so the intent
     * must supply it.
     */
    private PoiItem intentPoiItem;
    /**
     * Tag for the confirm post; only subscribers registered with this same tag receive the pair.
     */
    private String intentEventBusKey;
    /**
     * Optional list from the intent; when present, the ids of its first three entries go into the
     * confirm array, so it must hold at least three entries.
     */
    private List<City> intentChooseCityList;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_map_show_point;
    }


    @Override
    protected void initHeadView(Bundle savedInstanceState) {

        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("详细地址");

        txtRightText.setText("确定");
        txtRightText.setOnClickListener(view -> {

            // Builds a four-slot array of three ids as strings and then the detail address, e.g.
            // ids 17, 170 and 1702 give "17", "170", "1702", address; without a city list the
            // first three slots are empty strings.
            String[] cityArr = intentChooseCityList == null ? new String[]{"", "", "", intentDetailAddress}
                    : new String[]{intentChooseCityList.get(0).id + "",
                    intentChooseCityList.get(1).id + "",
                    intentChooseCityList.get(2).id + "",
                    intentDetailAddress};

            // The pair carries whichever PoiItem is current: the one from the intent, the first POI
            // of the last reverse geocode, or one built from the tapped point when it found none.
            Pair<PoiItem, String[]> pair = new Pair<>(intentPoiItem, cityArr);
            EventBus.getDefault().post(pair, intentEventBusKey);//传回给选择地址的页面

            // This class sets the result code only on this confirm path; the chosen place itself
            // travels only by the event posted above.
            setResult(10064);
            finish();//先发事件,然后finish
        });


        // The map view gets onCreate with the saved state here, before initMap asks it for the map
        // in initView.
        mMapView = findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intentPoiItem = intent.getParcelableExtra("Domain_PoiItem");
        intentEventBusKey = intent.getStringExtra("string_event_bus_key");
        // Unchecked cast of the serialized extra; a missing extra yields null, which the confirm
        // handler treats as having no city list.
        intentChooseCityList = (List<City>) intent.getSerializableExtra("arr_city");


        // Joins province, city, district and snippet with no separators and the title in brackets,
        // e.g. "P", "C", "D", "Road 1", "Gate" gives "PCDRoad 1(Gate)"; this is what confirm sends
        // if the map is never tapped.
        intentDetailAddress = MessageFormat.format("{0}{1}{2}{3}({4})",
                intentPoiItem.getProvinceName(),
                intentPoiItem.getCityName(),
                intentPoiItem.getAdName(),
                intentPoiItem.getSnippet(),
                intentPoiItem.getTitle());
    }

    @Override
    protected void initView() {
        // initMap has to come first because showIntentDataAndSetListener draws on aMap and sets
        // its click listener.
        initMap();
        showIntentDataAndSetListener();
    }

    @Override
    protected void bodyMethod() {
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

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false


        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e(TAG, "marker点击");
                return true;
            }
        });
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

                Log.e(TAG, "infoWindow点击事件");

            }
        });
    }


    /**
     * 显示intent传进来的位置信息，同时给地图添加onMapClick监听事件
     */
    private void showIntentDataAndSetListener() {


        // Converts the services-side LatLonPoint into the map-side LatLng that showPoint takes.
        LatLonPoint ll = intentPoiItem.getLatLonPoint();
        LatLng ltlng = new LatLng(ll.getLatitude(), ll.getLongitude());
        //放大到传进来的点
        showPoint(ltlng);


        //显示详细地址
        String sb = MessageFormat.format("{0}{1}{2}{3}",
                intentPoiItem.getProvinceName(),
                intentPoiItem.getCityName(),
                intentPoiItem.getAdName(),
                intentPoiItem.getSnippet());

        // The title label gets the POI name and the detail label the address without it, unlike
        // intentDetailAddress, which appends the title in brackets.
        txtAddressTitle.setText(intentPoiItem.getTitle());//标题：地址名称
        txtAddressDetail.setText(sb);//标题：详细地址


        // Reverse geocode results for map taps come back through the listener set on this manager
        // below.
        geoSearchManager = AmapGeoSearchManager.getInstance(mContext);

        geoSearchManager.setOnSearchGeoResultListener(new AmapGeoSearchManager.OnSearchGeoResultListener() {

            @Override
            public void onSearchGeo(GeocodeResult result, int rCode) {
            }

            @Override
            public void onSearchRecode(RegeocodeResult result, int rCode) {
                // Each result overwrites what the previous tap left; the title is blanked first so
                // it stays empty when no POI is found.
                RegeocodeAddress reGeocodeAddress = result.getRegeocodeAddress();
                txtAddressTitle.setText("");


                // Replacing the intent-built string means confirm now sends this formatted address
                // instead of the bracketed-title form.
                intentDetailAddress = reGeocodeAddress.getFormatAddress();
                txtAddressDetail.setText(intentDetailAddress);


                List<PoiItem> pois = reGeocodeAddress.getPois();
                // 判断集合不为空，取第一个对象作为新的位置
                if (pois != null && pois.size() > 0) {
                    // Only the first POI is kept. With no POIs an item is built from the queried
                    // point and the address above.
                    intentPoiItem = pois.get(0);
                    String title = intentPoiItem.getTitle();

                    txtAddressTitle.setText(title);//标题：地址名称
                } else {
                    // The built item has an empty id, the formatted address as both title and
                    // snippet, and the province, city and district copied in, so the confirm post
                    // still carries those region fields.
                    intentPoiItem = new PoiItem("", result.getRegeocodeQuery().getPoint(),
                            intentDetailAddress, intentDetailAddress);
                    intentPoiItem.setProvinceName(reGeocodeAddress.getProvince());
                    intentPoiItem.setCityName(reGeocodeAddress.getCity());
                    intentPoiItem.setAdName(reGeocodeAddress.getDistrict());
                }
            }

            @Override
            public void onSearchError(int rCode) {
                // Errors and empty results only log and blank the title; intentPoiItem and
                // intentDetailAddress keep their last values, so confirm still sends the previous
                // place even though the marker has moved.
                Log.e(TAG, "error code = " + rCode);
                txtAddressTitle.setText("");//标题：地址名称
            }

            @Override
            public void onSearchNoResult(int i) {
                // Same handling as an error: the label is cleared and the stored place is left
                // unchanged.
                Log.e(TAG, "error code = " + i);
                txtAddressTitle.setText("");//标题：地址名称
            }
        });


        //查询地图点信息
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // The tapped LatLng becomes a LatLonPoint because the geocode search takes the
                // services type; it is passed on with the value 500.
                LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
                // 开启查询
                geoSearchManager.searchGeoRecode(point, 500);

                // The labels show a searching state at once and stay so until one of the listener
                // callbacks above rewrites them.
                txtAddressTitle.setText("正在搜索...");//标题：地址名称
                txtAddressDetail.setText("");//标题：详细地址

                // 根据新的LatLon显示Maker
                aMap.clear();
                // aMap.clear() just above removes the previous marker, so only the tapped point
                // stays marked; showPoint then recentres on it.
                showPoint(latLng);
            }
        });
    }


    /**
     * 根据传过来的LatLng值,显示地图点
     *
     * @param ltlng .
     */
    private void showPoint(LatLng ltlng) {
        //添加marker
        final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(
                View.inflate(mContext, R.layout.item_nearby_marker, null));

        // Inflates the marker layout on every call and renders it to a bitmap icon; the marker
        // cannot be dragged, and moveCamera jumps without animation to the point at zoom 15.
        MarkerOptions myMarkerOptions = new MarkerOptions();
        myMarkerOptions.position(ltlng);// 设置marker的位置
        myMarkerOptions.icon(markerIcon);// 设置marker的图标
        myMarkerOptions.draggable(false);//设置marker是否可以拖动
        aMap.addMarker(myMarkerOptions);

        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(ltlng, 15);
        aMap.moveCamera(mCameraUpdate);
    }


    /**
     * 定位成功后回调函数
     *
     * @param amapLocation .
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.e(TAG, "onLocationChanged......");

        // Nothing happens unless the map has activated this source, which sets mListener, and a
        // location arrived; error code 0 is success, any other code is logged with its info.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                // Handing the fix to the map's listener is what moves the my-location layer to it.
                mListener.onLocationChanged(amapLocation);
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();

                locationLatLng = new LatLng(latitude, longitude);
                myLocationLatLonPoint = new LatLonPoint(latitude, longitude);

                Log.e(TAG, "定位成功，进行后续逻辑");
                Log.e(TAG, "latitude = " + latitude);
                Log.e(TAG, "longitude = " + longitude);


                // Stopping after the first good fix makes this a single reading; the client stays
                // allocated until deactivate destroys it.
                mLocationClient.stopLocation();//只定位一次
            } else {
                String errText = "定位失败!" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Listener handed over by the map in activate; it is null while deactivated, and then
     * onLocationChanged ignores fixes.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and nulled in deactivate, so an activate after a deactivate
     * builds a fresh client.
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
            // Stops the client, then destroys it; nulling it afterwards lets the next activate
            // create a new one.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


}
