package com.alrorel.driverconsigner.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that cuts the picture to a circle (round avatars).
 */
public class PicassoRoundTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap round = BitmapUtils.makeRoundCorner(source);
        if (round != source) source.recycle();
        return round;
    }

    @Override
    public String key() {
        return "round";
    }
}
