/*
 * Carries a shipper-side source record: pickup and delivery points, goods, vehicle and fee
 * details, order counters, assigned drivers and a nested list of special car entries. Region codes
 * are ints, and only city and county carry names. Vehicle type and length are lists of Strings
 * rather than single values. The outer class does not implement Serializable, though its nested
 * SpecialCarBean does.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;
import java.util.List;

public class SourceShipper {

    public int id;
    public int packId;
    public String packName;
    public String packMob;
    public String packTime;
    public String packTimeSlot;
    public int packProvince;
    public int packCity;
    public String packCityName;
    public int packCounty;
    public String packCountyName;
    public String packAddress;
    public double packLon;
    public double packLat;
    public String receiveId;
    public String receiveName;
    public String receiveMob;
    public int receiveProvince;
    public int receiveCity;
    public String receiveCityName;
    public int receiveCounty;
    public String receiveCountyName;
    public String receiveAddress;
    public double receiveLon;
    public double receiveLat;
    public int goodsType;
    public String goodsTypeName;
    /**
     * Differs from goodsTypeName only in letter case, and Java keeps the two as separate fields.
     */
    public String goodstypename;
    public List<String> carType;
    public List<String> carLength;
    public int carNum;
    public double distance;
    public int singleWeight;
    public String totalWeight;
    public String freightFee;
    public String perTonFee;
    public String handlingType;
    public String goodsRemark;
    public String goodsImg;
    public int status;
    public int orderType;
    public String creTime;
    public int receivedNum;
    public int surplusNum;

    public List<DriverInfo> driverList;
    public List<SpecialCarBean> specialCars;

    public int isSuspend;


    /**
     * Unlike SpecialCar, driverId here is a String.
     */
    public static class SpecialCarBean implements Serializable{

        public String carLong;
        public String vehicleType;
        public String driverId;
        public String realName;
        public String plateNum;
        public String brandModel;
        public String userMob;
        public String userLogo;
        public int status;
    }
}
