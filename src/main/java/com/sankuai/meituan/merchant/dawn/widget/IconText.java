/*
 * Builds a vertical, centered stack of an icon above a text label from standard and custom XML
 * attributes, and adds nothing unless both text and src are given. The icon size and spacing are
 * applied in pixels as read; the text size is converted back to sp before being set.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils;

/**
 *
 * Usage:
 *      <com.sankuai.meituan.merchant.dawn.widget.IconText
 *          android:text="修改订单"
 *          android:textSize="20sp"
 *          android:textColor="#ffffff"
 *          android:src="@drawable/ic_launcher_normal"
 *          app:iconHeight="40dp"
 *          app:iconWidth="40dp"
 *          android:drawablePadding="3dp"
 *          android:layout_width="wrap_content"
 *          android:layout_height="wrap_content" />
 *
 */
public class IconText extends LinearLayout {

    static {
        com.meituan.android.paladin.a.c(5325446744370082784L);
    }

    public IconText(Context context) {
        this(context, null);
    }

    public IconText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by position: 0 textSize, 1 textColor, 2 src, 3 text, 4 drawablePadding,
        // 5 iconHeight, 6 iconWidth.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.textSize,
                android.R.attr.textColor,
                android.R.attr.src,
                android.R.attr.text,
                android.R.attr.drawablePadding,
                R.attr.iconHeight,
                R.attr.iconWidth
        });

        String text = attributes.getString(3);
        // The default is 12sp converted to pixels; the value is read as whole pixels and converted
        // back to sp further down.
        float textSize = attributes.getDimensionPixelSize(0, DisplayUtils.spToPx(context, 12));
        ColorStateList textColor = attributes.getColorStateList(1);

        Drawable icon = attributes.getDrawable(2);
        // When iconWidth or iconHeight is absent, the default WRAP_CONTENT (-2) survives the int
        // cast, so the icon wraps its drawable.
        float w = attributes.getDimension(6, LinearLayout.LayoutParams.WRAP_CONTENT);
        float h = attributes.getDimension(5, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The default 3 is returned as-is, so it is 3 raw pixels, not 3dp.
        float padding = attributes.getDimension(4, 3);

        attributes.recycle();

        // A missing text or icon leaves an empty LinearLayout with the default orientation and
        // gravity.
        if (text == null || icon == null) {

            return;
        }

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        addView(iconView, new LinearLayout.LayoutParams((int) w, (int) h));

        TextView txtView = new TextView(context);
        txtView.setText(text);
        // Pixels go back to sp so that the SP unit passed to setTextSize applies the user's font
        // scale once, not twice.
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.pxToSp(context, textSize));
        // Without a textColor attribute the TextView keeps its default color.
        if (textColor != null) {
            txtView.setTextColor(textColor);
        }
        LinearLayout.LayoutParams txtLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // drawablePadding becomes the gap between icon and label, applied as the label's top
        // margin.
        txtLP.topMargin = (int)padding;
        addView(txtView, txtLP);

    }
}
