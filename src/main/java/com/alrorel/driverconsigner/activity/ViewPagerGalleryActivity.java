/*
 * Pages through images passed as URL strings in the launching intent, starting at a given index.
 * Each page is a zoomable view that resizes itself to the screen width once its image has loaded.
 * initView reads the array and index, bodyMethod attaches the adapter and jumps to the index, and
 * the adapter creates and removes page views as the pager requests them. Tapping a page finishes
 * the activity, and finish applies a custom exit animation.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.view.ExtendedViewPager;
import com.alrorel.driverconsigner.view.ZoomableDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

@Deprecated
public class ViewPagerGalleryActivity extends BaseActivity {

  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.view_pager)
  ExtendedViewPager viewPager;

  private TouchImageAdapter adapter;
  /**
   * Read in initView and used by getCount and instantiateItem; if the extra is missing, it stays
   * null and getCount throws.
   */
  private String[] intentImages;
  private int intentIndex;

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    imgBack.setOnClickListener(headBackListener);
  }

  @Override
  protected void initView() {
    Intent intent = getIntent();
    intentImages = intent.getStringArrayExtra("arr_string");
    // Falls back to the first image when no index is passed.
    intentIndex = intent.getIntExtra("int_index", 0);
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_viewpager_gallery;
  }

  @Override
  protected void bodyMethod() {
    adapter = new TouchImageAdapter();
    viewPager.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    // Called after the adapter is set so that the pager has pages to move to.
    viewPager.setCurrentItem(intentIndex);
  }

  private class TouchImageAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // One page per URL string.
      return intentImages.length;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
      // A new view is built for every page the pager requests; nothing is reused between
      // positions.
      final ZoomableDraweeView img = new ZoomableDraweeView(mContext);
      GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
              .setFadeDuration(300)
              .setFailureImage(R.drawable.bg_default_pic)
              .build();
      img.setHierarchy(hierarchy);
      // Passing the view's current controller lets Fresco reuse it where possible.
      PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
              .setOldController(img.getController());
      controller.setControllerListener(new ControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo info, Animatable anim) {
          // Only the final image triggers a resize, because its true dimensions are known at that
          // point; the other callbacks are left empty.
          adjustSdv(img, info.getWidth(), info.getHeight());
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }

        @Override
        public void onRelease(String id) {

        }

        @Override
        public void onSubmit(String id, Object callerContext) {

        }
      });
      // The page position indexes directly into the URL array.
      controller.setUri(Uri.parse(intentImages[position]));
      DraweeController controller1 = controller.build();
      img.setController(controller1);
      // The page starts at wrap-content size; adjustSdv replaces both dimensions once the image
      // arrives.
      container.addView(img, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
      img.setOnClickListener(() -> {
        Log.e(TAG, "------> ZoomableDraweeView click");
        // A tap on any page closes the gallery through the overridden finish.
        finish();
      });
      return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes exactly the view that instantiateItem returned for this position.
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the view itself as the page key, so identity comparison is enough.
      return view == object;
    }
  }

  /**
   * Fits the view to the screen width and scales its height by the image's aspect ratio. The cast
   * relies on the view having been added to the ViewPager in instantiateItem.
   */
  private void adjustSdv(SimpleDraweeView sdv, int imgW, int imgH) {
    DisplayMetrics displayMetrics = ADKDisplayUtil.getDisplayMetrics(mContext);
    int targetWidth = displayMetrics.widthPixels;
    ViewPager.LayoutParams lp = (ViewPager.LayoutParams) sdv.getLayoutParams();
    lp.width = targetWidth;
    // For example, an 800x600 image on a 1080-pixel-wide screen gets a height of 600 / 800 * 1080
    // = 810. A width of 0 makes the float division infinite, which the int cast turns into
    // Integer.MAX_VALUE.
    lp.height = (int) (imgH * 1.0f / imgW * targetWidth);
    sdv.setLayoutParams(lp);
  }

  @Override
  public void finish() {
    super.finish();
    // 0 means no entering animation; only the gallery_out exit animation plays.
    overridePendingTransition(0, R.anim.gallery_out);
  }
}
