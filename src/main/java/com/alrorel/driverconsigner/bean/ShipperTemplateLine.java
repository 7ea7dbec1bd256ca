package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class ShipperTemplateLine implements Serializable {

    /**
     * id : 1
     * packProvince : 13
     * packProvinceName : 石家庄
     * packCity : 91
     * packCityName : 承德
     * packCounty : 1118
     * packCountyName : 宽城县
     * receiveProvince : 9
     * receiveProvinceName : 呼和浩特
     * receiveCity : 82
     * receiveCityName : 满洲里
     * receiveCounty : 1042
     * receiveCountyName : 满洲里
     * perTonFee : 800.0
     * goodsType : 1
     * goodstypeName : 电子产品/通讯设备
     * carType : 3
     * carLength : 13
     * priceUnit : 1
     * freightFee : 8000.00
     */

    public int id;
    /**
     * Province, city and county ids are Strings here, for example "13", while OftenLine uses ints
     * for provinces.
     */
    public String packProvince;
    public String packProvinceName;
    public String packCity;
    public String packCityName;
    public String packCounty;
    public String packCountyName;
    public String receiveProvince;
    public String receiveProvinceName;
    public String receiveCity;
    public String receiveCityName;
    public String receiveCounty;
    public String receiveCountyName;
    /**
     * perTonFee and freightFee are decimal Strings, for example "800.0" and "8000.00".
     */
    public String perTonFee;
    public String goodsType;
    public String goodstypeName;
    public String carType;
    public String carLength;
    /**
     * An int code, for example 1; goodsType and carType are codes kept as Strings.
     */
    public int priceUnit;
    public String freightFee;
}
