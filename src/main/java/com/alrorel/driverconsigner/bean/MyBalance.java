/*
 * Holds total cash out, balance and frozen money, each kept as text.
 */
package com.alrorel.driverconsigner.bean;

public class MyBalance {
    /**
     * totalCashOut : 0
     * balance : 0
     * freezeMoney : 0
     */

    public String totalCashOut;
    public String balance;
    public String freezeMoney;

}
