/*
 * A FrameLayout that measures itself square by using its width spec for the height as well. Its
 * three constructors only pass through to FrameLayout after the PatchProxy check, so onMeasure is
 * the one place it differs.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6751436928428512679L);
    }

    public SquareFrameLayout(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7525803)) {
            PatchProxy.accessDispatch(params, this, redirect, 7525803);
        }
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 456234)) {
            PatchProxy.accessDispatch(params, this, redirect, 456234);
        }
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] params = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15012787)) {
            PatchProxy.accessDispatch(params, this, redirect, 15012787);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] params = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 902520)) {
            PatchProxy.accessDispatch(params, this, redirect, 902520);
        } else {
            // 高度按宽度测量，保持正方形
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
