/*
 * Shows a guide overlay whose two arrows repeat a short slide, up and down, until the user taps
 * the acknowledge text. Two timers each post a fresh animation to the UI thread every 1400 ms.
 * Tapping stores the guide flag through SpManager and closes the screen with no transition.
 * onDestroy cancels both timers.
 */
package com.alrorel.driverconsigner.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.manager.SpManager;

import java.util.Timer;
import java.util.TimerTask;

public class GuidePublishActivity extends BaseActivity {

    @BindView(R.id.txt_KnowFinish)
    TextView txtKnowFinish;
    @BindView(R.id.img_arrow1)
    ImageView imgArrow1;
    @BindView(R.id.img_arrow2)
    ImageView imgArrow2;

    /**
     * Each Timer runs its own background thread. Both are cancelled in onDestroy; otherwise they
     * would keep posting animations after the screen is gone.
     */
    private Timer mTimer1;
    private Timer mTimer2;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.guide_publish;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        txtKnowFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpManager.saveGuidePublish(mSetting, true);
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bodyMethod() {
        // A delay of 0 and a period of 1400 ms match the animator duration, so each slide starts
        // as the last one ends. TimerTask runs off the UI thread, which is why the work goes
        // through runOnUiThread.
        mTimer1 = new Timer();
        mTimer1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> showAnimation1());
            }
        }, 0, 1400);
        mTimer2 = new Timer();
        mTimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> showAnimation2());
            }
        }, 0, 1400);

    }

    private void showAnimation1() {
        // Each animation starts from 0, so every cycle the arrow snaps back and rises 60 px again
        // instead of drifting further.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgArrow1, "translationY", 0, -60);
        animator.setDuration(1400);
        // With auto-cancel off, a new animator on the same property does not stop one still
        // running, so overlapping ticks can both set translationY.
        animator.setAutoCancel(false);
        animator.start();
    }

    private void showAnimation2() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgArrow2, "translationY", 0, 70);
        animator.setDuration(1400);
        animator.setAutoCancel(false);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        if (mTimer2 != null) {
            mTimer2.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the overlay vanish at once.
        overridePendingTransition(0,0);
    }
}
