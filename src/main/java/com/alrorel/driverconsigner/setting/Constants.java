/*
 * Shared integer codes: photo-type numbers for portrait, ID card, company and driver documents,
 * plus a camera request code, front and back camera selectors, and a map point-selection request
 * code.
 */
package com.alrorel.driverconsigner.setting;

public interface Constants {
    int   TYPE_PORTRAIT               = 20;
    int   TYPE_ID_CARD_FRONT          =31;
    int   TYPE_ID_CARD_BACK          =33;
    int   TYPE_COMPANY_CARD          =32;
    int   TYPE_DRIVER_CARD      =41;
    int   TYPE_DRIVER_LICENSE     =42;
    int   TYPE_DRIVER_LICENSE_BACK     =43;
    //相机请求返回码
    int CAMERA_REQUEST_CODE=19;
    //打开前置相机
    int CAMERA_OPEN_FRONT=300;
    //打开后置相机
    int CAMERA_OPEN_BACK=310;
    //地图定位状态请求返回码
    int MAP_SELECT_POINT_REQUEST_CODE=10064;
}
