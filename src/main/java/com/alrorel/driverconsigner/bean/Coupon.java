/*
 * Serializable coupon record with id, integer value, end time text, and int codes for type, source
 * and status.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
    /**
     * couponId : 24
     * endTime : 2018-06-30 00:00:00
     * couponValue : 10
     * couponType :
     * source : 0
     * status : 0
     */

    public int couponId;
    public String endTime;
    public int couponValue;
    public int couponType;
    public int source;
    public int status;

}
