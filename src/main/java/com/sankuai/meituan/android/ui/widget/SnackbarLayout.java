package com.sankuai.meituan.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * The view of a Snackbar: a row (or column) holding the message text (R.id.snackbar_text) and any
 * icons put beside it, on a dark rounded background.
 */
public class SnackbarLayout extends LinearLayout {

    private final TextView messageView;

    public SnackbarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padH = dp(16);
        int padV = dp(12);
        setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(6));
        setBackground(background);

        messageView = new TextView(context);
        messageView.setId(R.id.snackbar_text);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getMessageView() {
        return messageView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
