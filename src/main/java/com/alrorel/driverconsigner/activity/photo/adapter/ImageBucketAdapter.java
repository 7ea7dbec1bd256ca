/*
 * List adapter for album folders. Each row reuses the picture-grid item layout with its selection
 * mark hidden, shows the folder name and its picture count, and loads the folder's first picture
 * as the cover. Covers are loaded through a BitmapCache that belongs to this adapter.
 */
package com.alrorel.driverconsigner.activity.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.photo.domain.ImageBucket;
import com.alrorel.driverconsigner.activity.photo.domain.ImageItem;
import com.alrorel.driverconsigner.activity.photo.utils.BitmapCache;

import java.util.List;

/**
 * Album folders: cover picture (the newest) with "name(count)" under it.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImageBucket> dataList;
    private final BitmapCache cache = new BitmapCache();
    /**
     * Loads finish asynchronously while rows are recycled. A bitmap is shown only if the view's
     * tag still holds the path it was requested for, so a late result never lands on a row that
     * now shows a different folder.
     */
    private final BitmapCache.ImageCallback callback = (imageView, bitmap, params) -> {
        if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    };

    public ImageBucketAdapter(Context context, List<ImageBucket> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.photos_item_image_grid, null);
            // This runs only when a row is inflated; recycled rows already have the mark hidden.
            convertView.findViewById(R.id.img_iig_selected).setVisibility(View.GONE);
        }
        ImageView cover = convertView.findViewById(R.id.img_iig_imageView);
        TextView name = convertView.findViewById(R.id.item_image_grid_text);
        ImageBucket bucket = dataList.get(position);
        name.setText(bucket.bucketName + "(" + bucket.imageList.size() + ")");
        // AlbumHelper creates a bucket only together with its first picture, so for its lists
        // index 0 exists and holds the newest picture.
        ImageItem item = bucket.imageList.get(0);
        cover.setTag(item.imagePath);
        cache.displayBmp(cover, item.thumbPath, item.imagePath, callback);
        return convertView;
    }
}
