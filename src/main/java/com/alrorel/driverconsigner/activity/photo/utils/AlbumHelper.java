/*
 * Singleton scan of MediaStore images. init must set the content resolver before the first call to
 * getImagesBucketList. scan then maps thumbnail ids to paths, walks the images newest first and
 * groups them by bucket id. The result is cached until a caller asks for a refresh.
 */
package com.alrorel.driverconsigner.activity.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alrorel.driverconsigner.activity.photo.domain.ImageBucket;
import com.alrorel.driverconsigner.activity.photo.domain.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore, newest first, grouped by folder.
 */
public class AlbumHelper {

    /**
     * Shared by every caller, so each returned list holds the same ImageBucket objects until the
     * next refresh.
     */
    private static final AlbumHelper instance = new AlbumHelper();
    private ContentResolver contentResolver;
    private List<ImageBucket> buckets;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * The folders with at least one picture, in the order of their newest picture; the scan is
     * reused unless refresh is true. The list is a fresh copy each call.
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || buckets == null) {
            buckets = scan();
        }
        return new ArrayList<>(buckets);
    }

    private List<ImageBucket> scan() {
        // Maps an image id to its thumbnail file path; images without a thumbnail row get a null
        // thumbPath.
        Map<String, String> thumbs = new HashMap<>();
        Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        // A null cursor leaves this map empty, so every thumbPath comes out null.
        if (cursor != null) {
            while (cursor.moveToNext()) thumbs.put(cursor.getString(0), cursor.getString(1));
            cursor.close();
        }
        Map<String, ImageBucket> byFolder = new LinkedHashMap<>();
        // Sorting by DATE_MODIFIED descending makes each bucket's first item its newest picture.
        // Because LinkedHashMap keeps insertion order, the buckets come out in the order in which
        // their newest pictures appear.
        cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped, and a bucket is only created for a row
                // that is kept, so no bucket is empty.
                if (cursor.getString(1) == null) continue;
                ImageBucket bucket = byFolder.get(cursor.getString(2));
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(3) == null ? "" : cursor.getString(3);
                    byFolder.put(cursor.getString(2), bucket);
                }
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(1);
                item.thumbPath = thumbs.get(cursor.getString(0));
                bucket.imageList.add(item);
            }
            cursor.close();
        }
        return new ArrayList<>(byFolder.values());
    }
}
