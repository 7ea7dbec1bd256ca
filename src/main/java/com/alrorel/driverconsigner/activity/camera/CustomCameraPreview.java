/*
 * Holds at most one open Camera in camera, which every method checks before use; null means there
 * is nothing to stop, focus or shoot. Opening goes through startPreview, which sets sizes, focus
 * and orientation before attaching the preview to this view's holder.
 */
package com.alrorel.driverconsigner.activity.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview surface. It opens the camera chosen with setSwitchCamera (back by default, codes
 * as CamParaUtil) when the surface appears and releases it when the surface goes.
 */
public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CustomCameraPreview";
    private Camera camera;
    private int switchCamera = 310;

    public CustomCameraPreview(Context context) {
        this(context, null);
    }

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 300 front camera, 310 back camera; an open camera is swapped at once.
     */
    public void setSwitchCamera(int switchCamera) {
        this.switchCamera = switchCamera;
        // Reopens only when a camera is already open; otherwise the new code takes effect on the
        // next surfaceCreated.
        if (camera != null) {
            release();
            startPreview(getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        camera = CamParaUtil.openCamera(switchCamera);
        // openCamera may return null; camera then stays null, so focus, takePhoto and release all
        // do nothing.
        if (camera == null) {
            Log.e(TAG, "camera " + switchCamera + " cannot be opened");
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // CamParaUtil picks the preview and picture sizes; a null choice leaves the device
            // default in place.
            Camera.Size preview = CamParaUtil.getBestSize(parameters.getSupportedPreviewSizes());
            if (preview != null) parameters.setPreviewSize(preview.width, preview.height);
            Camera.Size picture = CamParaUtil.getBestSize(parameters.getSupportedPictureSizes());
            if (picture != null) parameters.setPictureSize(picture.width, picture.height);
            // Auto focus is set only when listed as supported, since an unsupported mode could
            // make setParameters fail.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // In portrait the preview is turned 90 degrees; in landscape it keeps its default
            // orientation.
            if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure is only logged; the camera opened above stays assigned and is released
            // with the surface.
            Log.e(TAG, "preview failed", e);
        }
    }

    public void focus() {
        if (camera == null) return;
        try {
            // A null callback starts focusing without reporting the result.
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            Log.e(TAG, "focus failed", e);
        }
    }

    public void takePhoto(Camera.PictureCallback callback) {
        if (camera != null) camera.takePicture(null, null, callback);
    }

    public void release() {
        if (camera != null) {
            // Preview stops before release, and nulling camera lets surfaceCreated open a new one
            // later.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The null check avoids opening a second camera while one is still held.
        if (camera == null) startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }
}
