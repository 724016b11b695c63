package com.meituan.android.common.ui.emptypage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The common empty/error page: a picture, a main message and a sub message, stacked and centred.
 * An empty message hides its line.
 */
public class EmptyPage extends LinearLayout {
    public final ImageView imageView;
    public final TextView mainMessageView;
    public final TextView subMessageView;

    public EmptyPage(Context context) {
        this(context, null);
    }

    public EmptyPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mainMessageView = new TextView(context);
        mainMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainMessageView.setTextColor(0xFF222222);
        mainMessageView.setGravity(Gravity.CENTER);
        addView(mainMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subMessageView = new TextView(context);
        subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subMessageView.setTextColor(0xFF999999);
        subMessageView.setGravity(Gravity.CENTER);
        addView(subMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setMainMessage(CharSequence message) {
        mainMessageView.setText(message);
        mainMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setSubMessage(CharSequence message) {
        subMessageView.setText(message);
        subMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
