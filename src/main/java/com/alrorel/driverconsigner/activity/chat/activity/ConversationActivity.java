/*
 * Chat screen whose header shows the title passed as the "title" query parameter of the launching
 * Intent's data URI. Its back button finishes the activity, and the other two setup hooks are
 * empty.
 */
package com.alrorel.driverconsigner.activity.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;

/**
 * 融云界面中,会话的Activity
 */
public class ConversationActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_chat_conversation;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The activity must be launched with a data URI. A missing "title" parameter yields null,
        // which the header shows as empty text.
        String targetTitle = uri.getQueryParameter("title");
        txtHeadTitle.setText(targetTitle);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bodyMethod() {

    }
}
