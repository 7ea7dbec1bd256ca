// Stand-in for AMap navigation (renderer): only a parameter type of AMapNaviListener.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
