package com.alrorel.driverconsigner.bean;

public class PayInfo {

    /**
     * orderId : 200183750001280690
     * amount : 1
     * subject : 货运小哥发货运单
     * payOrderNo : PAY1220180329173507744991
     * wxPayRequest : {"appid":"<WX_APP_ID>","partnerid":"<WX_PARTNER_ID>","prepayid":"<PREPAY_ID>","package":"Sign=WXPay","noncestr":"<NONCE>","timestamp":"1522314127","sign":"<SIGN>"}
     * alipayRequestStr : test
     */

    public String orderId;
    /**
     * An int; the sample gives 1.
     */
    public int amount;
    public String subject;
    public String payOrderNo;
    public String alipayRequestStr;
    /**
     * Holds the WeChat Pay app parameters; the Alipay request is a single string.
     */
    public WxPayRequestBean wxPayRequest;

    public static class WxPayRequestBean {
        /**
         * appid : <WX_APP_ID>
         * partnerid : <WX_PARTNER_ID>
         * prepayid : <PREPAY_ID>
         * package : Sign=WXPay
         * noncestr : <NONCE>
         * timestamp : 1522314127
         * sign : <SIGN>
         */

        public String appid;
        public String partnerid;
        public String prepayid;
        public String wxPackage;
        public String noncestr;
        /**
         * Kept as a String; the sample value has ten digits, as in 1522314127.
         */
        public String timestamp;
        public String sign;
    }
}
