/*
 * Shrinks an image file into an upload_cache folder under the external cache directory and returns
 * the new path. It also reports image dimensions and file sizes, and empties that folder. compress
 * picks a decode sample size from the file size in 500 KB steps and writes JPEG to a file with the
 * source's name. compress is synchronized on the class, so concurrent calls run one at a time.
 */
package com.alrorel.driverconsigner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 压缩图片工具类
 */

public class CompressUtil {

    private static String TAG = "CompressUtil";

    /**
     * Kilobytes here are 1000 bytes, not 1024.
     */
    private static final int B2KB = 1000;

    /**
     * 每一倍缩放对应的文件大小，单位 kb
     */
    public static final float MAX_LENGTH = 500f;


    /**
     * Has a leading slash because it is appended directly to a path without a trailing separator.
     */
    private static String cacheFolderName = "/upload_cache";

    /**
     * 图片压缩  <p/>
     *
     * @param context    上下文参数  <p/>
     * @param sourcePath 压缩文件源路径
     * @return 压缩后的文件路径，失败时返回 null
     */
    public static synchronized String compress(Context context, String sourcePath) {
        String savePath = getCompressCacheDir(context);
        /*
         * 压缩前文件大小
         */
        long length = new File(sourcePath).length();
        MyLog.e(TAG, "压缩前 kb length >> " + length / B2KB);

        String fileName = getFileName(sourcePath);

        // The output keeps the source's file name, so two sources with the same name overwrite
        // each other's output.
        File targetFile = new File(savePath + File.separator + fileName);

        MyLog.e(TAG, "targetFile >> " + targetFile.toString());

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options); // 此时返回的bitmap为null
            options.inJustDecodeBounds = false;
            // For 1800 KB, floor(1800 / 500) = 3. BitmapFactory rounds a sample size down to a
            // power of two, so the decode reads every second pixel in each direction.
            options.inSampleSize = getMultiple(length / B2KB);
            Bitmap bit = BitmapFactory.decodeFile(sourcePath, options);
            // Null when the file cannot be decoded as an image.
            if (bit == null) {
                return null;
            }
            FileOutputStream fos = new FileOutputStream(targetFile);
            MyLog.e(TAG, "目标图片 w = " + bit.getWidth() + ", handler = " + bit.getHeight());

            int multiple = getMultiple(length / B2KB);

            int width = bit.getWidth() / multiple;
            int height = bit.getHeight() / multiple;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bit, bit.getWidth(), bit.getHeight(), true);

            int quality = getCompressQuality(length / B2KB);

            // Written at quality 100, so the size reduction comes only from the sampled decode.
            boolean isCompressed = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            if (isCompressed) {

                //压缩后文件大小
                File file2 = new File(savePath + File.separator + fileName);
                long length2 = file2.length();


                MyLog.e(TAG, "压缩后 kb length >> " + length2 / B2KB);


                //Recycle
                scaledBitmap.recycle();

                return file2.toString();
            } else {
                scaledBitmap.recycle();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the text after the last '/'; a path with no '/' comes back whole.
     */
    private static String getFileName(String sourcePath) {
        String[] split = sourcePath.split("/");
        return split[split.length - 1];
    }

    /**
     * 缩放的倍数
     * <p>
     * 逻辑 ： 按照 每一倍 500kb 来计算，得到最终的压缩倍数，500kb以下为 1，最大为 4。
     * <p>
     * 缩放倍数越大越模糊
     *
     * @param length
     * @return
     */
    private static int getMultiple(float length) {
        // For example, 499 KB gives 0, raised to 1; 2600 KB gives 5, capped at 4.
        int multiple = (int) Math.floor(length / (float) MAX_LENGTH);
        if (multiple < 1) {
            return 1;
        }
        if (multiple > 4) {
            return 4;
        }
        return multiple;
    }

    /**
     * 获取图片宽高
     *
     * @param sourcePath
     * @return 宽 + "x" + 高
     */
    public static String getWH(String sourcePath) {
        Log.e(TAG, "修改后图片路径 sourcePath = " + sourcePath);
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, op);
        op.inJustDecodeBounds = false;
        op.inSampleSize = 1;
        int w = op.outWidth;
        int h = op.outHeight;
        MyLog.e(TAG, "修改后的宽高 op.outWidth = " + w + " ,, op.outHeight = " + h);
        return op.outWidth + "" + "x" + op.outHeight + "";
    }

    /**
     * 获取文件大小
     *
     * @param sourcePath
     * @return
     */
    public static long getFileLength(String sourcePath) {
        // The result is truncated to whole KB, so 1999 bytes gives 1.
        long length = new File(sourcePath).length();
        MyLog.e(TAG, "压缩前 kb length >> " + length / B2KB);
        return length / B2KB;
    }

    /**
     * mkdir creates only the last folder level and has no effect if it already exists.
     */
    private static String getCompressCacheDir(Context context) {
        String dir = context.getExternalCacheDir().getAbsolutePath() + cacheFolderName;
        File cacheFile = new File(dir);
        cacheFile.mkdir();
        return dir;
    }

    /**
     * 删除压缩生成的缓存文件
     *
     * @param context
     */
    public static void deleteCacheDir(Context context) {
        // Deletes each direct child. Subfolders that still hold files remain, because File.delete
        // removes only files and empty folders.
        String savePath = getCompressCacheDir(context);
        File file = new File(savePath);
        File[] files = file.listFiles();
        List<File> fileList = new ArrayList<>(Arrays.asList(files));
        int length = fileList.size();
        for (int i = 0; i < length; i++) {
            File f = fileList.remove(0);
            //删除文件（目录方法）
            f.delete();
        }
    }

    /**
     * 根据文件大小计算压缩质量
     *
     * @param length
     * @return
     */
    private static int getCompressQuality(float length) {
        // For 1000 KB, 100 / (1000 / 500) = 50; below 500 KB the value rises above 100, e.g. 250
        // KB gives 200.
        int compress_quality = 100;
        int quality = (int) (compress_quality / (length / MAX_LENGTH));
        return quality;
    }


}
