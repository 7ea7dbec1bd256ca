/*
 * Names EventBus events as string keys. Being interface fields, they are implicitly public static
 * final compile-time constants, so their values are inlined into each class that uses them, and a
 * changed value takes effect there only after that class is recompiled. Each value equals its
 * constant name, except Image_Select_Complete, whose value is "imageSelectComplete". Because the
 * names are unique, no two keys share a value. A poster and a subscriber meet only when their
 * strings match exactly, so renaming a value without changing every matching side stops that event
 * from being recognised.
 */
package com.alrorel.driverconsigner.setting;

public interface EventBusKey {


    //登录成功
     String login_success = "login_success";
    //退出登录成功
    String logout_success = "logout_success";
    //微信支付 & 支付宝支付结束
    String finish_pay_activity = "finish_pay_activity";
    //找货，专车选择
    String select_special_car_success = "select_special_car_success";
    //刷新找货页面标记
    String refresh_special_car_tips = "refresh_special_car_tips";
    //刷新找货首页
    String refresh_special_car_list = "refresh_special_car_list";
    //提交任务成功
    String submit_task_success = "submit_task_success";
    //刷新任务列表
    String refresh_task_list_fragment_on_share = "refresh_task_list_fragment_on_share";
    //刷新cpc任务
    String refresh_task_cpc_list_on_share = "refresh_task_cpc_list_on_share";
    //刷新紧急紧缺任务
    String refresh_task_list_fragment_on_read = "refresh_task_list_fragment_on_read";
    //退出
    String on_talk_success = "on_talk_success";
    //支付成功之后，刷新余额
    String refresh_balance = "refresh_balance";
    //提现成功
    String withdraw_cash = "withdraw_cash";
    //刷新银行卡信息
    String refresh_bank_card_info = "refresh_bank_card_info";
    //找货，超限
    String jump_order_limit_selection = "jump_order_limit_selection";
    //接到消息刷新首页未读消息
    String refresh_home_unread_msg = "refresh_home_unread_msg";
    //消息列表刷新请求
    String refresh_chat_list_systemMsg = "refresh_chat_list_systemMsg";
    //选择城市
    String select_order_line_from_success = "select_order_line_from_success";
    /**
     * The destination counterpart of select_order_line_from_success, kept as a separate key so the
     * origin and destination results can be told apart.
     */
    String select_order_line_to_success = "select_order_line_to_success";
    //刷新发货订单
    String refresh_shipper_order = "refresh_shipper_order";
    /**
     * A separate value from refresh_shipper_order, so a subscriber comparing against one does not
     * react to the other.
     */
    String refresh_shipper_order_detail = "refresh_shipper_order_detail";
    //刷新找货列表
    String refresh_shipper_order_list = "refresh_shipper_order_list";
    //刷新超限选择列表
    String find_order_select_limit_clear = "find_order_select_limit_clear";
    //接单详情返回
    String refresh_driver_order = "refresh_driver_order";
    /**
     * Distinct from refresh_driver_order for the same reason: a subscriber matching one string
     * ignores the other.
     */
    String refresh_driver_order_detail = "refresh_driver_order_detail";
    //刷新接单列表页
    String refresh_driver_order_list = "refresh_driver_order_list";
    //交易成功后刷新接单列表页
    String refresh_shipper_order_publish_list = "refresh_shipper_order_publish_list";
    String change_company_auth_status = "change_company_auth_status";
    //司机扫码上传订单
    String on_input_real_weight_fm = "on_input_real_weight_fm";
    //发货确认自动控制重量
    String on_input_real_weight_ac = "on_input_real_weight_ac";
    //司机自己输入运费
    String on_input_pay_money_fm = "on_input_pay_money_fm";
    /**
     * Pairs with on_input_pay_money_fm under the comment above. Each has its own string, so
     * posting one never triggers a subscriber of the other.
     */
    String on_input_pay_money_ac = "on_input_pay_money_ac";
    //多张图片选择操作
    String Image_Select_Complete = "imageSelectComplete";
    //找货完成操作成功
    String finish_order_publish = "finish_order_publish";
    //司机修改订单状态
    String on_change_order_status_by_driver = "on_change_order_status_by_driver";
    //发货方修改订单状态
    String on_change_order_status_by_shipper = "on_change_order_status_by_shipper";
    //找货超限删除
    String  find_order_select_limit_success= "find_order_select_limit_success";
    // 线路超限特定线路选择
    String  select_template_line_success= "select_template_line_success";
    //常用路线列表
    String  refresh_often_line_list= "refresh_often_line_list";
    // 拍照页拍完照回调
     String  camera_path= "camera_path";
    // 提交图片成功
    String  send_photo_success= "send_photo_success";
    // 删除图片成功
    String  delete_photo_success= "delete_photo_success";
    // 删除图片成功
    String  delete_photo_vpedit= "delete_photo_vpedit";
    // 下载视频成功
    String   download_video_success= "download_video_success";
    //跳转到首页
    String  home_page_jump= "home_page_jump";
    // 找货容器跳转tabbar
    String find_order_container_jump_index = "find_order_container_jump_index";
    //无动画跳转
    String no_anim = "no_anim";
    //专车退出刷新页面
    String  refresh_fc= "refresh_fc";
    //专车退出刷新页面
    String  refresh_notice_tips= "refresh_notice_tips";
    //美车推送刷新tips
    String  pretty_success_vpedit= "pretty_success_vpedit";
    //跳转首页隐藏小红点
    String  hide_home_push_red_tips= "hide_home_push_red_tips";

}
