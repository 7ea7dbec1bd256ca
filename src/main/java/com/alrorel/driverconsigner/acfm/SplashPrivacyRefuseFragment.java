package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;

/**
 * Dialog shown after the privacy terms are refused. Neither outside touches nor the back key
 * cancel it, so only the OK button ends it. It is retained across rotation, so the callback set by
 * init stays.
 */
public class SplashPrivacyRefuseFragment extends DialogFragment {
    private Context mContext;

    private String adPic;
    private String adUrl;

    private TextView txtOk;

    public SplashPrivacyRefuseFragment() {

    }

    private SplashRefuseDialogCallback callback;

    public interface SplashRefuseDialogCallback {
        void onOk();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        setRetainInstance(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = getContext();

        View view = inflater.inflate(R.layout.fm_splash_privacy_refuse_dialog, container);

        txtOk = view.findViewById(R.id.txt_ok);

        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The rotation's dismiss of the old dialog would otherwise remove this retained fragment.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Must be set before OK is tapped, because the click handler calls it without a null check.
     */
    public void init(SplashRefuseDialogCallback callback) {
        this.callback = callback;
    }

    private void initView() {

        txtOk.setOnClickListener((v) -> {
            // The refusal is reported first, then the dialog closes.
            callback.onOk();
            dismiss();
        });
    }
}
