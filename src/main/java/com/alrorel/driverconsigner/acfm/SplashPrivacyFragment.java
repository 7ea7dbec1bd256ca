/*
 * Turns the two bracketed titles in the layout text into links that open WebViewActivity with
 * int_index 0 or 4. Agree calls onAgree on the callback and dismisses. Refuse shows
 * SplashPrivacyRefuseFragment and dismisses this dialog, and that dialog's OK reaches onRefuse
 * through PrivacyRefuseCallback. init must run before either button is tapped, because both paths
 * read callback without a null check.
 */
package com.alrorel.driverconsigner.acfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.WebViewActivity;

/**
 * Privacy consent dialog. Neither outside touches nor the back key cancel it, so it ends only
 * through agree or refuse. It is retained across rotation, so the callback set by init stays.
 */
public class SplashPrivacyFragment extends DialogFragment {
    private Context mContext;

    private String adPic;
    private String adUrl;

    private TextView txtContent;
    private TextView txtRefuse;
    private TextView txtAgree;

    public SplashPrivacyFragment() {

    }

    /**
     * Left package-private so PrivacyRefuseCallback can read it after this dialog is gone. It
     * stays null until init is called.
     */
    SplashDialogCallback callback;

    public interface SplashDialogCallback {
        void onRefuse();

        void onAgree();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        setRetainInstance(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = getContext();

        View view = inflater.inflate(R.layout.fm_splash_privacy_dialog, container);

        txtContent = view.findViewById(R.id.txt_content);
        txtRefuse = view.findViewById(R.id.txt_refuse);
        txtAgree = view.findViewById(R.id.txt_agree);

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

    public void init(SplashDialogCallback callback) {
        this.callback = callback;
    }

    private void initView() {
        // The spans are placed on the layout's own text, so the marker strings below must match
        // that text exactly.
        String content = txtContent.getText().toString();
        // Both markers must appear in the text, since indexOf returns -1 for a missing one and
        // setSpan rejects a negative start.
        int agreementStart = content.indexOf("《服务协议》");
        int privacyStart = content.indexOf("《隐私政策》");
        int linkColor = ContextCompat.getColor(mContext, R.color.blue);

        SpannableString spannableString = new SpannableString(content);
        //服务协议
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("int_index", 0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // The range is six characters, which is the length of the marker including its brackets.
        // For example, a marker found at 10 gives a span from 10 to 16, covering characters 10
        // through 15.
        spannableString.setSpan(clickableSpan, agreementStart, agreementStart + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The blue foreground span covers the same range as the link.
        spannableString.setSpan(new ForegroundColorSpan(linkColor), agreementStart, agreementStart + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        //隐私政策
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // This link differs from the first only in the index it sends.
                intent.putExtra("int_index", 4);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, privacyStart, privacyStart + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(linkColor), privacyStart, privacyStart + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setText(spannableString);

        txtRefuse.setOnClickListener((v) -> {
            // The activity's fragment manager is used because the new dialog has to outlive this
            // one, which dismisses right after.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            SplashPrivacyRefuseFragment dialog = new SplashPrivacyRefuseFragment();
            // The wrapper keeps a reference to this fragment, so the later OK still reaches the
            // callback given to init.
            dialog.init(new PrivacyRefuseCallback(SplashPrivacyFragment.this));
            dialog.show(fragmentManager, "splash_privacy_refuse_fm");

            dismiss();
        });

        txtAgree.setOnClickListener((v) -> {
            // onAgree runs before dismiss, while the fragment is still attached.
            callback.onAgree();
            dismiss();
        });
    }
}
