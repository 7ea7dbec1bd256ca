/*
 * Gives drivers routing helpers built on AMap and on installed map apps. caleDistance asks AMap
 * for a driving route between two points and reports the first path's distance and duration
 * through OnCaleDistanceListener. The openGaoDeMap, openBaiduMap and openTencent methods each
 * first check that their app's package is installed, then start a VIEW intent whose URI asks that
 * app to route from the current position to the given destination, or show a toast if the app is
 * missing. gaoDeToBaidu converts AMap coordinates into the coordinate system Baidu uses. Each
 * getInstance call returns a new object with its own listener.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.alrorel.driverconsigner.utils.Logger;
import com.alrorel.driverconsigner.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.List;

public class AmapNavManager {

	private String TAG = "AmapNavManager";
	private Context mContext;

	private AmapNavManager(Context mContext) {
		this.mContext = mContext;
	}

	private OnCaleDistanceListener onCaleDistanceListener;

	public void setOnCaleDistanceListener(OnCaleDistanceListener onCaleDistanceListener) {
		this.onCaleDistanceListener = onCaleDistanceListener;
	}

	public static AmapNavManager getInstance(Context context) {
		return new AmapNavManager(context);
	}

	public void navRoute() {

	}

	/**
	 * The result arrives asynchronously in onDriveRouteSearched; the bus, walk and ride callbacks
	 * are required by the interface and do nothing here.
	 */
	public void caleDistance(LatLonPoint start, LatLonPoint end) {
		RouteSearch routeSearch = new RouteSearch(mContext);
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
				// A null result is turned into null paths, so it ends in the error branch below
				// instead of throwing.
				List<DrivePath> paths = driveRouteResult == null ? null : driveRouteResult.getPaths();
				if (onCaleDistanceListener == null) {
					return;
				}
				// 1000 为高德接口的成功码
				if (i != 1000 || paths == null || paths.size() == 0) {
					// A non-success code, a null path list and an empty path list all lead to the
					// same error callback, so the caller cannot tell them apart.
					onCaleDistanceListener.onCaleDriveRouteError();
				} else if (paths != null && paths.size() > 0) {
					// Only the first path is reported, for example 12500 metres and 1500 seconds
					// if AMap ranks that route first.
					DrivePath drivePath = paths.get(0);
					onCaleDistanceListener.onCaleDriveRouteSuccess(drivePath.getDistance(), drivePath.getDuration());
					Logger.e(TAG, MessageFormat.format("getDistance = {0}米", drivePath.getDistance()));
					Logger.e(TAG, MessageFormat.format("getDuration = {0}秒", drivePath.getDuration()));
				}
			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

			}

			@Override
			public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

			}
		});
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				start, end);
		// Mode 0 with no waypoints or avoid areas is requested between the two points.
		RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
		routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
	}

	public interface OnCaleDistanceListener {
		void onCaleDriveRouteSuccess(float distance, long time);

		void onCaleDriveRouteError();
	}

	/**
	 * 打开高德地图对某个位置进行导航
	 */
	public void openGaoDeMap(Context context, double goal_latitude, double goal_longitude, String goal_addr) {
		// Without this check startActivity would be called for a package that is not present.
		if (checkMapAppsIsExist(context, "com.autonavi.minimap")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setPackage("com.autonavi.minimap");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// The destination name is concatenated raw into the query string, and the start is
			// labelled as the current location.
			Uri uri = Uri.parse("androidamap://route?sourceApplication="
					+ "2131558439" + "&sname=我的位置&dlat=" + goal_latitude
					+ "&dlon=" + goal_longitude + "&dname=" + goal_addr
					+ "&dev=0&m=0&t=0");
			intent.setData(uri);
			context.startActivity(intent);
		} else {
			ToastUtil.showShort(mContext, "高德地图未安装");
		}
	}

	/**
	 * 打开百度地图对某个位置进行导航
	 */
	public void openBaiduMap(Context context, double goal_latitude, double goal_longitude, String goal_addr) {
		if (checkMapAppsIsExist(context, "com.baidu.BaiduMap")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The destination is given as a name plus "latlng:latitude,longitude"; the coordinates
			// are passed as received and are not converted here.
			Uri uri = Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:" + goal_addr + "|latlng:" + goal_latitude + "," + goal_longitude + "&mode=driving&sy=3&index=0&target=1");
			intent.setData(uri);
			context.startActivity(intent);
		} else {
			ToastUtil.showShort(context, "百度地图未安装");
		}
	}

	/**
	 * 打开腾讯地图对某个位置进行导航
	 */
	public void openTencent(Context context, double goal_latitude, double goal_longitude, String goal_addr) {
		if (checkMapAppsIsExist(context, "com.tencent.map")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The Tencent route URI asks for a drive plan to the named destination at the given
			// latitude,longitude.
			Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=" + goal_addr + "&tocoord=" + goal_latitude + "," + goal_longitude + "&policy=0&referer=myapp");
			intent.setData(uri);
			context.startActivity(intent);
		} else {
			ToastUtil.showShort(context, "腾讯地图未安装");
		}
	}

	/**
	 * 检测地图应用是否安装
	 */
	private boolean checkMapAppsIsExist(Context context, String packagename) {
		PackageInfo packageInfo;
		try {
			// getPackageInfo throws when the package is not installed; the catch turns that, or
			// any other failure, into false.
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (Exception e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	/**
	 * 把高德经纬度转为百度经纬度
	 *
	 * @param gg_lon 高德经度
	 * @param gg_lat 高德纬度
	 * @return 百度经纬度坐标
	 */
	public double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
		// Index 0 receives the converted longitude and index 1 the converted latitude, despite the
		// array's name.
		double[] bd_lat_lon = new double[2];
		// This is pi scaled by 3000/180, roughly 52.36, used as the frequency of the small
		// correction terms below.
		double PI = 3.14159265358979324 * 3000.0 / 180.0;
		double x = gg_lon, y = gg_lat;
		// The point is treated in polar form: radius z and angle theta each get a tiny sine or
		// cosine correction, then are turned back into x and y and shifted by fixed offsets. At
		// (0, 0), z and theta are both about 0, so the result is (0.0065, 0.006).
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
		bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
		bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
		return bd_lat_lon;
	}
}
