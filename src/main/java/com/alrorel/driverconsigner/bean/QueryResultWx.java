/*
 * Same shape as the other query result, except totalAmount is an int, as in the sample 4.
 */
package com.alrorel.driverconsigner.bean;

public class QueryResultWx {

    /**
     * orderId : 211201791221458146
     * payOrderNo : 3
     * totalAmount : 4
     * tradeStatus : SUCCESS
     */

    public String orderId;
    public String payOrderNo;
    public int totalAmount;
    public String tradeStatus;
}
