/*
 * Holds a driver's name, contact, vehicle and status fields, plus ids linking them to an order
 * branch and a parent order.
 */
package com.alrorel.driverconsigner.bean;

public class DriverInfo {

    public String realName;
    public String userLogo;
    public String userMob;
    public int transportStatus;
    /**
     * A double here, so lengths with fractions keep them.
     */
    public double carLong;
    public String vehicleType;
    public int orderBranchId;    //运输子单id

    public int tbUserId;
    public int driverId;
    public String plateNum;
    public int status;

    public int parentOrderId;

    public String brandModel;
}
