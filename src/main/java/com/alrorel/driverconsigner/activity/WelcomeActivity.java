/*
 * Runs a three-page swipe guide and then routes the user onward. A pager adapter inflates each
 * page once and keeps it in vpChildViewCache. The page-change listener, page transformer and
 * animation callbacks all read that cache and currentItemIndex to recolor the indicator bars, zoom
 * the selected page's background, and slide and fade a caption image. On the last page an enter
 * button stores the app's version code as the guide version. It then either just finishes or, for
 * a nonzero int_type, checks login and the real-name authentication status to pick the next
 * screen.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.activity.HomeActivity;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Auth;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.service.RongIMService;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * @description:  引导界面
 */

public class WelcomeActivity extends BaseActivity {

    /**
     * A value of 0 (also the result when the extra is absent) makes the enter button only close
     * the guide. Any other value sends the user on through loginJumpWithAuth.
     */
    private int intentType;
    private int[] vpLayoutResource = new int[]{R.layout.guide_layout_1, R.layout.guide_layout_2, R.layout.guide_layout_3};
    /**
     * Holds one slot per layout in vpLayoutResource. A slot stays null until its page is first
     * instantiated, and the view is kept here even after the pager removes it.
     */
    private View[] vpChildViewCache = new View[3];
    private LinearLayout llIndicatorContainer;
    /**
     * Index of the page whose indicator is highlighted. It starts at 0, matching the first page
     * the pager shows.
     */
    private int currentItemIndex;
    private ImageView imgText1;
    private ImageView imgText2;
    private ImageView imgText3;
    private ViewPager viewPager;
    private SharedPreferences sp;
    /**
     * Screen width in pixels, set in initHeadView and used by the page transformer to place the
     * caption images.
     */
    private int imgTextWidth = 0;
    private String indicatorSelectColor = "#DDFFFFFF";
    private String indicatorNormalColor = "#AA9B9B9B";


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // The fullscreen flags are applied before the layout id is returned for the content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.ac_welcome_guide;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        intentType = getIntent().getIntExtra("int_type", 0);
        imgTextWidth = ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels;
    }

    @Override
    protected void initView() {
        imgText1 = findViewById(R.id.img_guide_text1);
        imgText2 = findViewById(R.id.img_guide_text2);
        imgText3 = findViewById(R.id.img_guide_text3);

        viewPager = findViewById(R.id.viewPager);
        // 给ViewPager设置适配器

        MyPagerAdapter mAdapter = new MyPagerAdapter();
        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // 这里回调的position为当前选中的page。

            @Override
            public void onPageSelected(int position) {
                // Recolors the old bar before currentItemIndex moves to the new page.
                // llIndicatorContainer is filled by createIndicator at the end of initView.
                llIndicatorContainer.getChildAt(currentItemIndex).setBackgroundColor(Color.parseColor(indicatorNormalColor));
                llIndicatorContainer.getChildAt(position).setBackgroundColor(Color.parseColor(indicatorSelectColor));

                currentItemIndex = position;
                startBackgroundScaleAnimation(vpChildViewCache[position]);

                // Every other page that has been created gets the reverse zoom.
                // resetBackgroundScaleAnimation skips slots that are still null.
                for (int i=0;i<vpChildViewCache.length;i++) {
                    if (i != position) {
                        resetBackgroundScaleAnimation(vpChildViewCache[i]);
                    }
                }
            }
        });

        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float positionOffset) {
                // The tag is the page index set in instantiateItem. Any index other than 0 or 1
                // picks the third caption.
                int pos = (int) page.getTag();

                ImageView img = null;
                if (pos == 0) {
                    img = imgText1;
                } else if (pos == 1) {
                    img = imgText2;
                } else {
                    img = imgText3;
                }

                float absOffset = Math.abs(positionOffset);
                // Fades the caption with distance from centre: an offset of 0.3 either way gives
                // alpha 0.7.
                img.setAlpha(1.0f - absOffset);

                // A positive offset means the page lies right of centre, and its caption moves
                // only while the offset is at most 0.5. With width 1080, offset 0.5 puts it at x
                // 1080 and offset 0.25 at 1080 + (1080 - 1620) = 540, so it slides in as the page
                // approaches.
                if (positionOffset != 0.0f && !(positionOffset < 0.0f)) {
                    // 右侧页面：偏移不超过一半时移动文字
                    if (absOffset <= 0.5) {
                        img.setVisibility(View.VISIBLE);
                        img.setX(imgTextWidth + (imgTextWidth - imgTextWidth * ((1.0f - absOffset) * 2)));
                    }
                    return;
                }

                // A centred or left-hand page shifts its caption left by half the offset times the
                // width. Offset -0.5 with width 1080 gives x -270, and offset 0 gives 0.
                int alignX = (int) (-absOffset * imgTextWidth / 2f);
                img.setX(0 + alignX);
            }
        });
        createIndicator();
    }

    private void createIndicator() {
        llIndicatorContainer = findViewById(R.id.indicatorContainer);
        // Each bar is 18dp by 2dp, with a left margin equal to its 2dp height as spacing. One bar
        // is made per guide layout.
        int w = ADKDisplayUtil.dip2px(mContext, 18);
        int h = ADKDisplayUtil.dip2px(mContext, 2);
        for (int i = 0; i < vpLayoutResource.length; i++) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.setMargins(h, 0, 0, 0);
            textView.setLayoutParams(lp);

            if (currentItemIndex == i) {
                textView.setBackgroundColor(Color.parseColor(indicatorSelectColor));
            } else {
                textView.setBackgroundColor(Color.parseColor(indicatorNormalColor));
            }

            llIndicatorContainer.addView(textView);
        }
    }

    private void loginJump(int delay) {
        // Both branches post the navigation after delay milliseconds and then finish. A logged-in
        // user also gets RongIMService started first.
        if (!SpManager.isLogin(mSetting)) {
            new Handler().postDelayed(() -> {
                startActivity(new Intent(mContext, LoginActivity.class));
                this.finish();
            }, delay);
        } else {
            startService(new Intent(mContext, RongIMService.class));
            new Handler().postDelayed(() -> {
                startActivity(new Intent(mContext, HomeActivity.class));
                this.finish();
            }, delay);
        }
    }

    /**
     * Unlike loginJump, the delay applies only to the not-logged-in branch. A logged-in user
     * starts RongIMService and waits on the authentication request behind a progress dialog.
     */
    private void loginJumpWithAuth(int delay) {
        if (!SpManager.isLogin(mSetting)) {
            new Handler().postDelayed(() -> {
                startActivity(new Intent(mContext, LoginActivity.class));
                this.finish();
            }, delay);
        } else {
            startService(new Intent(mContext, RongIMService.class));

            CustomDialog.showProgressDialog(mContext);
            getUserAuthStatus();
        }
    }

    ///isAuth
    private void getUserAuthStatus() {
        // The request carries no parameters besides a sign, which HttpSignUtil computes over the
        // still-empty map, so the sign is added after signing.
        Map<String, Object> map = new HashMap<>();
        String sign = HttpSignUtil.signParams(map);
        map.put("sign", sign);



        // The request runs on an io thread and its result is handled on the main thread, where the
        // dialog and activity calls are made.
        getApiService().isAuth(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (response.code == 0) {
                    Auth data = response.data;

                    //缓存实名认证相关信息
                    App.getInstance().setCache("user_auth", data);

                    // Status 0 also stores the auth-failed-dialog flag through SpManager before
                    // the home screen opens.
                    if (data.renzhenStatus == 0) {
                        SpManager.saveShowAuthFailedDialog(mSetting);
                    }

                    //0-审核通过 1-未完成人证 2-待初审 3-初审失败
                    if (data.renzhenStatus == 0) {
                        startActivity(new Intent(mContext, HomeActivity.class));
                    } else if (data.renzhenStatus == 1) {
                        startActivity(new Intent(mContext, ADKDialogUtils.getAuthActivityClass(mContext)));
                    } else if (data.renzhenStatus == 2) {
                        // Statuses 2 and 3 both open AuthReviewActivity, told apart by int_type 0
                        // or 1. Only status 3 also passes the Auth object.
                        Intent intent = new Intent(mContext, AuthReviewActivity.class);
                        intent.putExtra("int_type", 0); //待初审
                        startActivity(intent);
                    } else if (data.renzhenStatus == 3) {
                        Intent intent = new Intent(mContext, AuthReviewActivity.class);
                        intent.putExtra("int_type", 1); //初审失败
                        intent.putExtra("Domain_auth", data);
                        startActivity(intent);
                    }
                    //关闭加载
                    CustomDialog.closeProgressDialog();
                    // Any other status starts no screen, yet the dialog is still closed and this
                    // screen still finishes.
                    finish();
                } else {
                    CustomDialog.closeProgressDialog();
                    // A nonzero code closes the dialog and hands the code and message to the error
                    // manager, leaving this screen open. A thrown error likewise only closes the
                    // dialog.
                    mErrorManager.serverResponseErrorHandler(response.code, response.message);
                }
            }, throwable -> {
                throwable.printStackTrace();
                CustomDialog.closeProgressDialog();
            });

    }



    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {

            return 3;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. Its cached copy is reused when the page is instantiated
            // again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = null;
            if (vpChildViewCache[position] == null) {
                child = View.inflate(mContext, vpLayoutResource[position], null);
                vpChildViewCache[position] = child;
            } else {
                child = vpChildViewCache[position];
            }

            // The tag lets transformPage tell which caption belongs to this page.
            child.setTag(position);
            container.addView(child);

            // The first page gets its zoom here, since no page-selected callback runs for the
            // initial page.
            if (position == 0) {
                startBackgroundScaleAnimation(child);
            }

            if (position == 2) {
                child.findViewById(R.id.img_in).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The current version code is saved as the guide version before either
                        // exit path.
                        SpManager.saveWelcomeGuideVersion(mSetting,ADKSystemUtils.getVersionCode(mContext));
                        if (intentType == 0) {
                            finish();
                        } else {
                            loginJumpWithAuth(0);
                        }

                    }
                });
            }

            return child;
        }
    }

    private AnimationSet createBackgroundScaleAnimation() {
        AnimationSet set = new AnimationSet(true);

        // Zooms the background from 1.2 down to its natural size about its centre over 2 seconds.
        // With fillAfter false, the final state is not held past the end.
        ScaleAnimation scale1 = new ScaleAnimation(1.2f, 1, 1.2f, 1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        scale1.setDuration(2000);
        scale1.setFillBefore(true);
        scale1.setFillAfter(false);
        scale1.setInterpolator(new DecelerateInterpolator());
        scale1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the zoom ends while the last page is current, the enter button gets its
                // pulse.
                if (currentItemIndex == 2) {
                    showBtnInAnim(vpChildViewCache[2].findViewById(R.id.img_in));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        set.addAnimation(scale1);

        return set;
    }

    private AnimationSet resetBackgroundScale() {
        AnimationSet set = new AnimationSet(true);

        // The reverse zoom runs from 1.0 to 1.2 over 2 seconds. Because fillAfter is false, the
        // image shows unscaled again once it ends.
        ScaleAnimation scale1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(2000);
        scale1.setFillBefore(true);
        scale1.setFillAfter(false);
        scale1.setInterpolator(new DecelerateInterpolator());

        set.addAnimation(scale1);

        return set;
    }

    private void startBackgroundScaleAnimation(View itemView) {
        ImageView img = itemView.findViewById(R.id.img_guide_bg);
        img.startAnimation(createBackgroundScaleAnimation());
    }

    private void resetBackgroundScaleAnimation(View itemView) {
        if (itemView == null) {
            return;
        }

        ImageView img = itemView.findViewById(R.id.img_guide_bg);
        img.startAnimation(resetBackgroundScale());
    }

    /**
     * Pulses the button: 500 ms up to 1.2, then, from the end callback, 500 ms back to 1.0, about
     * one second in all.
     */
    private void showBtnInAnim(View btn) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(500);
        scale1.setFillBefore(true);
        scale1.setFillAfter(false);
        scale1.setInterpolator(new LinearInterpolator());
        scale1.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                AnimationSet set1 = new AnimationSet(true);
                ScaleAnimation scale2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale2.setDuration(500);
                scale2.setFillBefore(true);
                scale2.setFillAfter(false);
                scale2.setInterpolator(new LinearInterpolator());
                set1.addAnimation(scale2);
                vpChildViewCache[2].findViewById(R.id.img_in).startAnimation(set1);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        set.addAnimation(scale1);
        btn.startAnimation(set);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts true under the returnFlash tag on the default EventBus and finishes. The
        // method returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(true, "returnFlash");
            finish();
        }
        return false;
    }

    @Override
    protected void bodyMethod() {
    }
}
