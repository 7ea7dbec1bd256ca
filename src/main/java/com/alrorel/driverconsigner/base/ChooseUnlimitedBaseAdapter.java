/*
 * Selection adapter whose removeUnlimited drops the "0" entry, so adding any new choice first
 * clears "0"; choosing "0" while it is selected still just toggles it off.
 */
package com.alrorel.driverconsigner.base;

import android.content.Context;

public abstract class ChooseUnlimitedBaseAdapter extends ChooseBaseAdapter {

    public ChooseUnlimitedBaseAdapter(Context context, int chooseMaxNum, boolean isLoop) {
        super(context, chooseMaxNum, isLoop);
    }

    /**
     * 选择区域时 :默认选择无限时，会删除一“不限”数据
     */
    @Override
    public void removeUnlimited() {
        if (chooseList.contains("0")) {
            chooseList.remove("0");
        }
    }

}
