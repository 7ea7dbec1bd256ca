/*
 * Names Intent extra and Bundle keys as string constants, each value equal to its constant name.
 * The leading words string_, int_, double_, boolean_, list_, arr_, Domain_ and entity_ are part of
 * the names only; nothing here enforces what type is stored under a key. Extras form one flat map
 * per Intent or Bundle, so two keys with equal values would overwrite each other. All values here
 * differ, so any new key must stay unique too. As compile-time constants, these values are inlined
 * into the classes that use them.
 */
package com.alrorel.driverconsigner.setting;

public interface ExtraKey {
    //卡片类型
    String string_page_type = "string_page_type";

    // 找货，超限
    String list_limit_select_list = "list_limit_select_list";
    /**
     * params_list and params_map are separate keys, so a list and a map can travel in the same
     * Bundle without clashing.
     */
    String params_list = "params_list";
    String params_map = "params_map";
    String list_limit_success = "list_limit_success";
    String string_class_name = "string_class_name";
    String int_max_number = "int_max_number";


    //司机未收款订单未收款
    String double_from_lat = "double_from_lat";
    /**
     * Origin and destination coordinates travel as four separate keys. A reader needs all four to
     * rebuild both points, and a missing one is simply absent from the extras.
     */
    String double_from_lng = "double_from_lng";
    String double_to_lat = "double_to_lat";
    String double_to_lng = "double_to_lng";

    //专车
    String List_SpecialCar = "List_SpecialCar";
    /**
     * Grouped with List_SpecialCar under the comment above, but stored under its own key.
     */
    String string_money = "string_money";

    // 拍照页
    String string_camera_path = "string_camera_path";

    //打开摄像头类型
    String int_open_camera_type="int_open_camera_type";


    //红包
    String  Domain_coupon = "Domain_coupon";
    /**
     * Sits between Domain_coupon and Domain_balance, but is a separate key that callers set
     * independently.
     */
    String boolean_show_coupon = "boolean_show_coupon";
    String Domain_balance = "Domain_balance";
    String Domain_auth = "Domain_auth";
    // 找货，器
    String Domain_FindOrder = "Domain_FindOrder";
    //发货方订单
    String Domain_OrderShipper = "Domain_OrderShipper";
    String Domain_sourceSpecial = "Domain_sourceSpecial";
    //找货返回
    String Domain_Selection = "Domain_Selection";
    String Domain_TimeLine = "Domain_TimeLine";
    String Domain_OftenLine = "Domain_OftenLine";
    String string_receive_name = "string_receive_name";
    String string_receive_phone = "string_receive_phone";
    String Domain_SourceOften = "Domain_SourceOften";
    String Domain_TemplateLine = "Domain_TemplateLine";
    String string_pay_order_number = "string_pay_order_number";
    String Domain_BltUserAll = "Domain_BltUserAll";
    String arr_city = "arr_city";
    String boolean_finish = "boolean_finish";
    String string_ids = "string_ids";
    String Domain_PoiItem = "Domain_PoiItem";
    String string_status = "string_status";
    String string_source_id = "string_source_id";
    String string_check_code = "string_check_code";
    String string_target_id = "string_target_id";
    String string_fc = "string_fc";
    String Domain_BankCard = "Domain_BankCard";
    String string_bank_name = "string_bank_name";
    String boolean_is_ali_pay = "boolean_is_ali_pay";
    String list_string = "list_string";
    String arr_string = "arr_string";
    String list_OftenLine = "list_OftenLine";
    String  string_type = "string_type";
    String  string_from_city_name = "string_from_city_name";
    String  string_to_city_name = "string_to_city_name";
    String  string_fill_weight = "string_fill_weight";
    /**
     * Its value is "string_url"; AppDownloadService reads its address from the key "url", not from
     * this one.
     */
    String  string_url = "string_url";
    String boolean_pay_result = "boolean_pay_result";
    String string_order_id = "string_order_id";
    String string_id = "string_id";
    String string_name = "string_name";
    String boolean_is_need_weight = "boolean_is_need_weight";
    String string_phone_number = "string_phone_number";
    String boolean_is_sourceoften_in = "boolean_is_sourceoften_in";
    String jump_page_inner = "jump_page_inner";
    /**
     * jump_page_inner and jump_page_outer are distinct strings and can be set on the same Intent
     * without overwriting each other.
     */
    String jump_page_outer = "jump_page_outer";
    String string_from_city_detail_address = "string_from_city_detail_address";
    String string_to_city_detail_address = "string_to_city_detail_address";
    String string_portrait = "string_portrait";
    String int_number = "int_number";
    String boolean_is_special_in ="boolean_is_special_in";
    //相机
    String  string_path = "string_path";
    //聊天状态
    String  boolean_isSendSpecialChat = "boolean_isSendSpecialChat";
    String  entity_ArrayList_PhotoItem = "entity_ArrayList_PhotoItem";
    String  int_pic_number = "int_pic_number";
    String  string_images = "string_images";
    String  string_address = "string_address";
    String string_event_bus_key = "string_event_bus_key";
    /**
     * This key and the next are a pair with distinct values; one Intent can carry both without
     * them colliding.
     */
    String chat_message_broadcastReceiver_domain = "chat_message_broadcastReceiver_domain";
    String chat_message_broadcastReceiver_type = "chat_message_broadcastReceiver_type";
    //下载视频
    String  boolean_is_show_download = "boolean_is_show_download";
    /**
     * Like the other entries, its value is just its own name, "action_order_publish_filter", and
     * differs from action_order_limit_filter below.
     */
    String action_order_publish_filter = "action_order_publish_filter";
    String action_order_limit_filter = "action_order_limit_filter";
    String  int_countdown_time= "int_countdown_time";
    String  int_index= "int_index";
    String  boolean_is_over= "boolean_is_over";
}
