package com.sankuai.merchant.platform.fast.baseui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * The toolbar of the fast base screens: the platform toolbar with a centred title, a back icon on
 * the left that can be hidden or replaced by a text, right views in two text styles, and a grey or
 * white page style.
 */
public class BaseToolBar extends com.sankuai.merchant.baseui.BaseToolBar {

    /**
     * HIGHLIGHT draws a right text in the accent colour, NORMAL in the title colour.
     */
    public enum RightStyle {
        HIGHLIGHT,
        NORMAL
    }

    /**
     * The page background behind the toolbar.
     */
    public enum ToolbarStyle {
        STYLE_GRAY,
        STYLE_WHITE
    }

    private Drawable hiddenNavigationIcon;
    private View leftView;

    public BaseToolBar(Context context) {
        super(context);
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the centred title view once; later calls keep the one there is.
     */
    public void initTitleView() {
        if (getTitleView() == null) {
            createTitleView();
        }
    }

    public void setToolBarStyle(ToolbarStyle style) {
        if (style == null) {
            return;
        }
        switch (BaseToolBar$1.$SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$ToolbarStyle[style.ordinal()]) {
            case 1:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.platform_toolbar_gray));
                break;
            case 2:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.platform_toolbar_white));
                break;
            default:
                break;
        }
    }

    /**
     * Sets a right text as setRightView(String, OnClickListener) does, coloured by the style.
     */
    public void setRightView(String text, RightStyle style, OnClickListener rightClickListener) {
        setRightView(text, rightClickListener);
        View right = getRightView();
        if (right instanceof TextView && style != null) {
            int color;
            switch (BaseToolBar$1.$SwitchMap$com$sankuai$merchant$platform$fast$baseui$BaseToolBar$RightStyle[style.ordinal()]) {
                case 1:
                    color = R.color.platform_text_color_highlight;
                    break;
                default:
                    color = R.color.platform_text_color_primary;
                    break;
            }
            ((TextView) right).setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * Replaces the back icon with a text on the left.
     */
    public void setLeftView(String text, OnClickListener clickListener) {
        hideLeftIconView();
        if (leftView instanceof TextView) {
            ((TextView) leftView).setText(text);
        } else {
            removeLeftView();
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.platform_text_color_primary));
            int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            textView.setPadding(padding, 0, padding, 0);
            LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            l.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            addView(textView, l);
            leftView = textView;
        }
        leftView.setOnClickListener(clickListener);
    }

    /**
     * Shows the given icon in the back icon's place, with the given click.
     */
    public void setLeftView(@DrawableRes int resId, OnClickListener clickListener) {
        removeLeftView();
        hiddenNavigationIcon = null;
        setNavigationIcon(resId);
        setNavigationOnClickListener(clickListener);
    }

    /**
     * The button that shows the back icon, or null while the icon is hidden.
     */
    public ImageView getLeftIconView() {
        Drawable icon = getNavigationIcon();
        if (icon == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == icon) {
                return (ImageView) child;
            }
        }
        return null;
    }

    public void hideLeftIconView() {
        Drawable icon = getNavigationIcon();
        if (icon != null) {
            hiddenNavigationIcon = icon;
            setNavigationIcon((Drawable) null);
        }
    }

    public void showLeftIconView() {
        removeLeftView();
        if (getNavigationIcon() == null) {
            if (hiddenNavigationIcon != null) {
                setNavigationIcon(hiddenNavigationIcon);
            } else {
                setNavigationIcon(R.mipmap.platform_titlebar_back_icon);
            }
        }
    }

    public void showNavigationIcon() {
        showLeftIconView();
    }

    private void removeLeftView() {
        if (leftView != null) {
            removeView(leftView);
            leftView = null;
        }
    }
}
