package com.alrorel.driverconsigner.activity.camera;

import android.graphics.Bitmap;

import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.utils.BitmapUtils;

/**
 * Saves camera shots as JPEG files in the app's pictures directory.
 */
public class FileUtil {

    private static volatile String imgPath;

    public static void saveBitmap(Bitmap bitmap) {
        String name = "/camera_" + System.currentTimeMillis() + ".jpg";
        if (BitmapUtils.saveBitmapToFile(App.getInstance(), bitmap, name)) {
            imgPath = BitmapUtils.getPicFileDir(App.getInstance()) + name;
        }
    }

    /**
     * Path of the last picture saveBitmap wrote.
     */
    public static String getImgPath() {
        return imgPath;
    }
}
