/*
 * Lets a driver pick either the start point or the end point passed in the intent as a
 * destination, plans driving routes to it with the AMap navigation SDK, and shows up to three
 * alternatives on the map. getIntentData fills the target and the stored start position. Enabling
 * the map's location layer then calls activate, and the first good fix in onLocationChanged
 * recentres the map and clicks btnPath. The listener installed on btnPath in bodyMethod fills the
 * start and end lists and calls calculateDriveRoute. The SDK answers in onCalculateRouteSuccess,
 * which draws one RouteOverLay per route id into routeOverlays and tags the three bottom rows with
 * those ids. Tapping a row finds its overlay by tag, highlights it and selects that id in
 * AMapNavi, while the start button hands the current target to a map chooser popup.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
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
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.mapRoute.RouteNavActivity;
import com.alrorel.driverconsigner.activity.mapRoute.bean.StrategyBean;
import com.alrorel.driverconsigner.activity.mapRoute.utils.Utils;
import com.alrorel.driverconsigner.base.BaseMapActivity;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.popupwindow.SelectMapPopupWindow;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图导航（导航，自己坐标和终点坐标）
 * 驾车路径规划页面
 */
public class MapNavDriverActivity extends BaseMapActivity implements LocationSource,
        AMapLocationListener, AMapNaviListener, View.OnClickListener {

    /**
     * These ButterKnife fields stay null until the layout is bound, and all of their uses below
     * come from lifecycle hooks or from listeners set inside them.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_fromCityName)
    TextView txtFromCityName;
    @BindView(R.id.txt_toCityName)
    TextView txtToCityName;
    /**
     * Its click listener, set in bodyMethod, is the one entry point for route planning;
     * onLocationChanged and the two target rows trigger it with performClick instead of calling
     * calculateDriveRoute directly.
     */
    @BindView(R.id.btn_path)
    Button btnPath;
    @BindView(R.id.img_checkboxFrom)
    ImageView imgCheckboxFrom;
    @BindView(R.id.img_checkboxTo)
    ImageView imgCheckboxTo;
    @BindView(R.id.ll_goFromAddress)
    LinearLayout llGoFromAddress;
    @BindView(R.id.ll_goToAddress)
    LinearLayout llGoToAddress;

    private AMap aMap;

    View llBottomView;

    /**
     * True while the from point is the target and false while the to point is. It starts true to
     * match getIntentData copying the from coordinates into navLat and navLng, and the row
     * listeners test it so that tapping the already chosen row does not replan.
     */
    private boolean isToFrom = true;

    /**
     * Latest successful fix as a search point; it stays null until onLocationChanged succeeds, and
     * map2dRoute uses it as its start.
     */
    private LatLonPoint locationLatLonPoint;

    private AMapLocationClient mLocationClient;//定位发起端
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;//定位监听器
    private LatLng locationLatLng;//我的位置经纬度
    private LatLonPoint intentFrom;// 起点(由activity页面传递来)
    private LatLonPoint intentTo;// 终点(由activity页面传递来)
    private double intentFromLat;// 起点(由activity页面传递来)
    int strategyFlag = 0;//路线计算策略
    /**
     * Each planning click empties these lists and refills them with a single point. wayList is
     * never filled, so routes have no intermediate stops.
     */
    private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();//起点
    private List<NaviLatLng> wayList = new ArrayList<NaviLatLng>();//途经点
    private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();//终点


    private double intentFromLng;// 起点(由activity页面传递来)
    private double intentToLat;// 终点(由activity页面传递来)
    private double intentToLng;// 终点(由activity页面传递来)

    private String intentFromCityName;
    private String intentToCityName;
    private String intentFromDetailAddress;// 起点(由activity页面传递来)
    private String intentToDetailAddress;// 终点(由activity页面传递来)

    /**
     * The route start. getIntentData reads it from the location stored by SpManager, not from live
     * fixes, and it stays 0 when the intent lacks the from latitude extra.
     */
    private double myLocationLat;// 我的位置
    private double myLocationLng;// 我的位置

    private double navLat;// 选择要去的终点或者起点，进行导航纬度
    private double navLng;// 选择要去的终点或者起点，进行导航经度


    /**
     * Obtained from AMapNavi.getInstance on each planning click, so it is null until the first
     * click; the row setters and startNav use it only after that.
     */
    private AMapNavi mAMapNavi;

    /**
     * Overlays currently drawn, keyed by SDK route id; the same ids are stored as tags on the
     * three row layouts, so a tapped row can find its overlay.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();

    /**
     * Route id of the highlighted row, or -1 before any row has been selected; startNav does
     * nothing while it is -1.
     */
    private int routeID = -1;

    /**
     * Overlay alpha: the chosen route is drawn opaque and the others at 0.3, so the choice stands
     * out while the alternatives stay visible.
     */
    private static final float ROUTE_SELECTED_TRANSPARENCY = 1.0f;
    private static final float ROUTE_UNSELECTED_TRANSPARENCY = 0.3f;

    View bottomNavTipsView;

    @BindView(R.id.calculate_route_start_navi)
    Button btnStartNav;
    private LinearLayout mRouteLineLayoutOne;
    private LinearLayout mRouteLineLayoutTwo;
    private LinearLayout mRouteLineLayoutThree;
    private View mRouteViewOne;
    private View mRouteViewTwo;
    private View mRouteViewThree;
    private TextView mRouteTextStrategyOne;
    private TextView mRouteTextStrategyTwo;
    private TextView mRouteTextStrategyThree;
    private TextView mRouteTextTimeOne;
    private TextView mRouteTextTimeTwo;
    private TextView mRouteTextTimeThree;
    private TextView mRouteTextDistanceOne;
    private TextView mRouteTextDistanceTwo;
    private TextView mRouteTextDistanceThree;
    /**
     * Rebuilt with all four options false on each planning click, so every option passed to
     * strategyConvert is false except the trailing literal true.
     */
    StrategyBean mStrategyBean;
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_map_path_driver;
    }
    /**
     * Looks up the map and the route rows. MapView needs onCreate with the saved state before its
     * map is used, and each row gets this activity as click listener so onClick can tell them
     * apart by view id.
     */
    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("导航路线");
        mMapView = findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);// 创建地图
        llBottomView = findViewById(R.id.ll_bottomView);
        bottomNavTipsView = findViewById(R.id.calculate_route_strategy_tab);

        mRouteLineLayoutOne = findViewById(R.id.route_line_one);
        mRouteLineLayoutOne.setOnClickListener(this);
        mRouteLineLayoutTwo = findViewById(R.id.route_line_two);
        mRouteLineLayoutTwo.setOnClickListener(this);
        mRouteLineLayoutThree = findViewById(R.id.route_line_three);
        mRouteLineLayoutThree.setOnClickListener(this);

        mRouteViewOne = findViewById(R.id.route_line_one_view);
        mRouteViewTwo = findViewById(R.id.route_line_two_view);
        mRouteViewThree = findViewById(R.id.route_line_three_view);

        mRouteTextStrategyOne = findViewById(R.id.route_line_one_strategy);
        mRouteTextStrategyTwo = findViewById(R.id.route_line_two_strategy);
        mRouteTextStrategyThree = findViewById(R.id.route_line_three_strategy);
        mRouteTextTimeOne = findViewById(R.id.route_line_one_time);
        mRouteTextTimeTwo = findViewById(R.id.route_line_two_time);
        mRouteTextTimeThree = findViewById(R.id.route_line_three_time);
        mRouteTextDistanceOne = findViewById(R.id.route_line_one_distance);
        mRouteTextDistanceTwo = findViewById(R.id.route_line_two_distance);
        mRouteTextDistanceThree = findViewById(R.id.route_line_three_distance);
    }


    /**
     * Order matters here: getIntentData must set navLat, navLng and the addresses before the start
     * button can read them, and initMap must assign aMap before setUpMap dereferences it.
     */
    @Override
    protected void initView() {
        getIntentData();
        //初始化地图
        initMap();
        //设置属性
        setUpMap();

        // 初始隐藏内容
        bottomNavTipsView.setVisibility(View.GONE);

        // The bottom view is hidden while the map chooser popup is open and restored when the
        // popup is dismissed. The popup (navType 0) opens the map app on its start point, so it
        // receives the current target with that target's address.
        btnStartNav.setOnClickListener(v -> {
            llBottomView.setVisibility(View.GONE);
            SelectMapPopupWindow selectMapPopupWindow = new SelectMapPopupWindow(mContext);
            // The last argument is the to address whichever point is the current target.
            selectMapPopupWindow.init(navLat,navLng,navLat,navLng,intentFromCityName,intentToCityName,isToFrom ? intentFromDetailAddress : intentToDetailAddress,intentToDetailAddress);
            selectMapPopupWindow.addListener(new SelectMapPopupWindow.CallbackListener() {
                @Override
                public void onDismiss() {
                   llBottomView.setVisibility(View.VISIBLE);
                }
            });
            selectMapPopupWindow.show(imgBack);
        });
    }

    /**
     * 获取页面传递的参数
     */
    private void getIntentData(){
        Intent intent = getIntent();
        // Without the from latitude extra, every coordinate stays 0 and the two target rows get no
        // click listener.
        if (!intent.hasExtra("double_from_lat"))
            return;

        // Elements 4 and 5 of the stored location are parsed as the start latitude and longitude.
        // Here and below, Double.parseDouble throws on null or non-numeric text, so every
        // coordinate extra must be a numeric string.
        String[] strinArr = SpManager.getLocation(mSetting);
        myLocationLat = Double.parseDouble(strinArr[4]);
        myLocationLng = Double.parseDouble(strinArr[5]);

        final String strFromLat = intent.getStringExtra("double_from_lat");
        final String strFromLng = intent.getStringExtra("double_from_lng");
        intentFromLat = Double.parseDouble(strFromLat);
        intentFromLng = Double.parseDouble(strFromLng);// 起点
        intentFrom = new LatLonPoint(Double.parseDouble(strFromLat), Double.parseDouble(strFromLng));

        final String strToLat = intent.getStringExtra("double_to_lat");
        final String strToLng = intent.getStringExtra("double_to_lng");
        intentToLat = Double.parseDouble(strToLat);
        intentToLng = Double.parseDouble(strToLng);// 终点
        intentTo = new LatLonPoint(Double.parseDouble(strToLat), Double.parseDouble(strToLng));

        // The from point is the first target, matching isToFrom starting true.
        navLat = intentFromLat;
        navLng = intentFromLng;

        intentFromCityName = intent.getStringExtra("string_from_city_name");
        intentToCityName = intent.getStringExtra("string_to_city_name");
        intentFromDetailAddress = intent.getStringExtra("string_from_city_detail_address");
        intentToDetailAddress = intent.getStringExtra("string_to_city_detail_address");
        txtFromCityName.setText("前往:" + intentFromCityName);
        txtToCityName.setText("前往:" + intentToCityName);

        Log.e(TAG,"起点：" + intentFromDetailAddress);
        Log.e(TAG,"终点：" + intentToDetailAddress);

        // A row changes the target only when it is not already selected. It copies its coordinates
        // into navLat and navLng, swaps the check icons and shows a progress dialog that a route
        // callback later closes, then replans through btnPath. Example: with the from row active,
        // tapping the to row sets navLat to intentToLat and isToFrom to false; tapping it again
        // does nothing.
        llGoFromAddress.setOnClickListener(v->{
            if (!isToFrom){
                navLat = intentFromLat;
                navLng = intentFromLng;

                imgCheckboxFrom.setImageResource(R.drawable.ic_select_press);
                imgCheckboxTo.setImageResource(R.drawable.ic_select_nopress);

                CustomDialog.showProgressDialog(mContext, "正在规划路径");
                btnPath.performClick();
            }
            isToFrom = true;
        });
        llGoToAddress.setOnClickListener(v->{
            if (isToFrom){
                navLat = intentToLat;
                navLng = intentToLng;

                imgCheckboxFrom.setImageResource(R.drawable.ic_select_nopress);
                imgCheckboxTo.setImageResource(R.drawable.ic_select_press);

                CustomDialog.showProgressDialog(mContext, "正在规划路径");
                btnPath.performClick();
            }
            isToFrom = false;
        });
    }

    @Override
    protected void bodyMethod() {
        // Every click plans from scratch. The lists are cleared so the SDK sees only this start
        // and target, and the navi listener is registered before calculateDriveRoute so the result
        // callbacks reach this activity.
        btnPath.setOnClickListener(v -> {
            mStrategyBean = new StrategyBean(false, false, false, false);
            // The start comes from the stored location read in getIntentData; the live fix in
            // locationLatLng only recentres the camera.
            NaviLatLng mStartPoint = new NaviLatLng(myLocationLat, myLocationLng);//起点
            NaviLatLng mEndPoint = new NaviLatLng(navLat, navLng);//终点

            // 重新规划时只保留本次的起点和终点
            startList.clear();
            endList.clear();
            startList.add(mStartPoint);
            endList.add(mEndPoint);

            mAMapNavi = AMapNavi.getInstance(getApplicationContext());//导航核心类
            mAMapNavi.addAMapNaviListener(this);//设置导航状态监听器
            mAMapNavi.setEmulatorNaviSpeed(75);//模拟导航的车速

            calculateDriveRoute();
        });
    }

    /**
     * Converts the strategy options into an AMap strategy code, then starts an asynchronous
     * calculation. The result arrives in onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    private void calculateDriveRoute() {
        // If the conversion throws, the exception is only printed and strategyFlag keeps its
        // previous value (0 on the first run), so the route calculation still goes ahead.
        try {
            // 根据策略选项得到算路策略
            strategyFlag = mAMapNavi.strategyConvert(mStrategyBean.isCongestion(), mStrategyBean.isCost(), mStrategyBean.isAvoidhightspeed(), mStrategyBean.isHightspeed(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(startList, endList, wayList,strategyFlag);//进行路径规划
    }

    /**
     * Runs a route search through the services API rather than the navigation SDK. It routes from
     * locationLatLonPoint, which is null until a fix arrives, to a fixed coordinate, and its
     * callback only logs the first path's distance and duration.
     */
    private void map2dRoute() {
        RouteSearch routeSearch = new RouteSearch(mContext);//路径规划搜索类
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override//驾车路线规划结果回调
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int mode) {
                // get(0) assumes the search returned at least one path.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);//路线规划
                Logger.e(TAG, MessageFormat.format("getDistance = {0}米", drivePath.getDistance()));//此路段距离
                Logger.e(TAG, MessageFormat.format("getDuration = {0}秒", drivePath.getDuration()));//此路段预计行驶时间
            }
            @Override//公交模式结果回调
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override//骑行模式结果回调
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }

            @Override//步行模式结果回调
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }
        });

        double endLat = 31.324246;
        double endLng = 120.629226;
        LatLonPoint startPoint = locationLatLonPoint;//起点
        LatLonPoint endPoint = new LatLonPoint(endLat, endLng);//终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);//路线起点和终点
        int mode = 0;//查询模式
        // Passes no waypoints, no avoid polygons and an empty avoid-road string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);//进行异步算路
    }

    private void show2dPath(DriveRouteResult result, DrivePath path) {

    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check means only the first call fetches the map. Zoom buttons and the built-in
        // locate button are turned off here, although setUpMap later turns the locate button back
        // on.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();//UI的工具
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomPosition(1);//控制缩放按钮位置
            uiSettings.setMyLocationButtonEnabled(false);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //设置定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));//设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // With this activity as location source, the map calls activate once
        // setMyLocationEnabled(true) turns the layer on. That starts the location flow which ends
        // in route planning.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        // Returning true consumes marker clicks, so the map skips its default marker handling; the
        // drag and info-window listeners below only log.
        aMap.setOnMarkerClickListener(marker -> {
            Log.e(TAG, "marker点击");
            return true;
        });

        // marker拖拽监听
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

        // 地图infoWindow的点击事件
        aMap.setOnInfoWindowClickListener(marker -> Log.e(TAG, "infoWindow点击事件"));

    }

    /**
     * Adds one draggable marker, rendered from the item_nearby_marker layout, at a fixed
     * coordinate.
     */
    private void createTestData() {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(View.inflate(mContext, R.layout.item_nearby_marker, null));
        createMarker(new LatLng(32.108773, 112.126013), bitmapDescriptor);
    }

    /**
     * 在地图上添加marker
     */
    private Marker createMarker(LatLng latLng, BitmapDescriptor bitmapDescriptor) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);//设置描点标志位置
        options.icon(bitmapDescriptor);//设置描点标志内容
        // Being draggable is what lets the drag listener set in setUpMap fire for these markers.
        options.draggable(true);//描点标志是否可拖拽
        return aMap.addMarker(options);
    }

    @Override/*定位成功回调信息，设置相关消息*/
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.e(TAG, "onLocationChanged......");
        // Fixes are dropped while the layer is deactivated (mListener null). A nonzero error code
        // is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                locationLatLng = new LatLng(latitude, longitude);

                locationLatLonPoint = new LatLonPoint(latitude, longitude);//(纬度，经度)
                Log.e(TAG, "定位成功，进行后续逻辑");
                Log.e(TAG, "latitude = " + latitude);
                Log.e(TAG, "longitude = " + longitude);

                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14); //LatLng(纬度, 经度)，改变地图中心点，参数：地图缩放级别
                aMap.moveCamera(mCameraUpdate);

                // The dialog shown here is closed by the route success or failure callbacks.
                CustomDialog.showProgressDialog(mContext, "正在规划路径");

                // This click plans a route only if bodyMethod has already installed the listener.
                // Location is then stopped, so only the first good fix from each client recentres
                // the camera and triggers planning.
                btnPath.performClick();

                //停止定位
                mLocationClient.stopLocation();

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapErr", "定位失败!" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Called by the map when the location layer turns on. It creates and starts a high-accuracy
     * client only when none exists. Because onLocationChanged stops the client but keeps it, a
     * second activate without deactivate in between requests no new fix. deactivate nulls the
     * client, so the next activate starts a fresh one.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener mListener) {
        Logger.e(TAG, "activate...........");
        this.mListener = mListener;
        if (mLocationClient == null) {//如果还未定位过
            mLocationClient = new AMapLocationClient(mContext);//创建一个定位客户端
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();//创建一个定位参数的对象
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();//开始定位
        }
    }


    @Override
    public void deactivate() {
        Logger.e(TAG, "deactivate...........");
        mListener = null;
        // The null check covers deactivate arriving before any activate; stopping and destroying
        // before nulling means the next activate builds a new client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    /**
     * Route rows are mutually exclusive: each tap focuses one row and unfocuses the other two
     * through focusRouteLine.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.route_line_one) {
            focusRouteLine(true, false, false);

        } else if (id == R.id.route_line_three) {
            focusRouteLine(false, false, true);

        } else if (id == R.id.route_line_two) {
            focusRouteLine(false, true, false);

        }
    }

    /**
     * Makes the highlighted route current in AMapNavi and opens RouteNavActivity with the gps
     * extra set true. It does nothing while routeID is -1.
     */
    private void startNav() {
        if (routeID != -1) {
            mAMapNavi.selectRouteId(routeID);
            Intent startNavi = new Intent(getApplicationContext(), RouteNavActivity.class);
            startNavi.putExtra("gps", true);
            startActivity(startNavi);
        }
    }

    /**
     * Passes one selected flag to each row setter. Rows that are not VISIBLE are skipped inside
     * the setters, so visibility must be set before focusing.
     */
    private void focusRouteLine(boolean one_is_focus, boolean two_is_focus, boolean three_is_focus) {
        Log.d("LG", "lineOne:" + one_is_focus + " lineTwo:" + two_is_focus + " lineThree:" + three_is_focus);
        setLineLayoutOne(one_is_focus);
        setLineLayoutTwo(two_is_focus);
        setLineLayoutThree(three_is_focus);
    }

    private void setLineLayoutOne(boolean selected) {
        // A hidden row has no current tag or overlay to act on.
        if (mRouteLineLayoutOne.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            // The tag holds the route id set by setLineLayoutOneContent. A missing tag fails on
            // the cast and a missing overlay fails at setTransparency (after routeID is already
            // updated when selected); either way the catch only prints the exception.
            RouteOverLay carRouteOverlay = routeOverlays.get((int) mRouteLineLayoutOne.getTag());
            if (selected) {
                // Selecting records the id for startNav, tells AMapNavi which route is current,
                // then shows the underline view and turns the texts blue.
                routeID = (int) mRouteLineLayoutOne.getTag();
                mAMapNavi.selectRouteId(routeID);
                carRouteOverlay.setTransparency(ROUTE_SELECTED_TRANSPARENCY);
                mRouteViewOne.setVisibility(View.VISIBLE);
                mRouteTextStrategyOne.setTextColor(getResources().getColor(R.color.colorBlue));
                mRouteTextTimeOne.setTextColor(getResources().getColor(R.color.colorBlue));
                mRouteTextDistanceOne.setTextColor(getResources().getColor(R.color.colorBlue));
            } else {
                // Unselected rows dim their overlay and use INVISIBLE for the underline, so the
                // row keeps its height.
                carRouteOverlay.setTransparency(ROUTE_UNSELECTED_TRANSPARENCY);
                mRouteViewOne.setVisibility(View.INVISIBLE);
                mRouteTextStrategyOne.setTextColor(getResources().getColor(R.color.colorDark));
                mRouteTextTimeOne.setTextColor(getResources().getColor(R.color.colorBlack));
                mRouteTextDistanceOne.setTextColor(getResources().getColor(R.color.colorDark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as setLineLayoutOne, for the second row and its own tag.
     */
    private void setLineLayoutTwo(boolean selected) {
        if (mRouteLineLayoutTwo.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            RouteOverLay carRouteOverlay = routeOverlays.get((int) mRouteLineLayoutTwo.getTag());
            if (selected) {
                routeID = (int) mRouteLineLayoutTwo.getTag();
                mAMapNavi.selectRouteId(routeID);
                carRouteOverlay.setTransparency(ROUTE_SELECTED_TRANSPARENCY);
                mRouteViewTwo.setVisibility(View.VISIBLE);
                mRouteTextStrategyTwo.setTextColor(getResources().getColor(R.color.colorBlue));
                mRouteTextTimeTwo.setTextColor(getResources().getColor(R.color.colorBlue));
                mRouteTextDistanceTwo.setTextColor(getResources().getColor(R.color.colorBlue));
            } else {
                carRouteOverlay.setTransparency(ROUTE_UNSELECTED_TRANSPARENCY);
                mRouteViewTwo.setVisibility(View.INVISIBLE);
                mRouteTextStrategyTwo.setTextColor(getResources().getColor(R.color.colorDark));
                mRouteTextTimeTwo.setTextColor(getResources().getColor(R.color.colorBlack));
                mRouteTextDistanceTwo.setTextColor(getResources().getColor(R.color.colorDark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as the other rows, except that a missing overlay returns early instead of
     * throwing into the catch.
     */
    private void setLineLayoutThree(boolean selected) {
        if (mRouteLineLayoutThree.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            RouteOverLay carRouteOverlay = routeOverlays.get((int) mRouteLineLayoutThree.getTag());
            if (carRouteOverlay == null) {
                return;
            }
            if (selected) {
                routeID = (int) mRouteLineLayoutThree.getTag();
                mAMapNavi.selectRouteId(routeID);
                carRouteOverlay.setTransparency(ROUTE_SELECTED_TRANSPARENCY);
                mRouteViewThree.setVisibility(View.VISIBLE);
                mRouteTextStrategyThree.setTextColor(getResources().getColor(R.color.colorBlue));
                mRouteTextTimeThree.setTextColor(getResources().getColor(R.color.colorBlue));
                mRouteTextDistanceThree.setTextColor(getResources().getColor(R.color.colorBlue));
            } else {
                carRouteOverlay.setTransparency(ROUTE_UNSELECTED_TRANSPARENCY);
                mRouteViewThree.setVisibility(View.INVISIBLE);
                mRouteTextStrategyThree.setTextColor(getResources().getColor(R.color.colorDark));
                mRouteTextTimeThree.setTextColor(getResources().getColor(R.color.colorBlack));
                mRouteTextDistanceThree.setTextColor(getResources().getColor(R.color.colorDark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cross and lane display callbacks from AMapNaviListener have empty bodies here.
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfo, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    /**
     * Rebuilds the map for a new result. Old overlays are removed first so that switching target
     * leaves no earlier routes drawn. Each returned id with a path gets an overlay, then the rows
     * are filled, the map switches to navigation style and the tips panel appears.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        cleanRouteOverlay();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        // Ids without a path in getNaviPaths are skipped, so routeOverlays may hold fewer entries
        // than routeIds.
        for (int i = 0; i < routeIds.length; i++) {
            AMapNaviPath path = paths.get(routeIds[i]);
            if (path != null) {
                drawRoutes(routeIds[i], path);
            }
        }
        // Must come after drawRoutes, because the row content reads each overlay back from
        // routeOverlays by id.
        setRouteLineTag(paths, routeIds);

        // 切换为导航地图
        aMap.setMapType(AMap.MAP_TYPE_NAVI);

        // 显示导航提示
        bottomNavTipsView.setVisibility(View.VISIBLE);

        // Closes the dialog shown before btnPath.performClick.
        CustomDialog.closeProgressDialog();
    }

    /**
     * This result-object variant has an empty body; only the int[] variant draws routes.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {

    }

    /**
     * Both failure variants only close the progress dialog, so earlier overlays and rows stay as
     * they were.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
        CustomDialog.closeProgressDialog();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult errorInfo) {
        CustomDialog.closeProgressDialog();
    }

    /**
     * Every callback from here down to notifyParallelRoad has an empty body: guidance, camera,
     * service area, voice, arrival, GPS and traffic events are ignored by this screen, which only
     * plans and shows routes.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    @Override
    //语音播报回调
    public void onGetNavigationText(String arg0) {
    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {//gps状态
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        //pointercapturechanged事件的回调方法
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {//驶出规划的线路时触发的回调
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void notifyParallelRoad(int paramInt) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the instance obtained through AMapNavi.getInstance, so it stops calling
        // this activity once it is destroyed; skipped when no planning click ever obtained it.
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
        }
        super.onDestroy();
    }

    /**
     * Walks the sparse array by index and reads each key with keyAt, because route ids are sparse
     * keys. Each overlay is removed from the map and destroyed before the array is cleared.
     */
    private void cleanRouteOverlay() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            int key = routeOverlays.keyAt(i);
            RouteOverLay routeOverlay = routeOverlays.get(key);
            //将路线移除地图
            routeOverlay.removeFromMap();
            routeOverlay.destroy();
        }
        //清理routeid为key的routeOverlay
        routeOverlays.clear();
    }

    private void drawRoutes(int routeId, AMapNaviPath path) {
        // Tilt is reset to 0 before drawing so the routes are seen from straight above.
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, this);
        routeOverLay.setWidth(60f);
        routeOverLay.setTrafficLine(true);
        routeOverLay.addToMap();
        // Stored under its route id; the row setters find it through the id kept in each row's
        // tag.
        routeOverlays.put(routeId, routeOverLay);
    }


    /**
     * Fills at most three rows from the first three ids, in the order given. Example: ids {7, 9}
     * tag row one with 7 and row two with 9, show those rows, hide row three with GONE, then focus
     * row one, so routeID becomes 7 and route 9 is dimmed. Ids past the third are drawn but get no
     * row. Each of the first three ids needs a path and an overlay, since their labels and
     * overlays are read without null checks.
     */
    private void setRouteLineTag(HashMap<Integer, AMapNaviPath> paths, int[] routeIds) {
        // With no ids, all rows are hidden and none is focused, so routeID keeps its previous
        // value.
        if (routeIds.length < 1) {
            visibleRouteLine(false, false, false);
            return;
        }
        AMapNaviPath p1 = paths.get(routeIds[0]);
        String strategy = p1.getLabels();
        setLineLayoutOneContent(routeIds[0], strategy);

        // visibleRouteLine runs before focusRouteLine because the row setters ignore rows that are
        // not VISIBLE.
        if (routeIds.length == 1) {
            visibleRouteLine(true, false, false);
            focusRouteLine(true, false, false);
            return;
        }

        AMapNaviPath p2 = paths.get(routeIds[1]);
        String strategy2 = p2.getLabels();
        setLineLayoutTwoContent(routeIds[1], strategy2);

        if (routeIds.length == 2) {
            visibleRouteLine(true, true, false);
            focusRouteLine(true, false, false);
            return;
        }

        AMapNaviPath p3 = paths.get(routeIds[2]);
        String strategy3 = p3.getLabels();
        setLineLayoutThreeContent(routeIds[2], strategy3);

        if (routeIds.length >= 3) {
            visibleRouteLine(true, true, true);
            focusRouteLine(true, false, false);
            return;
        }
    }

    // 设置三条路线的显示隐藏
    private void visibleRouteLine(boolean one, boolean two, boolean three) {
        setLineLayoutOneVisible(one);
        setLineLayoutTwoVisible(two);
        setLineLayoutThreeVisible(three);
    }

    // 设置是否显示路线
    private void setLineLayoutOneVisible(boolean visible) {
        if (visible) {
            mRouteLineLayoutOne.setVisibility(View.VISIBLE);
        } else {
            mRouteLineLayoutOne.setVisibility(View.GONE);
        }
    }

    private void setLineLayoutTwoVisible(boolean visible) {
        if (visible) {
            mRouteLineLayoutTwo.setVisibility(View.VISIBLE);
        } else {
            mRouteLineLayoutTwo.setVisibility(View.GONE);
        }
    }

    private void setLineLayoutThreeVisible(boolean visible) {
        if (visible) {
            mRouteLineLayoutThree.setVisibility(View.VISIBLE);
        } else {
            mRouteLineLayoutThree.setVisibility(View.GONE);
        }
    }

    // 设置三条路线内容
    private void setLineLayoutOneContent(int routeId, String strategy) {
        // Only row one calls zoomToSpan, so after each calculation the camera fits the first
        // route.
        mRouteLineLayoutOne.setTag(routeId);
        RouteOverLay routeOverLay = routeOverlays.get(routeId);
        routeOverLay.zoomToSpan();

        AMapNaviPath path = routeOverLay.getAMapNaviPath();

        mRouteTextStrategyOne.setText(strategy);

        // Utils formats the path's total time and total length for display.
        String time = Utils.getFriendlyTime(path.getAllTime());
        mRouteTextTimeOne.setText(time);

        String length = Utils.getFriendlyDistance(path.getAllLength());
        mRouteTextDistanceOne.setText(length);
    }

    /**
     * Same as row one, without the camera zoom.
     */
    private void setLineLayoutTwoContent(int routeId, String strategy) {
        mRouteLineLayoutTwo.setTag(routeId);
        RouteOverLay routeOverLay = routeOverlays.get(routeId);
        AMapNaviPath path = routeOverLay.getAMapNaviPath();

        mRouteTextStrategyTwo.setText(strategy);

        String time = Utils.getFriendlyTime(path.getAllTime());
        mRouteTextTimeTwo.setText(time);

        String length = Utils.getFriendlyDistance(path.getAllLength());
        mRouteTextDistanceTwo.setText(length);
    }

    private void setLineLayoutThreeContent(int routeId, String strategy) {
        mRouteLineLayoutThree.setTag(routeId);
        RouteOverLay routeOverLay = routeOverlays.get(routeId);
        AMapNaviPath path = routeOverLay.getAMapNaviPath();

        mRouteTextStrategyThree.setText(strategy);

        String time = Utils.getFriendlyTime(path.getAllTime());
        mRouteTextTimeThree.setText(time);

        String length = Utils.getFriendlyDistance(path.getAllLength());
        mRouteTextDistanceThree.setText(length);
    }

}
