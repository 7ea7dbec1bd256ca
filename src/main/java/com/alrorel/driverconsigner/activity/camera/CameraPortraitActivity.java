/*
 * Portrait capture screen, marked deprecated, that shows a 9:16 preview, takes one picture, crops
 * it to a guide area and returns the saved path. The int_open_camera_type extra, read in initView
 * before initScreen, chooses the camera through setSwitchCamera; it later also chooses the
 * mirroring and the result key. Only 20 and 32 are handled. The shutter runs takePhoto, whose
 * callback decodes the JPEG on a new thread, turns landscape frames upright, crops, mirrors
 * front-camera shots, saves and finishes with RESULT_OK.
 */
package com.alrorel.driverconsigner.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;

import java.text.MessageFormat;

@Deprecated
public class CameraPortraitActivity extends BaseActivity {
    @BindView(R.id.camera_surface)
    CustomCameraPreview customCameraPreview;
    @BindView(R.id.camera_crop_container)
    LinearLayout containerView;
    @BindView(R.id.img_camera_tips)
    ImageView imgTipsView;
    @BindView(R.id.camera_close)
    ImageView cameraClose;
    @BindView(R.id.camera_take)
    ImageView cameraTake;
    @BindView(R.id.camera_option)
    LinearLayout cameraOption;

    /**
     * Document type from the intent. 20 uses the front camera (300) and is mirrored; 32 uses the
     * back camera (310) with the company card guide. Any other value, including the default 0,
     * skips setSwitchCamera and returns nothing.
     */
    private int intentOpenCamera;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_camera_portrait;
    }

    @Override
    protected void initView() {
        intentOpenCamera = getIntent().getIntExtra("int_open_camera_type", 0);
        if (intentOpenCamera == 20) {
            customCameraPreview.setSwitchCamera(300);
        } else if (intentOpenCamera == 32) {
            customCameraPreview.setSwitchCamera(310);
        }
        initScreen();
    }

    private void initScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenShortSize = Math.min(dm.widthPixels, dm.heightPixels);
        // The preview is the short side wide and 16/9 of it tall: 1080 gives 1080x1920, centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) screenShortSize, (int) (16f * screenShortSize / 9f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        customCameraPreview.setLayoutParams(params);

        // Same guide sizing as the landscape screen, turned on its side. For 1080 the guide width
        // of 1292 becomes the container's height, while the guide image itself is sized to the
        // full screen.
        float imgTipsHeight = (int) (screenShortSize * 0.75);
        int imgTipsWidth = (int) (imgTipsHeight * 75f / 47f);
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgTipsWidth);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        containerView.setLayoutParams(layoutParams0);
        imgTipsView.setLayoutParams(layoutParams1);
        if (intentOpenCamera == 32) {
            imgTipsView.setImageResource(R.drawable.ic_camera_auth_company_card);
        }

        customCameraPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customCameraPreview.focus();
            }
        });

        cameraClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cameraTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        // Hiding the buttons and disabling the preview block further shutter presses and
        // tap-to-focus during capture.
        cameraOption.setVisibility(View.GONE);
        customCameraPreview.setEnabled(false);
        customCameraPreview.takePhoto(new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                new Thread(() -> {
                    Bitmap bitmap = null;
                    if (data != null) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // The preview stops only when a picture arrived; without one the screen
                        // keeps its buttons hidden and returns nothing.
                        camera.stopPreview();
                    }
                    if (bitmap != null) {
                        // Crop edges as fractions of the preview. Left subtracts the preview's
                        // left offset, while right divides the container's right edge by the
                        // preview width alone. Top and bottom are clamped to 0..1 so the vertical
                        // range stays within the photo.
                        float left = ((float) containerView.getLeft() - (float) customCameraPreview.getLeft()) / (float) customCameraPreview.getWidth();
                        float top = Math.max(0f, (float) imgTipsView.getTop() / (float) customCameraPreview.getHeight());
                        float right = (float) containerView.getRight() / (float) customCameraPreview.getWidth();
                        float bottom = Math.min(1f, (float) imgTipsView.getBottom() / (float) customCameraPreview.getHeight());

                        Log.e(TAG, MessageFormat.format("left={0}, top={1}, right={2}, bottom={3}",
                                left, top, right, bottom));
                        Log.e(TAG, MessageFormat.format("bitmap width={0}, height={1}",
                                bitmap.getWidth(), bitmap.getHeight()));

                        // Applied only to the final cut, not to the rotation below.
                        Matrix matrix = new Matrix();
                        if (intentOpenCamera == 20) {
                            matrix.postScale(-1, 1); //镜像水平翻转
                        }

                        int[] location = new int[2];
                        imgTipsView.getLocationOnScreen(location);
                        int[] location2 = new int[2];
                        cameraOption.getLocationOnScreen(location2);
                        int t = location2[1];
                        int b = location[1];
                        Log.e(TAG, MessageFormat.format("location[0]={0}, location[1]={1}",
                                location[0], location[1]));
                        Log.e(TAG, MessageFormat.format("location2[0]={0}, location2[1]={1}",
                                location2[0], location2[1]));
                        Log.e(TAG, MessageFormat.format("旋转前bitmap.getWidth()={0}, bitmap.getHeight()={1}",
                                bitmap.getWidth(), bitmap.getHeight()));
                        // A frame wider than tall is rotated 270 degrees to portrait: 1920x1080
                        // becomes 1080x1920, matching the tall preview the fractions were measured
                        // on. A frame already taller than wide is left as is.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            Matrix matrix1 = new Matrix();
                            matrix1.postRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(),
                                    bitmap.getHeight(),
                                    matrix1, true);
                        }
                        Log.e(TAG, MessageFormat.format("旋转后bitmap.getWidth()={0}, bitmap.getHeight()={1}",
                                bitmap.getWidth(), bitmap.getHeight()));
                        // The region is read in the rotated bitmap's coordinates, and for the front
                        // camera (type 20) the matrix then mirrors the cut. The region must fit inside the bitmap, or
                        // createBitmap throws.
                        Bitmap retBitmap = Bitmap.createBitmap(bitmap,
                                (int) (bitmap.getWidth() * left),
                                (int) (bitmap.getHeight() * top),
                                (int) (bitmap.getWidth() * (right - left)),
                                (int) (bitmap.getHeight() * (bottom - top))
                                , matrix, true);
                        FileUtil.saveBitmap(retBitmap);
                        // Recycling both bitmaps after the save frees their memory; neither may be
                        // used after this.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (!retBitmap.isRecycled()) {
                            retBitmap.recycle();
                        }
                        Intent intent;
                        // Type 20 returns the path as portraitResult and 32 as companyCardResult,
                        // each with RESULT_OK. Any other type leaves the activity open with
                        // nothing returned.
                        switch (intentOpenCamera) {
                            case 20:
                                intent = new Intent();
                                intent.putExtra("portraitResult", FileUtil.getImgPath());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            case 32:
                                intent = new Intent();
                                intent.putExtra("companyCardResult", FileUtil.getImgPath());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Does nothing here; the intent extra is read in initView instead.
     */
    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    @Override
    protected void bodyMethod() {

    }

}
