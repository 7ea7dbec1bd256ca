// Stand-in for AMap navigation (renderer), old com.autonavi.tbt: only a parameter type of AMapNaviListener.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
