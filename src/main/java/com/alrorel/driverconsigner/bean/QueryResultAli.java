/*
 * Payment query result: order id, pay order number, total amount as text such as 4.00, and a trade
 * status.
 */
package com.alrorel.driverconsigner.bean;

public class QueryResultAli {

    /**
     * orderId : 211201791221458146
     * payOrderNo : 3
     * totalAmount : 4.00
     * tradeStatus : TRADE_SUCCESS
     */

    public String orderId;
    public String payOrderNo;
    public String totalAmount;
    public String tradeStatus;
}
