/*
 * Full-screen overlay that shows a one-time series of guide images for the screen named in the
 * "string_class_name" extra. The images for each name come from the static guides map. Each tap
 * advances an index kept in the image view's tag. After the last image, the activity finishes and
 * stores the name as true in mSetting, so later launches for that name close at once.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseFullScreenActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 使用引导页
 */
public class GuideActivity extends BaseFullScreenActivity {

    @BindView(R.id.img_guide)
    ImageView imgGuide;

    private String intentClassName;

    // 页面名称对应的引导图资源
    static Map<String, int[]> guides = new HashMap<>();

    static {
        // Keys are the names callers pass in the extra; values list the image resources in display
        // order.
        guides.put("ShipperSourceMyPublishFragment", new int[]{R.drawable.help_shipper_publish_01});
        guides.put("fragmentNames", new int[]{R.drawable.amap_car, R.drawable.dir15});
    }


    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_guide;
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentClassName = intent.getStringExtra("string_class_name");
        // A guide already seen finishes immediately, before any image is set.
        if (getGuideIsShow(intentClassName)) {
            finish();
            return;
        }

        final int[] resIds = guides.get(intentClassName);

        imgGuide.setImageResource(resIds[0]);
        // The tag holds the index of the image on screen, starting at 0.
        imgGuide.setTag(0);
        imgGuide.setOnClickListener(v -> {
                    int index = (int) v.getTag();
                    index = index + 1;
                    // With two images, the first tap moves the index from 0 to 1 and shows the
                    // second image. The next tap gives 2, which is not below the length, so the
                    // guide closes and is marked as seen.
                    if (index < resIds.length) {
                        imgGuide.setImageResource(resIds[index]);
                        imgGuide.setTag(index);
                    } else {
                        finish();
                        saveGuideShow(intentClassName);
                    }
                }
        );
    }

    private void saveGuideShow(String keyName) {
        SharedPreferences.Editor e = mSetting.edit();
        e.putBoolean(keyName, true);
        e.apply();
    }

    private boolean getGuideIsShow(String keyName) {
        boolean isShow;
        // A missing key reads as false, meaning the guide has not been shown yet.
        isShow = mSetting.getBoolean(keyName, false); //默认未显示

        return isShow;
    }


    @Override
    protected void bodyMethod() {

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the overlay without a transition.
        overridePendingTransition(0, 0);
    }
}
