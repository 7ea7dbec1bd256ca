/*
 * Landscape capture screen that shows a 16:9 camera preview with a card-shaped guide, takes one
 * picture and returns the cropped image path to the caller. The int_open_camera_type extra, read
 * in initHeadView, picks both the guide drawable and the result extra key, so the two switch
 * statements must stay in step. Tapping the preview refocuses, the close button finishes with no
 * result, and the shutter runs takePhoto. Its callback decodes, crops and saves on a new thread
 * before setting the result and finishing. onDestroy releases the preview's camera.
 */
package com.alrorel.driverconsigner.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.alrorel.driverconsigner.base.BaseLandscapeActivity;

import java.math.BigDecimal;

public class CameraActivity extends BaseLandscapeActivity {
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
     * Document type from the launching intent. It is 0 when absent, which matches no case, so no
     * guide image is set and a taken photo returns nothing.
     */
    private int intentType;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_camera;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        intentType = getIntent().getIntExtra("int_open_camera_type", 0);
    }

    @Override
    protected void initView() {
        initScreen();
    }

    private void initScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenShortSize = Math.min(dm.widthPixels, dm.heightPixels);
        // Sizes the preview from the screen's short side so it is 16:9 in landscape: a short side
        // of 1080 gives a 1920x1080 preview, centred in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screenShortSize / 9f * 16f), (int) (screenShortSize));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        customCameraPreview.setLayoutParams(params);

        // The guide is 75% of the short side tall, with a 75:47 width to height ratio. For 1080
        // the height is 810 and the width is 75*810/47 = 1292 after truncation. The crop container
        // takes that width and the full height.
        float imgTipsHeight = (int) (screenShortSize * 0.75);
        int imgTipsWidth = (int) (75f * imgTipsHeight / 47f);
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(imgTipsWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(imgTipsWidth, (int) (imgTipsHeight));
        containerView.setLayoutParams(layoutParams0);
        imgTipsView.setLayoutParams(layoutParams1);
        // Types 31, 33, 32, 41, 42 and 43 each show their own outline; these same six values are
        // the only ones that return a result in takePhoto.
        switch (intentType) {
            case 31:
                imgTipsView.setImageResource(R.drawable.ic_camera_auth_id_card_front);
                break;
            case 33:
                imgTipsView.setImageResource(R.drawable.ic_camera_auth_id_card_back);
                break;
            case 32:
                imgTipsView.setImageResource(R.drawable.ic_camera_auth_company_card);
                break;
            case 41:
                imgTipsView.setImageResource(R.drawable.ic_camera_auth_driver_card_front);
                break;
            case 42:
                imgTipsView.setImageResource(R.drawable.ic_camera_auth_driver_license_front);
                break;
            case 43:
                imgTipsView.setImageResource(R.drawable.ic_camera_auth_driver_license_back);
                break;
            default:
                break;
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
        // Hiding the buttons stops a second shutter press. Disabling the preview stops its
        // tap-to-focus listener from firing during capture.
        cameraOption.setVisibility(View.GONE);
        customCameraPreview.setEnabled(false);
        // Local reference for the worker thread, so the crop maths still has the view even after
        // onDestroy has set the field to null.
        final CustomCameraPreview preview = customCameraPreview;
        customCameraPreview.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Decoding and cropping a full-size JPEG runs off the main thread.
                new Thread(() -> {
                    Bitmap bitmap = null;
                    if (data != null) {
                        // decodeByteArray returns null for data it cannot decode. In that case, as
                        // when data is null, nothing is saved and the activity stays open with its
                        // buttons hidden.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        camera.stopPreview();
                    }
                    if (bitmap != null) {
                        // Crop edges as fractions of the preview. Horizontal edges come from the
                        // container's position relative to the preview, and vertical edges from
                        // the guide's top and bottom inside the container. Example: container left
                        // 314 in a 1920-wide preview at 0 gives 0.1635.
                        float left = ((float) containerView.getLeft() - (float) preview.getLeft()) / (float) preview.getWidth();
                        float top = (float) imgTipsView.getTop() / (float) preview.getHeight();
                        float right = ((float) containerView.getRight() - (float) preview.getLeft()) / (float) preview.getWidth();
                        float bottom = (float) imgTipsView.getBottom() / (float) preview.getHeight();

                        Log.e(TAG, "left=" + left);
                        Log.e(TAG, "top=" + top);
                        Log.e(TAG, "right=" + right);
                        Log.e(TAG, "bottom=" + bottom);
                        Log.e(TAG, "bitmap.width=" + bitmap.getWidth());
                        Log.e(TAG, "bitmap.height=" + bitmap.getHeight());

                        // Truncates each fraction to two decimals, toward zero: 0.1635 becomes
                        // 0.16. Left and top therefore move outward, while right and bottom move
                        // inward, by up to 0.01.
                        BigDecimal b = new BigDecimal(left);
                        left = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        b = new BigDecimal(top);
                        top = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        b = new BigDecimal(right);
                        right = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        b = new BigDecimal(bottom);
                        bottom = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

                        Log.e(TAG, "---------------------------");
                        Log.e(TAG, "left=" + left);
                        Log.e(TAG, "top=" + top);
                        Log.e(TAG, "right=" + right);
                        Log.e(TAG, "bottom=" + bottom);
                        Log.e(TAG, "bitmap.width=" + bitmap.getWidth());
                        Log.e(TAG, "bitmap.height=" + bitmap.getHeight());

                        // Maps the fractions onto the photo's pixels: on a 1920x1080 photo, left
                        // 0.16 gives x = 307. Width and height come from the fraction differences,
                        // truncated to whole pixels.
                        Bitmap retBitmap = Bitmap.createBitmap(bitmap,
                                (int) (bitmap.getWidth() * left),
                                (int) (bitmap.getHeight() * top),
                                (int) (bitmap.getWidth() * (right - left)),
                                (int) (bitmap.getHeight() * (bottom - top)));
                        FileUtil.saveBitmap(retBitmap);
                        // Both bitmaps are recycled once saved, so nothing after this point may
                        // touch their pixels.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (!retBitmap.isRecycled()) {
                            retBitmap.recycle();
                        }
                        Intent intent;
                        // Each type returns the saved path under its own extra key with RESULT_OK
                        // and then finishes. The caller must read the key that matches the type it
                        // sent.
                        switch (intentType) {
                            case 31:
                                intent = new Intent();
                                intent.putExtra("idCardResult", FileUtil.getImgPath());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            case 33:
                                intent = new Intent();
                                intent.putExtra("idCardBackResult", FileUtil.getImgPath());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            case 32:
                                intent = new Intent();
                                intent.putExtra("companyCardResult", FileUtil.getImgPath());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            case 41:
                                intent = new Intent();
                                intent.putExtra("driverCardResult", FileUtil.getImgPath());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            case 42:
                                intent = new Intent();
                                intent.putExtra("driverLicenseResult", FileUtil.getImgPath());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            case 43:
                                intent = new Intent();
                                intent.putExtra("driverLicenseBackResult", FileUtil.getImgPath());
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

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected void onDestroy() {
        // Releases the camera held by the preview before the base teardown and clears the field;
        // the capture thread works from its own local reference instead.
        if (customCameraPreview != null) {
            customCameraPreview.release();
            customCameraPreview = null;
        }
        super.onDestroy();
    }
}
