package com.dianping.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * A settings-style row: icon, title, subtitle, count and a trailing indicator. Set up from the
 * item_* XML attributes and changed through the setters. Subclasses may inflate their own layout
 * (inflateLayout) as long as it has the same view ids.
 */
public class NewBasicSingleItem extends LinearLayout {

    protected ImageView iconImageView;
    protected TextView titleTextView;
    protected TextView subTitleTextView;
    protected TextView countTextView;
    protected ImageView moreImageView;
    protected View redDotView;

    public NewBasicSingleItem(Context context) {
        this(context, null);
    }

    public NewBasicSingleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // Sorted by attribute id (aapt numbers them by name), as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.item_count, R.attr.item_countColor,
                R.attr.item_countSize, R.attr.item_icon, R.attr.item_indicator, R.attr.item_subTitle,
                R.attr.item_subTitleColor, R.attr.item_subTitleHint, R.attr.item_subTitleSize, R.attr.item_title,
                R.attr.item_titleColor, R.attr.item_titleHint, R.attr.item_titleSize});
        String count = a.getString(0);
        int countColor = a.getColor(1, 0xFF878787);
        int countSize = a.getDimensionPixelSize(2, sp(15));
        int icon = a.getResourceId(3, 0);
        int indicator = a.getResourceId(4, R.drawable.single_item_more_arrow);
        String subTitle = a.getString(5);
        int subTitleColor = a.getColor(6, 0xFF878787);
        String subTitleHint = a.getString(7);
        int subTitleSize = a.getDimensionPixelSize(8, sp(14));
        String title = a.getString(9);
        int titleColor = a.getColor(10, 0xFF333333);
        String titleHint = a.getString(11);
        int titleSize = a.getDimensionPixelSize(12, sp(16));
        a.recycle();

        iconImageView = (ImageView) findViewById(R.id.s_icon);
        titleTextView = (TextView) findViewById(R.id.s_title);
        subTitleTextView = (TextView) findViewById(R.id.s_subtitle);
        countTextView = (TextView) findViewById(R.id.s_count);
        moreImageView = (ImageView) findViewById(R.id.s_more);
        redDotView = findViewById(R.id.s_reddot);

        setIcon(icon);
        setTitle(title);
        titleTextView.setTextColor(titleColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleTextView.setHint(titleHint);
        setSubTitle(subTitle);
        subTitleTextView.setTextColor(subTitleColor);
        subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        subTitleTextView.setHint(subTitleHint);
        setCount(count);
        countTextView.setTextColor(countColor);
        countTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countSize);
        setIndicator(indicator);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        setClickable(true);
    }

    /** Inflates the row's children into this view. */
    public void inflateLayout(Context context) {
        inflate(context, R.layout.new_basic_single_item, this);
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** A resource id of 0 hides the icon. */
    public void setIcon(int resId) {
        if (iconImageView == null) {
            return;
        }
        if (resId == 0) {
            iconImageView.setVisibility(GONE);
        } else {
            iconImageView.setImageResource(resId);
            iconImageView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public TextView getTitleView() {
        return titleTextView;
    }

    /** The subtitle fills the row between title and count, so it stays in place when empty. */
    public void setSubTitle(CharSequence subTitle) {
        if (subTitleTextView != null) {
            subTitleTextView.setText(subTitle);
        }
    }

    public TextView getSubTitleView() {
        return subTitleTextView;
    }

    /** An empty count hides its view. */
    public void setCount(CharSequence count) {
        if (countTextView != null) {
            countTextView.setText(count);
            countTextView.setVisibility(TextUtils.isEmpty(count) ? GONE : VISIBLE);
        }
    }

    /** A resource id of 0 hides the trailing indicator. */
    public void setIndicator(int resId) {
        if (moreImageView == null) {
            return;
        }
        if (resId == 0) {
            moreImageView.setVisibility(GONE);
        } else {
            moreImageView.setImageResource(resId);
            moreImageView.setVisibility(VISIBLE);
        }
    }

    /** Shows or hides the red dot beside the title that marks something new. */
    public void showRedDot(boolean show) {
        if (redDotView != null) {
            redDotView.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
