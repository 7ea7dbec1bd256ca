package com.alrorel.driverconsigner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Renders an off-screen view (the share card) to a picture file.
 */
public class CreatePicUtils {

    /**
     * Lays the view out at screen width and its natural height and draws it on white.
     */
    public static Bitmap view2Bitmap(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG in the app's pictures directory; returns its path, or null.
     */
    public String saveBitmap(Context context, Bitmap bitmap) {
        String name = "/share_" + System.currentTimeMillis() + ".jpg";
        return BitmapUtils.saveBitmapToFile(context, bitmap, name) ? BitmapUtils.getPicFileDir(context) + name : null;
    }
}
