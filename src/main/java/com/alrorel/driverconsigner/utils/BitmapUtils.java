/*
 * Resolves picture and cache directories, fetches a bitmap over HTTP, writes bitmaps as JPEG at
 * full quality and crops a bitmap to a centred circle. Both save methods open a stream in their
 * own directory and hand it to compressAndClose, which owns closing it. Paths are joined by plain
 * concatenation with no separator added, so a filename must start with one, e.g. "/a.jpg", to land
 * inside the directory.
 */
package com.alrorel.driverconsigner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description：压缩，加载bitmap,文件保存的工具类
 */
public class BitmapUtils {

    /**
     * 获取图片保存目录
     *
     * @param context
     * @return
     */
    public static String getPicFileDir(Context context) {
        // The app's own Pictures folder on external storage. It needs no storage permission and is
        // deleted along with the app.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
    }

    /**
     * 得到系统使用相机拍摄的照片的存在地址
     *
     * @return
     */
    public static String getSystemPhotoPath() {
        // Built by hand under the storage root, and unlike the other getters it ends with a slash.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/";
    }

    /**
     * 得到缓存路径
     *
     * @param context
     * @return
     */
    public static String getPicCahceDir(Context context) {
        return context.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * 获取路径目录 DCIM
     *
     * @return
     */
    public static String getDCIMDir() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Log.e("----DCIM-----", "DCIM : " +dcim.getAbsolutePath());
        return dcim.getAbsolutePath();
    }

    /**
     * 把Bitmap保存到指定的文件中
     */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream stream = null;
        try {
            String path = getPicFileDir(context);
            // path has no trailing separator, so filename must supply it.
            stream = new FileOutputStream(path + filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return compressAndClose(bitmap, format, stream);
    }

    /**
     * @param path
     * @return
     */
    public static File getFileFromLocal(String path) {
        return new File(path.trim());
    }

    /**
     * 根据url返回bitmap
     *
     * @param url
     * @return
     */
    public static Bitmap returnBitmap(String url) {
        // Blocking network I/O, so it must run off the main thread, where Android throws
        // NetworkOnMainThreadException. It returns null for a malformed URL, an I/O failure, or
        // data BitmapFactory cannot decode.
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 在当前系统的DCIM目录下保存或者更新图片
     */
    public static boolean saveBitmapTofile(Context context, Bitmap bitmap, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileOutputStream stream = null;
        try {
            String path = getDCIMDir();
            // The DCIM path has no trailing separator either, and a file already at this name is
            // overwritten.
            stream = new FileOutputStream(path + filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return compressAndClose(bitmap, format, stream);
    }

    private static boolean compressAndClose(Bitmap bitmap, Bitmap.CompressFormat format, FileOutputStream stream) {
        boolean saved = false;
        try {
            // Quality 100 keeps the most detail JPEG allows, at the cost of file size.
            saved = bitmap.compress(format, 100, stream);
        } finally {
            try {
                // The close runs even if compress throws. A failed close turns the result to
                // false, because the written data may not have been flushed.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            }
        }
        return saved;
    }

    /**
     * Keeps the pixels inside the largest centred circle; the output has the source size, with
     * everything else transparent. For 300x200, left = 50, right = 250 and radius = 100, giving a
     * 200 px circle centred horizontally.
     */
    protected static Bitmap makeRoundCorner(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 控制圆角大小
        float roundSize = height / 2;
        int left = 0, top = 0, right = width, bottom = height;
        // 控制位图截取
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
        } else if (height > width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;
            roundSize = width / 2;
        }

        Bitmap output;
        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(left, top, right, bottom);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starts fully transparent so areas outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundSize, roundSize, paint);
        // SRC_IN draws the source only where the circle was painted, so the circle's colour acts
        // purely as a mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
