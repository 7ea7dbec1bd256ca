/*
 * Holds an order id, a money amount as text and a payment type code.
 */
package com.alrorel.driverconsigner.bean;

public class PayLocalData {

    public String orderId;
    public String money;
    public int payType; //  1微信，2支付宝，3余额
}
