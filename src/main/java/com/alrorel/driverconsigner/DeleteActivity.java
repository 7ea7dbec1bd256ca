/*
 * Test screen whose root fades in on open, and whose image follows the finger while it is dragged
 * anywhere on the screen. The down point is kept in moveX and moveY and read again by each move
 * event. The back key plays a fade-out and then finishes after a short delay with no system
 * transition.
 */
package com.alrorel.driverconsigner;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alrorel.driverconsigner.base.BaseActivity;

public class DeleteActivity extends BaseActivity {

    @BindView(R.id.ac_root)
    View acRoot;
    @BindView(R.id.img_deletePic)
    ImageView imgDeletePic;

    float moveX;
    float moveY;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_test_delete;
    }

    @Override
    protected void initView() {
        startAnim();
    }

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    /**
     * Returning true for every action keeps later move events coming after the down; the image is
     * offset by the distance from the down point, so a down at (100, 200) and a move to (130, 180)
     * give a translation of (30, -20).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moveX = event.getX();
                moveY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                float moveWidth = event.getX() - moveX;
                float moveHeight = event.getY() - moveY;
                imgDeletePic.setTranslationX(moveWidth);
                imgDeletePic.setTranslationY(moveHeight);

                break;
        }
        return true;
    }

    private void startAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.transparent_in);
        // Fill-after holds the root at the animation's end state instead of snapping back.
        animation.setFillAfter(true);
        acRoot.startAnimation(animation);
    }

    private void finishAnim() {
        Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.transparent_out);
        mAnimation.setFillAfter(true);
        acRoot.startAnimation(mAnimation);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero transitions stop a system animation from replacing the custom fade-out.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finishAnim();
        // Finishing waits 200 ms so the fade-out can play before the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }
}
