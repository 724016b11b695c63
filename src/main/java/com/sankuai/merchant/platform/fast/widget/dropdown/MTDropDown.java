/*
 * TextView that owns a full-screen, transparent PopupWindow, built once in the constructor from a
 * container layout plus the subclass's getDropDownContent view. The popup opens below an anchor
 * and closes on request or on a touch while cancelable. The view's selected state marks open or
 * closed: it is set true before showing is posted and false on hide. Show and hide do nothing
 * unless the context is a FragmentActivity, and they skip the popup call while that activity is
 * finishing.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public abstract class MTDropDown extends TextView {
    /**
     * True from the constructor on; read by the container touch handler and changed by
     * setCancelable.
     */
    public boolean isCancelable;
    public PopupWindow popupWindow;
    public Context context;

    public MTDropDown(Context context) {
        this(context, null);
    }

    public MTDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTDropDown(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        this.isCancelable = true;
        this.context = context;
        // The popup is built during construction, so a subclass's getDropDownContent runs before
        // that subclass's field initializers and constructor body, and must not depend on them.
        initPopupWindow();
    }

    public abstract View getDropDownContent();

    private void initPopupWindow() {
        LinearLayout container = (LinearLayout) LayoutInflater.from(getContext()).inflate(a.d(R.layout.pop_up_window), null);
        container.addView(getDropDownContent());

        // MATCH_PARENT in both directions makes the popup cover the area below the anchor; on
        // newer Android versions, showPopupAt resets the height.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.biz_transparent)));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);

        // Touches that reach the container close the popup when cancelable. Returning false leaves
        // the event unconsumed.
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (isCancelable) {
                    hidePopup();
                }
                return false;
            }
        });

    }

    public void hidePopup() {
        // For other contexts this returns before setSelected, so the selected state stays as it
        // was.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        setSelected(false);
        if (popupWindow != null && popupWindow.isShowing()) {
            // The selected state is cleared even when the activity is finishing and the dismiss is
            // skipped.
            if (!((FragmentActivity) context).isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    public void show() {
        showPopupAt(this);
    }

    public void showPopupAt(final View anchor) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (anchor == null) {
            return;
        }
        // Selection is set before the deferred show, so it stays true even if the popup is never
        // shown because the anchor has no window token.
        setSelected(true);
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (!((FragmentActivity) context).isFinishing()) {
                // Posting waits until this view's queued work runs, and the window-token check
                // inside skips showing if the anchor is not attached.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (anchor != null && anchor.getWindowToken() != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                popupWindow.showAsDropDown(anchor, 0, 1);
                            } else {//适配7.0，获取anchor在屏幕上的显示位置
                                Rect rect = new Rect();
                                anchor.getGlobalVisibleRect(rect);

                                // The height is the screen space left below the anchor. For
                                // example, heightPixels 1920 and rect.bottom 300 give 1620.
                                int availableHeight = getResources().getDisplayMetrics().heightPixels - rect.bottom;
                                popupWindow.setHeight(availableHeight);

                                int[] location = new int[2];
                                anchor.getLocationOnScreen(location);
                                // The popup's y is the anchor's screen top plus its height plus 1.
                                // For example, top 250 and height 50 place it at 301.
                                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 返回弹窗的内容视图
     */
    public View getPopupWindow() {
        // Returns the inflated container that holds the drop-down content, not the PopupWindow
        // itself.
        if (popupWindow == null) {
            return null;
        }
        return popupWindow.getContentView();
    }

    /**
     * 设置是否可以关闭弹窗
     */
    public void setCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        popupWindow.setOutsideTouchable(cancelable);
        // A non-cancelable drop-down also stops taking clicks on its own text view.
        setClickable(cancelable);
    }
}
