package com.dianping.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Single-row loading placeholder: a small spinner to the left of a "loading" text, centred, as
 * the list and page containers show while content loads.
 */
public class LoadingView extends LinearLayout {

    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(getContext());
        int size = dp(20);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(getContext());
        textView.setText("正在加载...");
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(textView, textParams);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
