package com.alrorel.driverconsigner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 找单模型
 */
public class FindOrder implements Serializable {

    /**
     * carLength : ["1.2米","1.4米"]
     * singleWeight : 63
     * perTonFee : 5.0
     * packCityName : 石家庄市
     * packCountyName : 石家庄市辖区
     * orderId : 1
     * distance : 11111.0
     * realName : 崩了
     * receiveCountyName : 石家庄市辖区
     * shiperTimes : 5
     * goodsRemark : 震惊了
     * receiveCityName : 石家庄市
     * score : 4.5
     * packCityId : 15
     * goodsImg : bltFile/***
     * userLogo : bltFile/***
     * gap : 3.2米
     * contacts : [{"phone":"","name":""},{"phone":"","name":""}]
     * packId : 1
     * carType : ["高栏","厢式"]
     */

    public int singleWeight;
    /**
     * perTonFee and freightFee are Strings such as "5.0"; distance and score are doubles.
     */
    public String perTonFee;
    public String packCityName;
    public String packCountyName;
    public int orderId;
    public double distance;
    public String realName;
    public String receiveCountyName;
    public String typename;
    public int shiperTimes;
    public String goodsRemark;
    public String receiveCityName;
    public double score;
    public int packCityId;
    public String goodsImg;
    public String userLogo;
    public String gap;
    public int packId;
    public String freightFee;
    public int isThird;
    /**
     * carType and carLength hold display strings with units, for example "1.2米".
     */
    public List<String> carType;
    public List<String> carLength;
    public String companyName;
    public List<ContactsBean> contacts;

    /**
     * Must stay Serializable because FindOrder is; otherwise serializing a FindOrder with contacts
     * fails.
     */
    public static class ContactsBean implements Serializable{
        /**
         * phone :
         * name :
         */

        public String phone;
        public String name;
    }
}
