/*
 * Shows a tips panel in a transparent, title-less dialog whose only control is a close view.
 */
package com.alrorel.driverconsigner.acfm;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alrorel.driverconsigner.R;

public class PublishTipsDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Besides the close view, a touch outside the panel also dismisses the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fm_publish_tips_dialog, container);

        View txtClose = view.findViewById(R.id.txt_close);
        txtClose.setOnClickListener((v) -> {
            dismiss();
        });

        return view;
    }

}
