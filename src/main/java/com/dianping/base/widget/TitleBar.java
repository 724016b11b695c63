package com.dianping.base.widget;

import com.sankuai.meituan.merchant.R;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar at the top of a page: a back item on the left, the title (or a custom content
 * view) in the middle and tagged items on the right. {@link #build} makes one of a type:
 * {@link #TITLE_TYPE_STANDARD}, {@link #TITLE_TYPE_WIDE} (the title spans the bar) or
 * {@link #TITLE_TYPE_NONE} (the page has no title bar).
 */
public class TitleBar extends FrameLayout {

    public static final int TITLE_TYPE_STANDARD = 1;
    public static final int TITLE_TYPE_WIDE = 2;
    public static final int TITLE_TYPE_NONE = 100;

    public int mType;
    private final Activity activity;
    private final LinearLayout leftContainer;
    private final FrameLayout contentContainer;
    private final LinearLayout rightContainer;
    private final TextView titleView;
    private final TextView backView;
    private View customLeftView;

    public TitleBar(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.mType = type;
        int height = dp(48);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setBackgroundColor(Color.WHITE);
        // The bar itself is the title_bar_container that pages look up to restyle it.
        setId(R.id.title_bar_container);

        leftContainer = new LinearLayout(activity);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        backView = new TextView(activity);
        backView.setText("<");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backView.setTextColor(Color.DKGRAY);
        backView.setGravity(Gravity.CENTER);
        backView.setMinWidth(height);
        backView.setContentDescription("back");
        leftContainer.addView(backView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setDefaultLeftViewAction();

        contentContainer = new FrameLayout(activity);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (type == TITLE_TYPE_WIDE) {
            contentParams.width = LayoutParams.MATCH_PARENT;
            contentParams.leftMargin = height;
            contentParams.rightMargin = height;
        }
        addView(contentContainer, contentParams);

        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        contentContainer.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (activity.getTitle() != null) {
            titleView.setText(activity.getTitle());
        }

        rightContainer = new LinearLayout(activity);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        if (type == TITLE_TYPE_NONE) {
            setVisibility(GONE);
        }
    }

    public static TitleBar build(Activity activity, int type) {
        return new TitleBar(activity, type);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private void setDefaultLeftViewAction() {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** The back item runs the listener; null brings back the default (the activity's back). */
    public void setLeftView(OnClickListener listener) {
        if (listener == null) {
            setDefaultLeftViewAction();
        } else {
            backView.setOnClickListener(listener);
        }
        backView.setVisibility(VISIBLE);
    }

    /** An icon of -1 hides the back item; otherwise the listener as in {@link #setLeftView(OnClickListener)}. */
    public void setLeftView(int icon, OnClickListener listener) {
        if (icon == -1) {
            backView.setVisibility(GONE);
            return;
        }
        if (icon != 0) {
            backView.setText("");
            backView.setBackgroundResource(icon);
        }
        setLeftView(listener);
    }

    /** Puts the view in place of the back item. */
    public void setCustomLeftView(View view) {
        if (customLeftView != null) {
            leftContainer.removeView(customLeftView);
        }
        customLeftView = view;
        backView.setVisibility(view == null ? VISIBLE : GONE);
        if (view != null) {
            leftContainer.addView(view, 0);
        }
    }

    /** Puts the view in place of the title. */
    public void setCustomContentView(View view) {
        contentContainer.removeAllViews();
        if (view != null) {
            contentContainer.addView(view);
        } else {
            contentContainer.addView(titleView);
        }
    }

    public void addLeftViewItem(View view, String tag, OnClickListener listener) {
        addItem(leftContainer, view, tag, listener);
    }

    public void removeLeftViewItem(String tag) {
        removeItem(leftContainer, tag);
    }

    /** Adds an item on the right under the tag, replacing an item with the same tag. */
    public void addRightViewItem(View view, String tag, OnClickListener listener) {
        addItem(rightContainer, view, tag, listener);
    }

    public void removeRightViewItem(String tag) {
        removeItem(rightContainer, tag);
    }

    public void removeAllRightViewItem() {
        rightContainer.removeAllViews();
    }

    public View findRightViewItemByTag(String tag) {
        return rightContainer.findViewWithTag(tag);
    }

    private static void addItem(LinearLayout container, View view, String tag, OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (tag != null) {
            removeItem(container, tag);
            view.setTag(tag);
        }
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    private static void removeItem(LinearLayout container, String tag) {
        View old = container.findViewWithTag(tag);
        if (old != null) {
            container.removeView(old);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Lets a page draw under a translucent status bar: the status bar is made transparent and the
     * view is pushed down by the status bar's height.
     */
    public static void compatStatusBar(Activity activity, ViewGroup view) {
        if (activity == null || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /** 0 asks for dark status bar icons (for a light bar), anything else for light icons. */
    public static void setStatusBarIconColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (color == 0) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
