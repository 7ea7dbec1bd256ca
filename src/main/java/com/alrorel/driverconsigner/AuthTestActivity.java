/*
 * Test screen with two buttons that open the consigner and driver authentication screens; it gives
 * the base activity only its layout and click wiring, and leaves the header and body hooks empty.
 */
package com.alrorel.driverconsigner;

import android.content.Intent;
import android.os.Bundle;

import com.alrorel.driverconsigner.activity.AuthConsignerActivity;
import com.alrorel.driverconsigner.activity.AuthDriverActivity;
import com.alrorel.driverconsigner.base.BaseActivity;

public class AuthTestActivity extends BaseActivity {
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_test_auth;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Each button starts its screen with a plain explicit intent built from the base
        // activity's context and passes no extras.
        findViewById(R.id.btn_auth1).setOnClickListener(view ->
                startActivity(new Intent(mContext, AuthConsignerActivity.class)));
        findViewById(R.id.btn_auth2).setOnClickListener(view ->
                startActivity(new Intent(mContext, AuthDriverActivity.class)));
    }

    @Override
    protected void bodyMethod() {

    }
}
