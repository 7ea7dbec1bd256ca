/*
 * Shows a swipeable gallery of image URLs passed in the intent, optionally with a button that
 * saves the current image to the device. initView reads the extras and shows or hides the save
 * button. bodyMethod feeds the list to the gallery, tracks the selected index and wires the
 * tap-to-close and save actions. Saving downloads and writes the image on a background thread and
 * then reports the result on the UI thread.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.forward.androids.utils.ImageUtils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.utils.BitmapUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.gallery.largeimagegallerylib.LargeImageGallery;

import java.util.Arrays;

public class ViewPagerLargeImageGallery extends BaseActivity {

  @BindView(R.id.image_gallery)
  LargeImageGallery imageGallery;
  @BindView(R.id.tv_save_img)
  TextView txtSaveImg;

  /**
   * Starts at the intent index and follows the gallery's selection changes; the save button reads
   * it to pick the URL.
   */
  private int currentIndex;

  private String[] intentImages;
  private int intentIndex;
  private boolean intentShowDownload;

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
  }

  @Override
  protected void initView() {
    Intent intent = getIntent();
    intentImages = intent.getStringArrayExtra("arr_string");
    intentIndex = intent.getIntExtra("int_index", 0);
    // The save button is hidden unless the caller explicitly asks for it.
    intentShowDownload = intent.getBooleanExtra("boolean_is_show_download", false);
    currentIndex = intentIndex;

     if (intentShowDownload) {
       txtSaveImg.setVisibility(View.VISIBLE);
     } else {
       txtSaveImg.setVisibility(View.GONE);
     }
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_viewpager_large_image_gallery;
  }

  @Override
  protected void bodyMethod() {
    // Arrays.asList throws if the arr_string extra was missing and intentImages is null.
    imageGallery.setData(Arrays.asList(intentImages) );
    imageGallery.setCurrentItem(intentIndex);
    imageGallery.setOnItemClickListener(new LargeImageGallery.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        finish();
      }
    });
    imageGallery.setOnImageSelectedListener(new LargeImageGallery.OnSelectionChangedListener() {
      @Override public void onSelectionChanged(int oldPosition, int newPosition) {
        // Keeps the index in step with the gallery so that saving targets the image currently
        // shown.
        currentIndex = newPosition;
      }
    });

    txtSaveImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The progress dialog stays open until the background save posts its result.
        CustomDialog.showProgressDialog(mContext, "正在保存图片");
        String path = intentImages[currentIndex];
        saveImg(path);
      }
    });
  }

  private void saveImg(final String path){
    // Downloading and writing a file would block the UI thread, so both run on a plain new thread.
    new Thread(new Runnable() {
      @Override public void run() {
        Bitmap bitmap = BitmapUtils.returnBitmap(path);
        // A millisecond timestamp gives each saved file a new name.
        String newImg= System.currentTimeMillis() + ".jpg";
        // The && short-circuits, so a failed download counts as not saved and never reaches the
        // file write.
        final boolean saved = bitmap != null && BitmapUtils.saveBitmapTofile(mContext, bitmap, "/"+newImg);
        String dirPath = BitmapUtils.getDCIMDir();
        if (saved) {
          // The image is registered with the media store only after a successful write, using the
          // DCIM directory joined with the same file name.
          ImageUtils.addImage(getContentResolver(), dirPath + "/"+newImg);
        }
        // Closing the dialog and showing the toast touch the UI, so they are posted back to the
        // main thread.
        runOnUiThread(new Runnable() {
          @Override public void run() {
            CustomDialog.closeProgressDialog();
            ToastUtil.showLong(mContext, saved ? "已成功保存到相册中" : "保存失败");
          }
        });
      }
    }).start();
  }

  @Override public void finish() {
    super.finish();
    // No entering animation is used; only gallery_out plays on close.
    overridePendingTransition(0, R.anim.gallery_out);
  }
}
