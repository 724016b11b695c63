package com.sankuai.merchant.digitaldish.digitaldish.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-line caution banner of the digital dish screens: a tip text and, in the ACTION status, a
 * tappable action text at its end.
 */
public class NewCautionInfoBarV2 extends LinearLayout {

    public enum CautionStatus {
        NORMAL,
        ACTION
    }

    private final TextView tipView;
    private final TextView actionView;

    public NewCautionInfoBarV2(Context context) {
        this(context, null);
    }

    public NewCautionInfoBarV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCautionInfoBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF7E6"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        tipView = new TextView(context);
        tipView.setTextColor(Color.parseColor("#FF6200"));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setSingleLine(true);
        addView(tipView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionView = new TextView(context);
        actionView.setTextColor(Color.parseColor("#FF6200"));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        actionView.setPadding(padding / 2, 0, 0, 0);
        actionView.setVisibility(GONE);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public NewCautionInfoBarV2 setCautionText(CharSequence text) {
        tipView.setText(text);
        return this;
    }

    /** NORMAL shows only the tip; ACTION also shows the action text. */
    public NewCautionInfoBarV2 setStatus(CautionStatus status) {
        actionView.setVisibility(status == CautionStatus.ACTION ? VISIBLE : GONE);
        return this;
    }

    public NewCautionInfoBarV2 setActionText(CharSequence text) {
        actionView.setText(text);
        return this;
    }

    public NewCautionInfoBarV2 setActionClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
        return this;
    }
}
