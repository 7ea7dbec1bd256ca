/*
 * Serializable record of one account entry: amount, running balance, income or expense flag,
 * status, card and failure details, order number, and business type with its label.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class Balance implements Serializable {
    /**
     * amount : 1
     * balance : 90748.00
     * createTime : 2018-03-29 16:48:03
     * incomeExpend : 1
     * acctName : 收入:货运小哥:运单支付:200183750001280690
     * status : 1
     * cardNo :
     * failInfo :
     * noOrder : 200183750001280690
     * businessType : 1
     * businessTypeText : 运单支付
     * applyTime : 2018-03-29 16:48:02
     */

    public int amount;
    /**
     * Text, so decimals such as 90748.00 keep their two places.
     */
    public String balance;
    public String createTime;
    public int incomeExpend;
    public String acctName;
    public String status;
    public String cardNo;
    public String failInfo;
    public String noOrder;
    public int businessType;
    public String businessTypeText;
    public String applyTime;
}
