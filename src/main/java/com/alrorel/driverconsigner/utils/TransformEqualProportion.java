/*
 * Picasso calls transform for each loaded bitmap and uses key to tell apart cached results for
 * different target widths.
 */
package com.alrorel.driverconsigner.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales the picture to targetWidth px, keeping its aspect ratio.
 */
public class TransformEqualProportion implements Transformation {

    private final int targetWidth;

    public TransformEqualProportion(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (targetWidth <= 0 || source.getWidth() == targetWidth) return source;
        // The height keeps the ratio: 800x600 with targetWidth 400 gives 600 * 400 / 800 = 300,
        // and it never goes below 1.
        int targetHeight = Math.max(1, Math.round(source.getHeight() * (float) targetWidth / source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        // The source is recycled only when a new bitmap replaced it, as Picasso expects of a
        // transformation.
        if (result != source) source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "equalProportion" + targetWidth;
    }
}
