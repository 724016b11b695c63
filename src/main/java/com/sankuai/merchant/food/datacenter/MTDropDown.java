/*
 * A text view that acts as a drop-down button. It owns a PopupWindow that fills its parent and
 * whose root layout holds the content a subclass supplies through getDropDownContent. show opens
 * the popup below this view and marks the view selected, and hide closes it and clears the
 * selection. Both act only when the context is a FragmentActivity, and the popup changes only
 * while that activity is not finishing.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;

public abstract class MTDropDown extends TextView {

    protected Context context;
    protected PopupWindow popupWindow;
    public MTDropDown(Context context) {
        this(context, null);
    }

    public MTDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTDropDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPopup();
    }

    /**
     * Runs from the constructor, so getDropDownContent is called before the subclass's constructor
     * body and field initializers run. A subclass must not rely on its own state there, and fields
     * it assigns there must have no initializer.
     */
    private void initPopup() {
        View layout = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.pop_up_window, null);
        ((LinearLayout)layout).addView(getDropDownContent());
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击返回键和空白处可以将其隐藏起来,如果不设置就不能点击外面或者按后退键,只能点击下拉按钮,感觉有点小问题
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ResIds.ColorRes.biz_transparent)));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);

        // Touches that no child consumes reach this root and dismiss the popup. Returning false
        // does not consume the event.
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return false;
            }
        });
    }

    protected abstract View getDropDownContent();

    public void hide() {
        if (context instanceof FragmentActivity) {
            setSelected(false);
            if (popupWindow != null && popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 展示的时候做判空处理
     */
    public void show() {
        if (context instanceof FragmentActivity) {
            setSelected(true);
            if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                // Anchored below this view and offset one pixel down.
                popupWindow.showAsDropDown(this, 0, 1);
            }
        }
    }
}
