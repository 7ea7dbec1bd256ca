/*
 * Keeps one lazily created instance that reads and writes user fields in the default
 * SharedPreferences, under literal keys. loginOut ends the session across RongIM, SpManager's
 * preferences, the push table, the app cache and the JPush alias. isLogin here checks the "uid"
 * key, while SpManager.isLogin checks the login header token in whatever preferences are passed to
 * it.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.db.SystemPushHelper;

import io.rong.imkit.RongIM;

import java.util.Map;

public class UserManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static   UserManager userManager;

    private UserManager(){}

    public static UserManager getInstance(){
        if (userManager==null){
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * Maps "name" to "nickname" and "profile_image_url" to "headimgurl". A gender of "男" is stored
     * as "1" and anything else as "2". The map must hold a non-null "gender", or equals throws a
     * NullPointerException.
     */
    public  void saveLoginUser(Context context,Map<String,String> user){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor  = preferences.edit();
        editor.putString("nickname",user.get("name"));
        editor.putString("sex",user.get("gender").equals("男")?"1":"2");
        editor.putString("headimgurl",user.get("profile_image_url"));
        editor.apply();
    }

    public AppUser getLoginUser(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        AppUser user = new AppUser();
        return  user;
    }

    /**
     * Stored under "api_token", which is the key getToken reads.
     */
    public void saveUserToken(Context context,String token){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor  = preferences.edit();
        editor.putString("api_token",token);
        editor.apply();
    }

    /**
     * Returns "" when unset, and isLogin depends on that value.
     */
    public  String  getUserId(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("uid","");
    }

    public  String  getToken(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("api_token","");
    }

    /**
     * The caller supplies the key, and "" comes back if nothing is stored under it.
     */
    public String  getUserLatLng(Context context, String key){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return  preferences.getString(key,"");
    }

    public String getUserInviteCode(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return  preferences.getString("invite_code","");
    }

    public boolean isLogin(Context context){
        return !TextUtils.isEmpty(getUserId(context));
    }

    /**
     * Logs out of RongIM first, then blanks SpManager's login keys and RongIM token, empties the
     * push table and clears the "user_auth" cache entry. Next, setAlias with sequence 2 and alias
     * "" clears the JPush alias, and the saved alias status is set to false. The
     * default-preferences "uid" key is not touched here.
     */
    public void loginOut(Context context, SharedPreferences sp) {
        RongIM.getInstance().logout();

        SpManager.clearLoginToken(sp);

        SystemPushHelper.getInstance().deleteTable();

        App.getInstance().setCache("user_auth", null);

        JPushInterface.setAlias(context, 2, "");
        SpManager.saveAliasStatus(sp, false);
    }
}
