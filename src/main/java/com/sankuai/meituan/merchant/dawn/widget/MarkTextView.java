/*
 * A frame that inflates an icon-plus-text layout, then fills the icon and text from the src and
 * text XML attributes when they are present. Callers change them later through setText and
 * setIcon, or reach the views directly through the public fields.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

/**
 * TextView that support add drawerIcon before text.
 */

public class MarkTextView extends FrameLayout {

    /**
     * This constructor inflates the layout with no attributes, so text and icon start empty.
     */
    public MarkTextView(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Both are assigned in initViews from the inflated layout.
     */
    public TextView textView;
    public ImageView iconView;

    public MarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public MarkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(Paladin.trace(R.layout.dawn_layout_marktext), this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_text);
        // Only indices 2 (src) and 4 (text) of this array are read below. With null attrs both
        // come back null, leaving the icon and text empty.
        final int styleAttr[] = {R.attr.navTab, R.attr.navTabDivider, R.attr.src, R.attr.srcAlone, R.attr.text, R.attr.textSize};
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, styleAttr);
        Drawable icon = typedArray.getDrawable(2);
        String text = typedArray.getString(4);
        // Recycling happens only after the drawable and string have been pulled out.
        typedArray.recycle();
        iconView.setImageDrawable(icon);
        textView.setText(text);
    }

    public void setText(String text) {
        // Null or empty text is ignored, so this cannot clear existing text; set it on textView
        // directly for that.
        if (!TextUtils.isEmpty(text) && textView != null) {
            textView.setText(text);
        }
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Passing null clears the icon.
     */
    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);

    }

}
