/*
 * Builds a row of square Fresco image views, three per screen width, from an array of image URI
 * strings, and opens ViewPagerLargeImageGallery when one is tapped. The tap passes the whole
 * array, the tapped position and the download flag given to the constructor, so the gallery is
 * handed every image and not just the tapped one.
 */
package com.alrorel.driverconsigner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.ViewPagerLargeImageGallery;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 横向滚动图片-适配器
 *
 */
public class HorizontalScrollPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private String[] photoDataList;
    /**
     * Only forwarded to the gallery as the "boolean_is_show_download" extra; nothing else in the
     * adapter reads it.
     */
    private boolean isAllowDownloadPic;
    private final int margins;
    private final int imgWidth;

    public HorizontalScrollPhotoAdapter(Context context, String[] photoDataList, boolean isAllowDownloadPic) {
        this.photoDataList = photoDataList;
        this.mContext = context;
        this.isAllowDownloadPic = isAllowDownloadPic;
        int minMargin = ADKDisplayUtil.dip2px(mContext, 56);
        margins = ADKDisplayUtil.dip2px(mContext, 8);
        // E.g. a 1080-pixel-wide screen where 56 dp is 168 px gives (1080 - 168) / 3 = 304 px per
        // side.
        imgWidth = (ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels - minMargin) / 3;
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

        View view = View.inflate(mContext, R.layout.item_simple_drawee_view, null);

        // 图片
        SimpleDraweeView photoView = view.findViewById(R.id.img_isdv_photo);
        // 设置图片
        photoView.setImageURI(Uri.parse(photoDataList[position]));
        // 修改图片宽高
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        lp.setMargins(0, 0, margins, 0);
        photoView.setLayoutParams(lp);

        // The listener sits on the whole row, and the lambda captures this call's position, so
        // each row opens the gallery at its own index.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
            intent.putExtra("arr_string", photoDataList);
            intent.putExtra("int_index", position);
            intent.putExtra("boolean_is_show_download", isAllowDownloadPic);
            mContext.startActivity(intent);
            // 动画效果
            ((Activity) mContext).overridePendingTransition(R.anim.gallery_in, 0);
        });

        return view;
    }
}
