/*
 * A single-row widget that inflates a layout with a left and a right text view and fills both from
 * two styled XML attributes when it is built. Afterwards, callers can change the right text and
 * attach a click handler for the whole row; the shorter constructors chain into the three-argument
 * one.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class AccountItemView extends FrameLayout {
    public TextView leftText;
    public TextView rightText;

    static {
        a.c(-1490010539739370219L);
    }

    public AccountItemView(@NonNull Context context) {
        this(context, null);
    }

    public AccountItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, a.d(R.layout.user_biz_item_view), this);
        // The attribute array order fixes the read indices: index 0 is left_text and index 1 is
        // right_text, and an attribute missing from the XML reads back as null.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.left_text, R.attr.right_text});
        leftText = findViewById(R.id.tv_left);
        rightText = findViewById(R.id.tv_right);
        String leftTextStr = ta.getString(0);
        String rightTextStr = ta.getString(1);
        // The array is recycled once both strings are copied out, because a TypedArray must not be
        // read after recycle.
        ta.recycle();
        leftText.setText(leftTextStr);
        rightText.setText(rightTextStr);
    }

    public void setRightText(String rightTextStr) {
        rightText.setText(rightTextStr);
    }

    /**
     * The listener goes on the FrameLayout itself, so a tap anywhere in the row fires it, not just
     * a tap on one of the texts.
     */
    public void setRowClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
