/*
 * Base text view that owns a full-screen popup window and opens it just below itself. Each
 * constructor builds the popup by wrapping the view that the subclass's getDropDownContent returns
 * in a shared container layout. Because this runs inside the constructor, subclasses must build
 * that content without relying on their own field initializers. show and dismiss toggle the
 * selected state and open or close the popup, and any touch on the container closes it.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

/**
 * 商家下拉菜单基类
 */
public abstract class MTDropDown extends TextView {

    private PopupWindow popupWindow;

    public MTDropDown(Context context) {
        super(context);
        setupPopup();
    }

    public MTDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPopup();
    }

    public MTDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPopup();
    }

    private void setupPopup() {
        LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pop_up_window, null);
        content.addView(getDropDownContent());
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The transparent background lets the full-screen popup show the screen beneath it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        content.setOnTouchListener(new MTDropDown$1(this));

    }

    protected abstract View getDropDownContent();

    public void dismiss() {
        setSelected(false);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        setSelected(true);
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The popup opens 4 pixels below this view's bottom edge; the isShowing checks make
            // repeated show or dismiss calls do nothing extra.
            popupWindow.showAsDropDown(this, 0, 4);
        }
    }
}
