/*
 * ListView whose measured height is capped at 60% of the display height, replacing the parent's
 * height spec; width is measured as given.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.android.paladin.a;

/**
 * @Description: 高度限制为屏幕高度60%的ListView
 */
public class DropDownListView extends ListView {
    static {
        a.c(4590692978480943726L);
    }

    public DropDownListView(Context context) {
        super(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //heightMode为 MeasureSpec.AT_MOST
        int expandSpec = View.MeasureSpec.makeMeasureSpec((int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6), MeasureSpec.AT_MOST);
        // With AT_MOST, the list sums its row heights up to the cap, so a short list wraps and a
        // long one scrolls. For example, a 2000 px display caps it at 1200 px.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
