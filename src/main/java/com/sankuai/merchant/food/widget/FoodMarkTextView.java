/*
 * Shows an icon, a text label and a bubble marker inside one frame, filled at inflation from XML
 * attributes for the icon and the text. Only the constructors that take attributes inflate the
 * layout. The one-argument constructor leaves all three child fields null, so each setter checks
 * for null and does nothing in that case.
 */
package com.sankuai.merchant.food.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;

/**
 * 标签组件：包括图标、文字、气球
 */
public class FoodMarkTextView extends FrameLayout {
    private ImageView iconView;
    private TextView textView;
    private ImageView bubbleView;

    public FoodMarkTextView(Context context) {
        super(context);
    }

    public FoodMarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FoodMarkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing true for attachToRoot adds the inflated children straight into this frame, which
        // lets findViewById on this view find them.
        LayoutInflater.from(context).inflate(ResIds.LayoutRes.marktext_layout, this, true);
        iconView = findViewById(ResIds.IdRes.icon);
        textView = findViewById(ResIds.IdRes.text);
        bubbleView = findViewById(ResIds.IdRes.bubble);

        //获取控件的属性值
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResIds.StyleableRes.MTView);
        Drawable iconDrawable = attributes.getDrawable(ResIds.StyleableRes.MTView_src);
        String text = attributes.getString(ResIds.StyleableRes.MTView_text);
        attributes.recycle();

        // A missing attribute yields null here, which leaves the icon or the label empty.
        iconView.setImageDrawable(iconDrawable);
        textView.setText(text);
    }

    /**
     * 是否展示标志
     * @param hasMark 标志位
     */
    public void setMark(boolean hasMark){
        if (bubbleView != null){
            // GONE rather than INVISIBLE, so a hidden bubble also gives up its space in the frame.
            bubbleView.setVisibility(hasMark ? VISIBLE : GONE);
        }
    }

    /**
     * 设置文字
     */
    public void setText(String newText) {
        // Null or empty text is ignored, so the previous label stays.
        if (!TextUtils.isEmpty(newText) && textView != null) {
            textView.setText(newText);
        }
    }

    /**
     * 设置图标
     */

    public void setDrawable(Drawable drawable) {
        // A null drawable is ignored, so the icon cannot be cleared here. Without inflated views
        // there is no icon to set.
        if (drawable != null && iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }
}
