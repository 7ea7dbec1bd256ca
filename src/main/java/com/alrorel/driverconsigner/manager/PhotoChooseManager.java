/*
 * Launches the camera, gallery and system crop activities and turns their results into local file
 * paths. The usual order is startCamera, then startZoomOnCameraResult in the activity result, or
 * startPhotoAlbum, then startZoomOnAlbumResult; after the crop returns, zoomResult reads the
 * cropped image. cutFileName is shared between startPhotoZoom and zoomResult, and
 * originalPicFileName between startCamera and startZoomOnCameraResult. The same instance must
 * therefore be kept across those activity results. getCameraOrAlbumResult returns a picked image's
 * path without cropping.
 */
package com.alrorel.driverconsigner.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.alrorel.driverconsigner.utils.BitmapUtils;
import com.alrorel.driverconsigner.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Function: 照片选择管理类(方便图片选择的多处使用)
 */
public class PhotoChooseManager {
    private final String TAG = "PhotoChooseManager";
    /**
     * Starts with "/" so that plain string concatenation with the picture folder forms a path.
     */
    private String cutFileName; // 裁剪后的文件名字-动态-随时间

    /**
     * Replaced by startCamera and read back by startZoomOnCameraResult as the photo's file path.
     */
    private String originalPicFileName = "temp.jpg";

    private PhotoChooseManager() {
        createCutFileName();
    }

    /**
     * Not a singleton: each call returns a new instance with its own crop file name.
     */
    public static PhotoChooseManager getInstance() {
        return new PhotoChooseManager();
    }

    private void createCutFileName() {
        // Millisecond-based, for example "/1700000000000.jpg", so each regeneration normally
        // yields a new file.
        cutFileName = "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 打开相机进行拍照(注意：拍照保存的文件名，不能为空)
     */
    public void startCamera(Context context, int requestCode, String fileTempName) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The name is used as the camera's output file path, so an empty value throws before the
        // camera is started.
        if (!TextUtils.isEmpty(fileTempName)) {
            originalPicFileName = fileTempName;
        } else {
            throw new RuntimeException("拍照保存的文件名，不能为空");
        }
        //Uri.fromFile(file) --> 将包含.jpg结尾的路径转为Uri
        //通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法)
        Uri cameraUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context.getApplicationContext(),
                        "com.alrorel.driver.alrorelDCProvider",
                        new File(originalPicFileName))
                :
                Uri.fromFile(new File(originalPicFileName));
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        ((Activity) context).startActivityForResult(camera, requestCode);
    }

    /**
     * 使用拍照开启Zoom功能
     */
    public void startZoomOnCameraResult(Context context, int requestCode) {
        // Reads the same path that startCamera handed to the camera as its output.
        File file = new File(originalPicFileName);
        //通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法)
        Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, "com.alrorel.driver.alrorelDCProvider", file)
                :
                Uri.fromFile(file);
        startPhotoZoom(context, contentUri, requestCode);
    }

    /**
     * 开启相册进行图片选择
     */
    public void startPhotoAlbum(Context context, int requestCode) {
        Intent intent;
        // Below API 19 a generic GET_CONTENT with an image type is used; otherwise the picker
        // targets external image media.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 使用相册选择后开启Zoom
     */
    public void startZoomOnAlbumResult(Context context, Intent intent, int requestCode) {
        // A null intent, as on a cancelled pick, starts nothing.
        if (intent != null) {
            Uri uri = intent.getData();
            startPhotoZoom(context, uri, requestCode);
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Context context, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// 自己使用Content Uri需要向URI授予对其的临时读取权限.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop activity needs read permission for content Uris, which are used from API 24
            // on.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 下面这个crop = true是设置在开启的Intent中设置显示的View可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高(这样裁剪后再压缩，图片显示完全)
        intent.putExtra("outputX", 560);
        intent.putExtra("outputY", 560);
        intent.putExtra("return-data", false);
        String folderPath = BitmapUtils.getPicFileDir(context);
        File file = new File(folderPath, cutFileName);
        FileProvider.getUriForFile(context.getApplicationContext(), "com.alrorel.driver.alrorelDCProvider", file);
        // The crop writes to the file named by cutFileName, which zoomResult later opens.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        //裁剪后图片格式，通常JPEG，PNG特定才能用
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 获取Zoom操作后结果的地址(Bitmap存入本地)
     */
    public String zoomResult(Context context) {
        String realFilePath = "";

        //默认剪裁后存放的地址
        String folderPath = BitmapUtils.getPicFileDir(context);

        // Must match the file given to the crop intent, so cutFileName must not change between
        // startPhotoZoom and this call.
        File file = new File(folderPath, cutFileName);
        Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.alrorel.driver.alrorelDCProvider", file);
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            // A new name is taken before saving, so the decoded bitmap is written to a different
            // file and the next crop also gets a fresh name.
            createCutFileName();//裁剪完毕后，重新创建保存文件名
            if (BitmapUtils.saveBitmapToFile(context, bitmap, cutFileName)) {
                // On any failure, whether a missing file or a failed save, the empty string set
                // above is returned.
                realFilePath = BitmapUtils.getPicFileDir(context) + cutFileName;
            } else {
                Log.e(TAG, "bitmap保存文件失败");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return realFilePath;
    }

    /**
     * 获取拍照或相册后选择的图片地址(不经过裁剪)
     */
    public String getCameraOrAlbumResult(Context context, Intent data) {
        // data must be non-null; the Uri is resolved to a file path by FileUtils.
        Uri uri = data.getData();
        //通过工具类得到具体的地址
        return FileUtils.getRealFilePath(context, uri);
    }

}
