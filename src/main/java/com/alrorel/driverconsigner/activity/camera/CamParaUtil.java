/*
 * Opens an android.hardware.Camera and picks a preview size for it. Both open methods return null
 * instead of throwing when no camera can be opened, so callers must check the result. The size
 * helper keeps only exact 16:9 entries from the list the camera reports.
 */
package com.alrorel.driverconsigner.activity.camera;

import android.hardware.Camera;

import java.util.List;

public class CamParaUtil {
    /**
     * 只打开第一个后置摄像头
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            // Camera.open() with no id opens the first back-facing camera; any exception is
            // swallowed and null is returned.
            camera = Camera.open();
        } catch (Exception e) {
        }
        return camera;
    }

    /**
     * 根据传入的值打开不同的摄像头
     *
     * @param switchFace 310 打开后置摄像头，300 打开前置摄像头
     */
    public static Camera openCamera(int switchFace) {
        int numberOfCameras = Camera.getNumberOfCameras(); // get the number of cameras
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int FacingFront = -1;  //正面摄像头ID
        int FacingBack = -1;    //反面摄像头ID
        // Scans every camera id; if several cameras share a facing, the last id wins.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                //前置摄像头的ID
                FacingFront = i;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                //后置摄像头的ID
                FacingBack = i;
            }
        }
        // 310 goes straight to Camera.open(), not to the scanned back id. 300 opens only when a
        // front camera was found, and any other value returns null.
        if (switchFace == 310) {
            try {
                return Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (switchFace == 300 && FacingFront != -1) {
            try {
                return Camera.open(FacingFront);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 从尺寸列表中选出宽高比为16:9且宽度最大的尺寸
     *
     * @param previewSizes 需要判断的尺寸
     * @return 符合条件的尺寸，没有则为null
     */
    public static Camera.Size getBestSize(List<Camera.Size> previewSizes) {
        Camera.Size ratio169 = null;
        for (Camera.Size size : previewSizes) {
            // The float ratios are compared exactly: 1920x1080 gives 1.7777778, equal to 16f/9f,
            // so it passes, while 1920x1088 does not. An empty list returns null.
            if ((float) (size.width) / size.height == (float) 16 / 9) {
                if (ratio169 == null || size.width > ratio169.width) {
                    ratio169 = size;
                }
            }
        }
        return ratio169;
    }
}
