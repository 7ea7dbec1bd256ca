/*
 * Holds one freight source record as plain public fields: pickup (pack) and delivery (receive)
 * points with region codes, region names, address and coordinates, then goods, vehicle, weight,
 * fee and status details. Every field is an int, double or String, so default Java serialization
 * covers the whole object without custom hooks.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

/**
 * Region codes are Strings here, unlike the int codes in SourceShipper, so values move between the
 * two types only after conversion.
 */
public class SourceOften implements Serializable{

    public int id;
    public int packId;
    public String packTime;
    public String packTimeSlot;
    public String packProvince;
    public String packProvinceName;
    public String packCity;
    public String packCityName;
    public String packCounty;
    public String packCountyName;
    public String packAddress;
    public double packLon;
    public double packLat;
    public String receiveId;
    public String receiveName;
    public String receiveMob;
    public String receiveProvince;
    public String receiveProvinceName;
    public String receiveCity;
    public String receiveCityName;
    public String receiveCounty;
    public String receiveCountyName;
    public String receiveAddress;
    public double receiveLon;
    public double receiveLat;
    public String goodsType;
    public String goodsTypeName;
    public String carType;
    public String carLength;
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
    public String creTime;

}
