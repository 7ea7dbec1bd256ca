/*
 * Builds a drop-down list of text rows under an anchor view. The constructor makes a wrap-content,
 * focusable popup that a tap on its background dismisses. init fills the container with rows and
 * highlights the row whose text equals the selected label, and show drops the list below the
 * anchor. init appends rows without clearing, so call it once per instance.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;

public class SpinnerPopupWindows extends PopupWindow {

    private Context mContext;
    private View root;

    public SpinnerPopupWindows(Context context) {
        this.mContext = context;

        root = View.inflate(context, R.layout.spinner_popup, null);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(root);

        root.setOnClickListener(view -> {
            if (isShowing()) {
                dismiss();
            }
        });
        setOnDismissListener(() -> {
        });
    }


    /**
     * width is in pixels and goes straight into each row's layout params; an empty item list gives
     * an empty popup.
     */
    public void init(int width, String selectedLabel, View.OnClickListener listener, String... item) {
        LinearLayout llItemContainer = root.findViewById(R.id.ll_itemContainer);
        ViewGroup.LayoutParams layoutParams;
        for (int i=0; i<item.length; i++) {
            TextView tvItem = (TextView) View.inflate(mContext, R.layout.item_spinner_select, null);
            tvItem.setText(item[i]);
            llItemContainer.addView(tvItem);
            int pixHeight = ADKDisplayUtil.dip2px(mContext, 40);
            int pixPadding = ADKDisplayUtil.dip2px(mContext, 8);
            // Params are set after addView and replace the defaults the row got when added, so
            // each row is width wide and 40 dp tall after dip2px.
            layoutParams = new LinearLayout.LayoutParams(width, pixHeight);
            tvItem.setLayoutParams(layoutParams);
            // Zero padding clears any padding the inflated row layout carries.
            tvItem.setPadding(0,0,0,0);
            // selectedLabel must be non-null because equals is called on it. Every matching item
            // is highlighted, and if none match, no row is.
            if (selectedLabel.equals(item[i])) {
                tvItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            // All rows share one listener, so it can tell rows apart only through the view it
            // receives, for example by its text.
            tvItem.setOnClickListener(listener);
        }
        DisplayMetrics screenWH = ADKDisplayUtil.getDisplayMetrics(mContext);
        int heightPopup = ADKDisplayUtil.dip2px(mContext, 170);
        int heightTitleBar = ADKDisplayUtil.dip2px(mContext, 12);
        int heightTabs = ADKDisplayUtil.dip2px(mContext, 24);
        int heightNavigationBar = ADKDisplayUtil.getNavigationBarHeight((Activity) mContext);
        int heightScreen = screenWH.heightPixels;
    }


    public void show(View parent) {
        // Shows the list directly below parent, aligned to its left edge.
        showAsDropDown(parent);
    }
}
