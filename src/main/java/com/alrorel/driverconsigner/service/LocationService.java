/*
 * Takes one high-accuracy AMap location fix each time the service is created and stores the
 * result. onCreate calls init, which turns on address lookup and single-shot mode, refuses mock
 * locations and starts the client; results arrive in the listener. A successful fix writes lat and
 * lng as strings into the default SharedPreferences and also passes region fields and coordinates
 * to SpManager.saveLocation in those same preferences. Error code 12 overwrites the saved
 * location, and a null result stops the service. onDestroy stops and releases the client.
 */
package com.alrorel.driverconsigner.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alrorel.driverconsigner.manager.SpManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationService extends Service {
    private String TAG = "LocationService定位服务";
    //声明AMapLocationClient类对象
    public AMapLocationClient gdLocationClient = null;
    //声明高德AMapLocationClientOption对象
    public AMapLocationClientOption gdLocationOption = null;

    //声明定位回调监听器
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // The callback may deliver null; the else branch then ends the service.
            if (location != null) {
                //可在其中解析amapLocation获取相应内容。
                if (location.getErrorCode() == 0) {
                    location.getLocationType();
                    location.getLatitude();
                    location.getLongitude();
                    location.getAccuracy();
                    long timeReal = location.getTime();
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date _time = new Date(timeReal);
                    dataFormat.format(_time);

                    location.getAddress();
                    location.getCountry();
                    location.getProvince();
                    location.getCity();
                    location.getDistrict();
                    location.getRoad();
                    location.getCityCode();
                    location.getAdCode();

                    // This one preferences object feeds both the raw lat/lng strings below and
                    // SpManager.saveLocation.
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                    // Stored as text through string concatenation, so latitude 31.2304 becomes
                    // "31.2304", and a reader must parse it back.
                    edit.putString("lat", location.getLatitude() + "");
                    edit.putString("lng", location.getLongitude() + "");
                    edit.apply();

                    Log.e(TAG, "经纬度 : " + location.getLatitude() + "," + location.getLongitude());
                    Log.e(TAG, "地址 : " + location.getAddress());
                    Log.e(TAG, "省 : " + location.getProvince());
                    Log.e(TAG, "市 : " + location.getCity());
                    Log.e(TAG, "区 : " + location.getDistrict());
                    Log.e(TAG, "市 code : " + location.getCityCode());
                    // The coordinates are saved twice: as strings under "lat" and "lng" above, and
                    // again through SpManager.saveLocation.
                    SpManager.saveLocation(defaultSharedPreferences, location.getProvince(), location.getCity(), location.getDistrict(), location.getCityCode(), location.getLatitude(), location.getLongitude());
                    uploadLocation(location.getLatitude(), location.getLongitude());
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // Other error codes are only logged. Code 12 also overwrites province, city,
                    // district and city code with empty strings and both coordinates with -1.
                    if (location.getErrorCode() == 12) {
                        //12 : 缺少定位权限, 清空已保存的位置
                        SpManager.saveLocation(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), "", "", "", "", -1, -1);
                    }
                }
            } else {
                // stopSelf leads to onDestroy, which stops and destroys the client.
                stopSelf();
            }
        }
    };

    /**
     * 上传坐标, 暂为空实现
     */
    private void uploadLocation(double latitude, double longitude) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "定位服务 onCreate......");
        // The fix is requested only here. onStartCommand does not start another one, so a new fix
        // needs the service to be destroyed and created again.
        init();
    }

    private void init() {
        //初始化定位
        gdLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        gdLocationClient.setLocationListener(listener);
        /*
         * 设置定位参数
         */
        gdLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        gdLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置返回地址信息
        gdLocationOption.setNeedAddress(true);
        //设置单次定位
        gdLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        gdLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置, 不允许模拟位置
        gdLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        gdLocationOption.setInterval(5000);

        //给定位客户端对象设置定位参数
        gdLocationClient.setLocationOption(gdLocationOption);

        //启动定位
        gdLocationClient.startLocation();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Requests no new location, so a start while the service is alive changes nothing.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy.....");
        // gdLocationClient is assigned in onCreate, so it is non-null here. Location is stopped
        // before the client is released.
        gdLocationClient.stopLocation();
        gdLocationClient.onDestroy();
        super.onDestroy();
    }
}
