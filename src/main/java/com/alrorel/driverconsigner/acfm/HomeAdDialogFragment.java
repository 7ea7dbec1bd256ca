/*
 * Shows an ad picture in a borderless, title-less dialog that closes on an outside touch or on its
 * close view. init must supply the picture and link before the view is created, because
 * onCreateView passes adPic straight to Picasso. Tapping the picture either opens AdWebActivity
 * with adUrl under the key string_url and then dismisses, or only dismisses when adUrl is empty.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.AdWebActivity;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.TransformEqualProportion;
import com.squareup.picasso.Picasso;

public class HomeAdDialogFragment extends DialogFragment {
    private Context mContext;

    /**
     * Both stay null until init runs, and they are plain fields, so they are lost if the system
     * recreates the fragment through the no-argument constructor.
     */
    private String adPic;
    private String adUrl;

    private ImageView imgAd;

    public HomeAdDialogFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = getContext();
        View view = inflater.inflate(R.layout.fm_home_ad_dialog, container);

        imgAd = view.findViewById(R.id.img_ad);
        View imgClose = view.findViewById(R.id.img_close);

        imgAd.setOnClickListener((v) -> {
            // TextUtils.isEmpty treats null and an empty string alike, so either one only closes
            // the dialog.
            if (TextUtils.isEmpty(adUrl)) {
                dismiss();
                return;
            }
            Intent intent = new Intent(mContext, AdWebActivity.class);
            intent.putExtra("string_url", adUrl);
            startActivity(intent);
            dismiss();
        });

        imgClose.setOnClickListener((v) -> {
            dismiss();
        });

        // The width passed to TransformEqualProportion is whatever ADKDisplayUtil.dip2px returns
        // for 300, and it is logged before the load starts.
        int picWidth = ADKDisplayUtil.dip2px(mContext, 300.0F);
        Log.e("------------", "picWidth = " + picWidth);
        Picasso.with(mContext).load(adPic)
                .transform(new TransformEqualProportion(picWidth))
                .into(imgAd);

        return view;
    }

    public void init(String adPic, String adUrl) {
        this.adPic = adPic;
        this.adUrl = adUrl;
    }
}
