package com.alrorel.driverconsigner.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Loads a picture into a SimpleDraweeView, also one that is not on screen (a share card being
 * drawn to a bitmap), and tells the handler (message what) once it is set.
 */
public class FrescoDownloader {

    public void loadUri(Handler handler, Uri uri, int what, SimpleDraweeView view) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setUri(uri)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        handler.sendEmptyMessage(what);
                    }
                })
                .build();
        view.setController(controller);
        // A drawee view starts its request only when attached to a window.
        if (!ViewCompat.isAttachedToWindow(view)) controller.onAttach();
    }
}
