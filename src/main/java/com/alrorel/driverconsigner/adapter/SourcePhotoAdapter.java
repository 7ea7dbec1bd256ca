/*
 * Shows one square ImageView per image URL, loaded by Picasso with a fallback drawable on error,
 * and opens ViewPagerLargeImageGallery at the tapped index with the whole array. It sends no
 * download flag, and it attaches the tap to the image view instead of the whole row.
 */
package com.alrorel.driverconsigner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.ViewPagerLargeImageGallery;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.squareup.picasso.Picasso;

/**
 * 货源图片
 *
 */
public class SourcePhotoAdapter extends BaseAdapter {

    private Context mContext;
    private String[] photoDataList;
    private int margins;
    private int imgWidth;

    public SourcePhotoAdapter(Context context, String[] photoDataList) {
        this.mContext = context;
        this.photoDataList = photoDataList;
        int minus = ADKDisplayUtil.dip2px(mContext, 48);
        margins = ADKDisplayUtil.dip2px(mContext, 8);
        imgWidth = (ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels - minus) / 3;
        // The 36 is taken off in raw pixels, not dp, so the gap it leaves depends on screen
        // density; e.g. 1080 px wide with 48 dp = 144 px gives (1080 - 144) / 3 = 312, then 276.
        imgWidth = imgWidth - 36;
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

        View view = View.inflate(mContext, R.layout.item_imageview, null);

        // 图片
        ImageView photoView = view.findViewById(R.id.img_isdv_photo);
        // 设置图片
        Picasso.with(mContext).load(photoDataList[position]).error(R.drawable.bg_default_pic).into(photoView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        lp.setMargins(0, 0, margins, 0);
        photoView.setLayoutParams(lp);

        // Only the image view reacts to taps, so its margin area does not open the gallery.
        photoView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
            intent.putExtra("arr_string", photoDataList);
            intent.putExtra("int_index", position);
            mContext.startActivity(intent);
            // 动画效果
            ((Activity) mContext).overridePendingTransition(R.anim.gallery_in, 0);
        });


        return view;
    }


}
