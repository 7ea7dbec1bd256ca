/*
 * Status code and order id; the id is long because 211434741148516181 exceeds int range.
 */
package com.alrorel.driverconsigner.bean;

public class OrderResp{



    /**
     * status : 121
     * orderId : 211434741148516181
     */

    public int status;
    public long orderId;
}
