/*
 * Adapter base that keeps a bounded list of string choices. chooseOne toggles a value: a value
 * already in the list is removed. A new value is added after the removeUnlimited hook runs, up to
 * chooseMaxNum. Past that limit, isLoop evicts the first entry, or else a toast reports the limit.
 */
package com.alrorel.driverconsigner.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.alrorel.driverconsigner.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChooseBaseAdapter extends BaseAdapter {

    protected Context context;
    protected List<String> chooseList;
    protected int chooseMaxNum;
    protected boolean isLoop;

    public ChooseBaseAdapter(Context context, int chooseMaxNum, boolean isLoop) {
        this.context = context;
        this.chooseMaxNum = chooseMaxNum;
        this.isLoop = isLoop;
        this.chooseList = new ArrayList<>();
    }

    /**
     * Example with chooseMaxNum 3 and isLoop set: ["1","2","3"] plus "4" gives ["2","3","4"];
     * choosing "2" again only removes it.
     */
    public void chooseOne(String choose) {
        int index = isHave(choose);
        if (index == -1) {
            removeUnlimited();
            if (chooseList.size() < chooseMaxNum) {
                addLast(choose);
            } else if (isLoop) {
                removeFirst();
                addLast(choose);
            } else {
                ToastUtil.showShort(context, MessageFormat.format("最多只能选择{0}项", chooseMaxNum));
            }
        } else {
            chooseList.remove(index);
        }
    }

    public void removeUnlimited() {

    }


    private void removeFirst() {
        chooseList.remove(0);
    }

    public void removeAll() {
        chooseList.clear();
    }


    private void addLast(String choose) {
        chooseList.add(choose);
    }

    public int isHave(String str) {
        int index = -1;
        int size = chooseList.size();
        for (int i = 0; i < size; i++) {
            if (chooseList.get(i).equals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sorts the shared list in place by integer value, so every entry must parse as an int or a
     * NumberFormatException is thrown; after sorting, loop eviction drops the smallest value
     * rather than the oldest.
     */
    public List<String> getChooseList() {
        Collections.sort(chooseList, (o1, o2) -> {
            if (Integer.parseInt(o1) > Integer.parseInt(o2)) {
                return 1;
            } else if (Integer.parseInt(o1) < Integer.parseInt(o2)) {
                return -1;
            }
            return 0;
        });
        return chooseList;
    }

}
