/*
 * Compresses one image file asynchronously through the me.shouheng.compress library and reports
 * the outcome to a CompressCallback. compress sets up a listener, a time-plus-UUID output name,
 * quality 80, the Luban strategy and the value 500 passed to setIgnoreSize, then launches the job.
 * The caller's type string is handed back unchanged with the result, so one callback can tell its
 * jobs apart.
 */
package com.alrorel.driverconsigner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.UUID;

import me.shouheng.compress.Compress;
import me.shouheng.compress.listener.CompressListener;
import me.shouheng.compress.naming.CacheNameFactory;
import me.shouheng.compress.strategy.Strategies;

public class Compressor {

    private static String TAG = "Compressor";

    private static final int B2KB = 1000;

    public static final int MAX_LENGTH = 500;

    private static String cacheFolderName = "/upload_cache";

    /**
     * The only instance state; it is handed to the library on every compress call.
     */
    private Context mContext;

    public Compressor(Context context) {
        super();
        mContext = context;
    }

    /**
     * Returns at once. The callback fires later from the library's listener: onSuccess gets the
     * output file and this call's type, onError gets the failure.
     */
    public void compress(File file, String type, CompressCallback callback) {

        Compress.Companion.with(mContext, file)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        Log.e(TAG, "开始压缩: " + file.toString());
                    }

                    @Override
                    public void onSuccess(File file) {
                        // This file parameter shadows the method's, so here it is the compressed
                        // output, not the source.
                        Log.e(TAG, "压缩成功后的路径: " + file.toString());
                        callback.onSuccess(file, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Here file is the source, because onError has no file parameter of its
                        // own.
                        Log.e(TAG, "压缩失败 ---> " + file.toString());
                        callback.onError(e);
                    }
                })
                .setCacheNameFactory(new CacheNameFactory() {
                    @Override
                    public String getFileName(Bitmap.CompressFormat format) {
                        // Output names come from the current milliseconds plus a random
                        // suffix, so calls in the same millisecond get distinct names.
                        return System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg";
                    }
                })
                .setQuality(80)
                .strategy(Strategies.INSTANCE.luban())
                .setIgnoreSize(MAX_LENGTH, false)
                .launch();
    }

    /**
     * Whole KB of 1000 bytes, truncated: 1999 bytes gives 1.
     */
    public static long getFileLength(String sourcePath) {
        long length = new File(sourcePath).length();
        MyLog.e(TAG, "压缩前 kb length >> " + length / B2KB);
        return length / B2KB;
    }

    /**
     * Returns the folder path without a trailing separator.
     */
    private static String getCompressCacheDir(Context context) {
        String dir = context.getExternalCacheDir().getAbsolutePath() + cacheFolderName;
        File cacheFile = new File(dir);
        cacheFile.mkdir();
        return dir;
    }

    /**
     * 压缩回调
     */
    public interface CompressCallback {

        /**
         * type is the string given to compress for this job.
         */
        void onSuccess(File file, String type);

        void onError(Throwable throwable);
    }
}
