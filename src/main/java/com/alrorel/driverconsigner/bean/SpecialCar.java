/*
 * Serializable record of one driver and vehicle, tied to a shipper id; isSelect starts false until
 * code sets it.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class SpecialCar implements Serializable{

    public int driverId;
    public String driverName;
    public String driverPhone;
    public String driverPic;
    public String driverScore;
    public int renzhenStatus;
    public int shipperId;
    public String vehicleType;
    public String carLong;
    public String plateNum;

    public boolean isSelect;
}
