package com.alrorel.driverconsigner.setting;

public interface PayConstants {
    //微信支付常量
    //处理完成
    String wx_success = "SUCCESS";
    //订单未支付
    String wx_notpay = "NOTPAY";
    //订单已关闭
    String wx_closed = "CLOSED";
    //已撤销
    String wx_revoked = "REVOKED";
    //已退款
    String wx_refund = "REFUND";
    //支付失败(其他原因)
    String wx_payerror = "PAYERROR";
    //用户支付中
    String wx_userpaying = "USERPAYING";
    //支付宝支付常量
    //交易支付成功
    String ali_success = "TRADE_SUCCESS";
    //交易结束，不可退款
    String ali_finish = "TRADE_FINISHED";
    //交易关闭
    String ali_close = "TRADE_CLOSED";
    //交易创建，等待买家付款
    String ali_wait = "WAIT_BUYER_PAY";
}
