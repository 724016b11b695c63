package com.meituan.msc.modules.page.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.DisplayUtil3;

/**
 * Base of the navigation bars MSC pages show at their top (title, back button, the menu on the right). The
 * bar itself is {@link #getFixedHeight()} tall, below the status bar.
 */
public abstract class CustomNavigationBar extends RelativeLayout {
    /** Height of the bar in dp. */
    public static final int FIXED_HEIGHT_DP = 44;

    /** Where the menu (capsule) sits on screen; null until worked out, cleared when the menu changes. */
    protected Rect menuRect;
    /** The menu view on the right of the bar, once attached. */
    protected View menuView;
    private OnNavigationClickListener clickListener;

    public CustomNavigationBar(Context context) {
        super(context);
    }

    /** Height of the bar in px. */
    public static int getFixedHeight() {
        return DisplayUtil3.roundIntDpToPx(FIXED_HEIGHT_DP);
    }

    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        this.clickListener = listener;
    }

    /** The back icon was tapped: the listener decides, else the page's screen goes back. */
    protected void onUserClickBackIcon() {
        if (clickListener != null) {
            clickListener.onBackClick();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /** The share icon was tapped. */
    protected void onUserClickShareIcon() {
        if (clickListener != null) {
            clickListener.onShareClick();
        }
    }

    public abstract Rect getMenuRect();

    public abstract void setNavigationBarTitle(CharSequence title);

    public abstract void setNavigationBarTextColor(int color);

    public abstract void setNavigationBarIconColor(int color);

    public abstract void showNavigationBarLoading();

    public abstract void hideNavigationBarLoading();

    public abstract void disableNavigationBack();

    public abstract void showNavigationBarMoreMenu(boolean show);

    public abstract void hideNavigationBarMoreMenu(boolean hide);

    public abstract boolean isMenuButtonShown();

    /** Told of taps on the bar's back and share icons. */
    public interface OnNavigationClickListener {
        void onBackClick();

        void onShareClick();
    }
}
