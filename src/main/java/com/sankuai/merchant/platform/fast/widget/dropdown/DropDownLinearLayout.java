/*
 * LinearLayout whose measured height is capped at 60% of the display height, whatever height spec
 * its parent passes; width is measured as given.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;

/**
 * @Description: 高度限制为屏幕高度60%的线性布局
 */
public class DropDownLinearLayout extends LinearLayout {
    static {
        a.c(3249814230939962830L);
    }

    public DropDownLinearLayout(Context context) {
        super(context);
    }

    public DropDownLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //heightMode为 MeasureSpec.AT_MOST
        int expandSpec = View.MeasureSpec.makeMeasureSpec((int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6), MeasureSpec.AT_MOST);
        // The parent's height spec is replaced, so AT_MOST lets content wrap up to the cap. For
        // example, a 1999 px display gives 1199.4, truncated to 1199 px.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
