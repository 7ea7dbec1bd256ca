package com.alrorel.driverconsigner.bean;

public class WithDraw {
    public String noOrder; //提现订单号
    public String result; //支付结果,一般不用
    public int fee; //提现费用 单位分
}
