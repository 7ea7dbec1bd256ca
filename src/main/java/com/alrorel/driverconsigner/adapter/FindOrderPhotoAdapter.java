/*
 * Supplies a list widget with one square image view per URI string in the array, each loaded
 * through Fresco and sized so that four fit across the screen.
 */
package com.alrorel.driverconsigner.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 找货源-图片适配器
 *
 */
@Deprecated
public class FindOrderPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private String[] photoDataList;
    private int margin;
    private int imgWidth;

    public FindOrderPhotoAdapter(Context context, String[] photoDataList) {
        this.photoDataList = photoDataList;
        this.mContext = context;
        margin = ADKDisplayUtil.dip2px(mContext, 4);
        int minMargin = ADKDisplayUtil.dip2px(mContext, 88);
        int paddings = ADKDisplayUtil.dip2px(mContext, 12);
        // Screen width minus the 88 dp and 12 dp allowances, split four ways; e.g. on a 1080-pixel
        // screen where those come to 264 and 36 px, each side is (1080 - 264 - 36) / 4 = 195 px,
        // with integer division dropping any remainder.
        imgWidth = (ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels - minMargin - paddings) / 4;
    }

    @Override
    public int getCount() {
        return photoDataList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not used; every call inflates a fresh row, so nothing carries over from a
        // previously shown position.
        View view = View.inflate(mContext, R.layout.item_simple_drawee_view, null);

        // 图片
        SimpleDraweeView photoView = view.findViewById(R.id.img_isdv_photo);
        // 加载图片
        photoView.setImageURI(Uri.parse(photoDataList[position]));
        // 修改宽高
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        // Right margin only, which spaces neighbouring images without indenting the first one.
        lp.setMargins(0, 0, margin, 0);
        photoView.setLayoutParams(lp);

        return view;
    }


}
