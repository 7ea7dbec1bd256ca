package com.alrorel.driverconsigner.bean;

import java.util.List;

public class BltUser {

    /**
     * userId : 21112
     * ongoingNum : 1
     * face : testFace
     * plateNum : 3正副热热耳
     * waitEvalNum : 0
     * carLong : 38
     * couponNum : 0
     * waitPayNum : 0
     * ongoingOrders : [{"orderId":210110834380419669,"status":170,"packCityName":"保定市","packCountyName":"看过","receiveCityName":"保定市","receiveCountyName":"安国市"}]
     * vehicleType : 餐车
     * balance : 1221175.00
     * integral : 3460470
     */

    public String userId;
    public String realName;
    public String phone;
    public int ongoingNum;
    public String face;
    public String plateNum;
    public int waitEvalNum;
    /**
     * carLong is a String here although the sample value is 38.
     */
    public String carLong;
    public int couponNum;
    public int waitPayNum;
    public String vehicleType;
    /**
     * balance and integral are Strings; a balance such as "1221175.00" keeps its two decimals.
     */
    public String balance;
    public String integral;
    public String companyName;
    /**
     * ongoingNum is sent separately and is not computed from this list.
     */
    public List<OngoingOrdersBean> ongoingOrders;

    /**
     * Sample entry: status 170 with pack and receive city and county names.
     */
    public static class OngoingOrdersBean {
        /**
         * orderId : 210110834380419669
         * status : 170
         * packCityName : 保定市
         * packCountyName : 看过
         * receiveCityName : 保定市
         * receiveCountyName : 安国市
         */

        public long orderId;
        public int status;
        public String packCityName;
        public String packCountyName;
        public String receiveCityName;
        public String receiveCountyName;
    }
}
