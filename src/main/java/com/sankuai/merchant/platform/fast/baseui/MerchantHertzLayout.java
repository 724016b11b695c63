/*
 * Wraps one view in a transparent FrameLayout and reports through RenderCallback when that content
 * has been drawn. wrap moves the view's layout params onto the wrapper and makes the child fill
 * it. dispatchDraw then calls the callback after each draw pass until the callback returns true,
 * and after that it stops calling. The callback has to be set with setRenderCallBack before the
 * draws it is meant to observe.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MerchantHertzLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latch: once the callback returns true this stays true and no further calls are made; nothing
     * in this class resets it.
     */
    public boolean drawEnded;
    public RenderCallback renderCallback;
    /**
     * Handed back to the callback to identify the wrapped content; this field is separate from the
     * View's own setTag and getTag storage.
     */
    public String tag;

    public interface RenderCallback {
        /**
         * Return false to be called again on the next draw, or true to stop being called.
         */
        boolean onViewDrawEnd(View view, String tag);
    }

    static {
        com.meituan.android.paladin.a.c(6619299282712336047L);
    }

    public MerchantHertzLayout(Context context, String tag) {
        super(context);
        Object[] objArr = {context, tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1720050)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1720050);
            return;
        }
        this.drawEnded = false;
        // Colour 0 is fully transparent, so the wrapper adds no visible background of its own.
        super.setBackgroundColor(0);
        this.tag = tag;
    }

    public static MerchantHertzLayout wrap(@NonNull String tag, @NonNull View view) {
        Object[] objArr = {tag, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 424526)) {
            return (MerchantHertzLayout) PatchProxy.accessDispatch(objArr, null, redirect, 424526);
        }
        MerchantHertzLayout merchantHertzLayout = new MerchantHertzLayout(view.getContext(), tag);
        // The params are moved onto the wrapper before the child's are replaced, so the wrapper
        // takes the slot the view would have had; a view with no params leaves the wrapper's
        // params unset.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            merchantHertzLayout.setLayoutParams(layoutParams);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        merchantHertzLayout.addView(view);
        return merchantHertzLayout;
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5360973)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5360973);
            return;
        }
        super.dispatchDraw(canvas);
        // This runs after super.dispatchDraw, so the children have already been drawn when the
        // callback fires.
        if (!this.drawEnded) {
            RenderCallback callback = this.renderCallback;
            if (callback != null) {
                this.drawEnded = callback.onViewDrawEnd(this, this.tag);
            }
        }
    }

    public RenderCallback getRenderCallBack() {
        return this.renderCallback;
    }

    public void setRenderCallBack(RenderCallback callback) {
        this.renderCallback = callback;
    }
}
