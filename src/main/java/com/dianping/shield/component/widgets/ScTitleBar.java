package com.dianping.shield.component.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ConfigPropertyHost;
import unnamed.TitlebarVisibility;

/**
 * The title bar of a Shield page: a back button on the left, title and subtitle (or a custom view)
 * in the middle, tagged items on the right. It can be hidden, or made transparent so the content
 * shows beneath it.
 */
public class ScTitleBar extends FrameLayout implements ConfigPropertyHost, TitlebarVisibility {

    private final TextView leftButton;
    private final LinearLayout titleArea;
    private final TextView titleView;
    private final TextView subtitleView;
    private final FrameLayout customArea;
    private final LinearLayout rightArea;
    private Drawable background;
    private boolean transparent;

    public ScTitleBar(Context context) {
        this(context, null);
    }

    public ScTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        background = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(background);

        leftButton = new TextView(context);
        leftButton.setText("<");
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        leftButton.setTextColor(Color.DKGRAY);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setMinWidth(height);
        leftButton.setContentDescription("back");
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleArea = new LinearLayout(context);
        titleArea.setOrientation(LinearLayout.VERTICAL);
        titleArea.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subtitleView.setTextColor(Color.GRAY);
        subtitleView.setSingleLine(true);
        subtitleView.setVisibility(GONE);
        titleArea.addView(titleView);
        titleArea.addView(subtitleView);
        addView(titleArea, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        customArea = new FrameLayout(context);
        customArea.setVisibility(GONE);
        LayoutParams customParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        customParams.leftMargin = height;
        customParams.rightMargin = height;
        addView(customArea, customParams);

        rightArea = new LinearLayout(context);
        rightArea.setOrientation(LinearLayout.HORIZONTAL);
        rightArea.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightArea, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** What the back button does. */
    public void setDefaultLeftViewAction(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    @Override
    public void addRightViewItem(View view, String tag, OnClickListener onClickListener) {
        if (view == null) {
            return;
        }
        if (tag != null) {
            removeRightViewItem(tag);
            view.setTag(tag);
        }
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rightArea.addView(view);
    }

    @Override
    public View findRightViewItemByTag(String tag) {
        return rightArea.findViewWithTag(tag);
    }

    @Override
    public void removeAllRightViewItem() {
        rightArea.removeAllViews();
    }

    @Override
    public void removeRightViewItem(String tag) {
        View old = rightArea.findViewWithTag(tag);
        if (old != null) {
            rightArea.removeView(old);
        }
    }

    @Override
    public void setBarSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    @Override
    public void setBarTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setShowLeftButton(boolean show) {
        leftButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setShowRightButton(boolean show) {
        rightArea.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setTitleCustomView(View view) {
        setTitleCustomView(view, leftButton.getVisibility() == VISIBLE, rightArea.getVisibility() == VISIBLE);
    }

    /** Puts the view in place of the title; null brings the title back. */
    @Override
    public void setTitleCustomView(View view, boolean showLeftButton, boolean showRightButton) {
        customArea.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customArea.addView(view);
        }
        customArea.setVisibility(view == null ? GONE : VISIBLE);
        titleArea.setVisibility(view == null ? VISIBLE : GONE);
        setShowLeftButton(showLeftButton);
        setShowRightButton(showRightButton);
    }

    @Override
    public void setTitlebarBackground(Drawable drawable) {
        background = drawable;
        if (!transparent) {
            setBackgroundDrawable(drawable);
        }
    }

    /** A transparent bar draws no background, so the content beneath shows. */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        setBackgroundDrawable(transparent ? null : background);
    }

    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public void hideTitlebar() {
        setVisibility(GONE);
    }

    @Override
    public void showTitlebar() {
        setVisibility(VISIBLE);
    }

    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    /** The short name of {@link #isHidden()}. */
    public boolean e() {
        return isHidden();
    }
}
