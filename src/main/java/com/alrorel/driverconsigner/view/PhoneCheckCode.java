/*
 * Lays six equal bordered TextViews side by side and puts a numeric EditText, limited to six
 * characters, over them in the same frame. The EditText's text and background are transparent and
 * its cursor is hidden, so the user sees only the boxes, which afterTextChanged refills from the
 * EditText on every change. The listener learns of each change and of the sixth digit; clearText
 * and showSoftInput act on the hidden EditText.
 */
package com.alrorel.driverconsigner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SMS code input: six boxes showing the digits typed into a transparent EditText laid over them.
 * onInput fires on every change, onSuccess once all six digits are in.
 */
public class PhoneCheckCode extends FrameLayout {

    public interface OnInputListener {
        void onSuccess(String code);

        void onInput();
    }

    /**
     * Sets together the number of boxes, the input length filter and the length that triggers
     * onSuccess.
     */
    private static final int LENGTH = 6;
    private final TextView[] mBoxes = new TextView[LENGTH];
    private final EditText mEditText;
    private OnInputListener mListener;

    public PhoneCheckCode(Context context) {
        this(context, null);
    }

    public PhoneCheckCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        // 6 dp in px, used for the margin on each side of a box, for the corner radius and, times
        // eight, for the row height of 48 dp.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#222222"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(gap);
            box.setBackground(border);
            // A width of 0 with weight 1 gives all six boxes the same width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(gap, 0, gap, 0);
            boxes.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(boxes, LayoutParams.MATCH_PARENT, gap * 8);

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        // With long press off, pressing and holding starts no selection or paste menu over the
        // invisible field.
        mEditText.setLongClickable(false);
        // Added after the boxes, so it lies on top and receives the taps that open the keyboard.
        addView(mEditText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Box i shows the i-th character or is blanked, so deleting a digit empties
                    // the last filled box.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mListener == null) return;
                mListener.onInput();
                // Fires each time the text reaches six characters, so it fires again after a
                // deletion and a new digit, or after clearText and retyping.
                if (s.length() == LENGTH) mListener.onSuccess(s.toString());
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public void clearText() {
        // Goes through afterTextChanged like any edit: the boxes are blanked and onInput fires.
        mEditText.setText("");
    }

    public void showSoftInput() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline; the focus set above is what makes the
        // keyboard target this field.
        if (imm != null) imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
