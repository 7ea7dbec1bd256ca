package com.alrorel.driverconsigner.activity.camera_album.helper;

import android.content.Context;

import com.alrorel.driverconsigner.activity.photo.domain.ImageBucket;
import com.alrorel.driverconsigner.activity.photo.domain.ImageItem;
import com.alrorel.driverconsigner.activity.photo.utils.AlbumHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera picker's view of the MediaStore scan that AlbumHelper does for the album picker.
 */
public class ImageUtils {

    /**
     * Albums keyed by folder path, newest first; the folder paths are added to paths.
     */
    public static Map<String, Album> findGalleries(Context context, List<String> paths) {
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(context.getApplicationContext());
        Map<String, Album> albums = new LinkedHashMap<>();
        for (ImageBucket bucket : helper.getImagesBucketList(true)) {
            for (ImageItem item : bucket.imageList) {
                String folder = new File(item.imagePath).getParent();
                Album album = albums.get(folder);
                if (album == null) {
                    album = new Album();
                    albums.put(folder, album);
                    paths.add(folder);
                }
                album.getPhotos().add(new PhotoItem(item.imagePath, new File(item.imagePath).lastModified()));
            }
        }
        return albums;
    }
}
