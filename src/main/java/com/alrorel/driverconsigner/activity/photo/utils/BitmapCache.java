/*
 * displayBmp first tries the in-memory cache and, on a hit, calls back at once on the caller's
 * thread. On a miss it blanks the view and queues a decode on a two-thread pool shared by all
 * instances. decode reads the image bounds first to choose a power-of-two sample size.
 */
package com.alrorel.driverconsigner.activity.photo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnail loader: decodes off the main thread (the thumbnail file if there is one, else the
 * picture scaled down to about 256 px), keeps the results in memory by source path and hands
 * them to the callback on the main thread with the source path as params[0].
 */
public class BitmapCache {

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private static final int SIZE = 256;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void displayBmp(ImageView iv, String thumbPath, String sourcePath, ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) return;
        // The key is the source path, falling back to the thumbnail path only when there is no
        // source path.
        String key = TextUtils.isEmpty(sourcePath) ? thumbPath : sourcePath;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            callback.imageLoad(iv, cached, sourcePath);
            return;
        }
        // Clears whatever a recycled view showed before the new image arrives.
        iv.setImageBitmap(null);
        executor.execute(() -> {
            boolean hasThumb = !TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists();
            Bitmap bitmap = decode(hasThumb ? thumbPath : sourcePath);
            if (bitmap != null) cache.put(key, bitmap);
            // The callback still runs when decoding failed, with a null bitmap.
            handler.post(() -> callback.imageLoad(iv, bitmap, sourcePath));
        });
    }

    private static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample halves the size while both sides stay at least 256, so a 1000x800 picture
        // gets sample 2 and decodes to 500x400. If the bounds could not be read, the sizes are -1
        // and the sample stays 1.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
