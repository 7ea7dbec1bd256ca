/*
 * Holds two SharedPreferences key names, each equal to its constant name.
 */
package com.alrorel.driverconsigner.setting;

public interface PreferencesConstant {
    //第一次允许初始化弹框
    String isFirstDialogAllowAlias = "isFirstDialogAllowAlias";
    //是否允许初始化
    String isSetAlias = "isSetAlias";

}
