/*
 * Builds a fresh or reused TextView for each row, restyling it each time, and keeps a
 * DataSetObservable that observers register with and unregister from. Subclasses supply the item
 * count and the text for each index.
 */
package com.alrorel.driverconsigner.view.wheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are one-line centred TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private final DataSetObservable mObservable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range gives null, which WheelView.buildItems skips.
        if (index < 0 || index >= getItemsCount()) return null;
        // A TextView passed for reuse gets all the styling below again, so it always looks the
        // same as a new one.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8 dp in pixels for the screen's density, for example 24 px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF585858);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine();
        CharSequence text = getItemText(index);
        // A null text shows as an empty row.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Hands back whatever view was passed in, which may be null.
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
