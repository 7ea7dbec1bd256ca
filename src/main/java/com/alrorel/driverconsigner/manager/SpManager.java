/*
 * Stores and reads app state in a SharedPreferences instance the caller passes in, through static
 * save/get pairs that share the private key constants below. Each save opens an editor, puts its
 * values and calls apply, so the new values are visible to readers at once while the disk write
 * happens in the background. Some saves write a group of keys in one edit (login values, location,
 * user info, car info), and the matching getters return the group as a positional array. Getters
 * fall back to defaults: "" for strings, 0 for the long, and false for most booleans.
 * clearLoginToken blanks the login_header_token key, which makes isLogin return false.
 */
package com.alrorel.driverconsigner.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alrorel.driverconsigner.utils.Logger;

public class SpManager {

    /**
     * Tag passed to Logger by isLogin.
     */
    private static String TAG = "SpManager";

    /**
     * These strings are the stored key names, so changing one leaves any data already saved under
     * the old name unreadable by the getters.
     */
    private static String login_sign_key= "login_sign_key";//签名key
    private static String login_header_token = "login_header_token";//头部token
    private static String login_user_id = "login_user_id";

    private static String RongIM_token = "RongIM_token";

    private static String qiniu_token_time = "qiniu_token_time";//七牛token时间

    private static String Login_GetCheckCode_Stamp = "Login_GetCheckCode_Stamp";//获取验证码时间节点

    private static String location_province = "location_province";//省
    private static String location_city = "location_city";//市
    private static String location_district = "location_district";//区
    private static String location_city_code = "location_city_code";
    private static String location_city_lon = "location_city_lon";
    private static String location_city_lat = "location_city_lat";

    private static String user_mine_phone = "user_mine_phone";//我的电话
    private static String user_mine_name = "user_mine_name";//我的名字
    private static String user_mine_portrait = "user_mine_portrait";//我的头像

    private static String jpush_alias_status = "jpush_alias_status";

    private static String show_share_copy_tips = "show_share_copy_tips";

    private static String qiniu_token = "qiniu_token";

    private static String have_new_notice = "have_new_notice";

    private static String have_new_special_goods = "have_new_special_goods";

    private static String app_service_phone = "app_service_phone";

    private static String auth_failed_content = "auth_failed_content";

    private static String show_auth_failed_content = "show_auth_failed_content";

    private static String current_source_id = "current_source_id";

    private static String user_car_plate = "user_car_plate";//车牌
    private static String user_car_length = "user_car_length";//车长
    private static String user_car_type = "user_car_type";//车型

    private static String guide_publish = "guide_publish";//发货引导已看

    private static String welcome_guide_version = "welcome_guide_version";//看过引导页的版本号

    public static void saveRongToken(SharedPreferences sp, String token) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(RongIM_token, token);
        editor.apply();
    }

    /**
     * Trimmed, so a stored value made only of whitespace reads back as "".
     */
    public static String getRongToken(SharedPreferences sp) {
        return sp.getString(RongIM_token, "").trim();
    }

    /**
     * All three values go into one edit and are applied together, so a reader never sees a new
     * token paired with an old user id.
     */
    public static void saveLoginToken(SharedPreferences sp, String key, String token, String userId){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(login_sign_key, key);
        editor.putString(login_header_token, token);
        editor.putString(login_user_id, userId);
        editor.apply();
    }

    /**
     * Writes "" instead of removing the keys, which the trimmed getters report the same way as a
     * value that was never set. The RongIM token is blanked in the same edit.
     */
    public static void clearLoginToken(SharedPreferences sp){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(login_sign_key, "");
        editor.putString(login_header_token, "");
        editor.putString(login_user_id, "");
        editor.putString(RongIM_token, "");
        editor.apply();
    }

    /**
     * The value is trimmed, so a stored " abc " comes back as "abc".
     */
    public static String getLoginSignKey(SharedPreferences sp){
        return sp.getString(login_sign_key, "").trim();
    }

    public static String getLoginHeaderToken(SharedPreferences sp){
        return sp.getString(login_header_token, "").trim();
    }

    public static String getLoginUserId(SharedPreferences sp){
        return sp.getString(login_user_id, "").trim();
    }

    /**
     * Reads the value without trimming it, so a stored " " counts as logged in here even though
     * getLoginHeaderToken returns "" for it.
     */
    public static boolean isLogin(SharedPreferences sp) {
        String  loginHeaderToken = sp.getString(login_header_token, "");

        Logger.e(TAG, "loginHeaderToken empty = " + TextUtils.isEmpty(loginHeaderToken));

        return !TextUtils.isEmpty(loginHeaderToken);
    }

    /**
     * A time of 0 is what getQiniuTokenTime returns when nothing has been saved.
     */
    public static void saveQiniuTokenTime(SharedPreferences sp, long time){
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(qiniu_token_time, time);
        editor.apply();
    }

    public static long getQiniuTokenTime(SharedPreferences sp){
        return sp.getLong(qiniu_token_time, 0);
    }

    /**
     * The coordinates are stored as text by string concatenation, so a lat of 31.2 is stored as
     * "31.2". Note that the parameter order is lat, then lon.
     */
    public static void saveLocation(SharedPreferences sp, String province, String city, String district, String cityCode, double lat, double lon) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(location_province, province);
        editor.putString(location_city, city);
        editor.putString(location_district, district);
        editor.putString(location_city_code, cityCode);
        editor.putString(location_city_lat, lat + "");
        editor.putString(location_city_lon, lon + "");
        editor.apply();
    }

    /**
     * Returns province, city, district, cityCode, lat, lon, in that order. Every entry is "" when
     * no location has been saved.
     */
    public static String[] getLocation(SharedPreferences sp) {
        String province = sp.getString(location_province, "");
        String city = sp.getString(location_city, "");
        String district = sp.getString(location_district, "");
        String cityCode = sp.getString(location_city_code, "");
        String lat = sp.getString(location_city_lat, "");
        String lon = sp.getString(location_city_lon, "");
        return new String[]{province, city, district, cityCode, lat, lon};
    }

    /**
     * The result is ordered lon first, then lat, which is the reverse of saveLocation's
     * parameters. The "0" defaults make a never-saved location come back as {0.0, 0.0}. A stored
     * value that is not numeric makes parseDouble throw NumberFormatException, but saveLocation
     * always writes a number's text.
     */
    public static Double[] getLocationLngLat(SharedPreferences sp){
        String lonStr = sp.getString(location_city_lon, "0");
        String latStr = sp.getString(location_city_lat, "0");
        Double lon = Double.parseDouble(lonStr);
        Double lat = Double.parseDouble(latStr);
        return new Double[]{lon, lat};
    }

    public static void saveAliasStatus(SharedPreferences sp, boolean status){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(jpush_alias_status, status);
        editor.apply();
    }

    /**
     * False by default, so a fresh install reports the alias as not set.
     */
    public static boolean getAliasStatus(SharedPreferences sp){
        return sp.getBoolean(jpush_alias_status, false);
    }

    public static void saveShareCopyTipsShow(SharedPreferences sp, boolean show){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(show_share_copy_tips, show);
        editor.apply();
    }

    /**
     * The default is true, so the tips show until saveShareCopyTipsShow(sp, false) is called.
     */
    public static boolean getShareCopyTipsShow(SharedPreferences sp){
        return sp.getBoolean(show_share_copy_tips, true);
    }

    public static void saveQiniuToken(SharedPreferences sp, String qiniuToken){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(qiniu_token, qiniuToken);
        editor.apply();
    }

    public static String getQiniuToken(SharedPreferences sp){
        return sp.getString(qiniu_token, "").trim();
    }

    public static void saveNoticeHasNew(SharedPreferences sp, boolean hasNew){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(have_new_notice, hasNew);
        editor.apply();
    }

    /**
     * False until saveNoticeHasNew(sp, true) has been applied.
     */
    public static boolean getNoticeHasNew(SharedPreferences sp){
        return sp.getBoolean(have_new_notice, false);
    }

    public static void saveSpecialGoodsHasNew(SharedPreferences sp, boolean hasNew){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(have_new_special_goods, hasNew);
        editor.apply();
    }

    public static boolean getSpecialGoodsHasNew(SharedPreferences sp){
        return sp.getBoolean(have_new_special_goods, false);
    }

    public static void saveUserMineInfo(SharedPreferences sp, String phone, String name, String portrait) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(user_mine_phone, phone);
        editor.putString(user_mine_name, name);
        editor.putString(user_mine_portrait, portrait);
        editor.apply();
    }

    /**
     * Returns phone, name, portrait, in that order, with "" for any field that was never saved.
     */
    public static String[] getUserMineInfo(SharedPreferences sp) {
        String userMinePhone = sp.getString(user_mine_phone, "");
        String userMineName = sp.getString(user_mine_name, "");
        String userMinePortrait = sp.getString(user_mine_portrait, "");

        return new String[]{userMinePhone, userMineName, userMinePortrait};
    }

    public static void saveApp7788Info(SharedPreferences sp, String servicePhone) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(app_service_phone, servicePhone);
        editor.apply();
    }

    public static String getApp7788Info4ServicePhone(SharedPreferences sp) {
        return sp.getString(app_service_phone, "");
    }

    /**
     * Saving the content also raises the show flag in the same edit, so getShowAuthFailed returns
     * true until saveShowAuthFailedDialog lowers it.
     */
    public static void saveAuthFailed(SharedPreferences sp, String content){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(auth_failed_content, content);
        editor.putBoolean(show_auth_failed_content, true);
        editor.apply();
    }

    /**
     * Clears only the show flag. The stored content stays readable through getAuthFailedContent.
     */
    public static void saveShowAuthFailedDialog(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(show_auth_failed_content, false);
        editor.apply();
    }

    public static boolean getShowAuthFailed(SharedPreferences sp){
        return sp.getBoolean(show_auth_failed_content, false);
    }

    public static String getAuthFailedContent(SharedPreferences sp){
        return sp.getString(auth_failed_content, "");
    }

    /**
     * Returns "" when nothing is stored under current_source_id.
     */
    public static String getCurrentSourceId(SharedPreferences sp){
        return sp.getString(current_source_id, "");
    }

    /**
     * The three car fields are written in one edit. getUserCarInfo reads them back in this same
     * order.
     */
    public static void saveUserCarInfo(SharedPreferences sp, String plate, String carLength, String vehicleType) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(user_car_plate, plate);
        editor.putString(user_car_length, carLength);
        editor.putString(user_car_type, vehicleType);
        editor.apply();
    }

    /**
     * Order is plate, car length, vehicle type; unset fields are "".
     */
    public static String[] getUserCarInfo(SharedPreferences sp) {
        return new String[]{sp.getString(user_car_plate, ""), sp.getString(user_car_length, ""),
                sp.getString(user_car_type, "")};
    }

    public static void saveGuidePublish(SharedPreferences sp, boolean shown){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(guide_publish, shown);
        editor.apply();
    }

    /**
     * Stored as an int. The value's meaning follows the key's trailing comment, the version of the
     * welcome guide that was seen.
     */
    public static void saveWelcomeGuideVersion(SharedPreferences sp, int versionCode){
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(welcome_guide_version, versionCode);
        editor.apply();
    }
}
