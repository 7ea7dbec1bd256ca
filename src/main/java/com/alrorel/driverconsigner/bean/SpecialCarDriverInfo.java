/*
 * Groups one driver's profile, a list of evaluation entries and a list of common
 * pickup-to-delivery city lines; none of these types implements Serializable.
 */
package com.alrorel.driverconsigner.bean;

import java.util.List;

public class SpecialCarDriverInfo {

    public DriverInfoBean driverInfo;
    public List<EvaluateInfoBean> evaluateInfo;
    public List<CommonlyLineBean> commonlyLine;

    public static class DriverInfoBean {

        public int driverId;
        public String driverName;
        public String driverPhone;
        public String driverScore;
        public String driverPic;
        public int isSpecialCar;
        public int renzhenStatus;
        public String plateNum;
        public String carLong;
        public int shipperId;
        public String vehicleType;
    }

    /**
     * Each entry pairs a label and value with a count, a content id and a score.
     */
    public static class EvaluateInfoBean {

        public String name;
        public String value;
        public int evaluatecount;

        public int contentId;
        public double score;
    }

    /**
     * One pickup-to-delivery city pair, with codes and names, linked back to its driver by
     * driverId.
     */
    public static class CommonlyLineBean {

        public String packCity;
        public String packCityName;
        public String receiveCity;
        public String receiveCityName;
        public int driverId;
    }
}
