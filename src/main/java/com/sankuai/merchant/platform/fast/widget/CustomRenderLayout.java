/*
 * A frame layout that, after drawing its children, asks a RenderCallback whether the content has
 * been drawn, until the callback says yes. dispatchDraw draws normally, and while firstDraw is
 * false and a callback is set, it stores the callback's isDrawn answer in firstDraw. Once that
 * answer is true, the callback is no longer asked. setFirstDraw(false) restarts the asking, and
 * every constructor starts with firstDraw false.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomRenderLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latch: true once the callback has answered isDrawn with true, or after setFirstDraw(true).
     */
    public boolean firstDraw;
    public RenderCallback mCallback;

    public interface RenderCallback {
        /**
         * Asked after each draw pass until it returns true; a false answer means it is asked again
         * on the next draw.
         */
        boolean isDrawn();
    }

    static {
        a.c(2333902658500214024L);
    }

    public CustomRenderLayout(@NonNull Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16731217)) {
            PatchProxy.accessDispatch(args, this, redirect, 16731217);
        } else {
            this.firstDraw = false;
        }
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10029929)) {
            PatchProxy.accessDispatch(args, this, redirect, 10029929);
            return;
        }
        // Children are drawn before the check, so the callback runs after this frame's child
        // drawing.
        super.dispatchDraw(canvas);
        // Without a callback nothing is asked; setting one later starts the asking on the next
        // draw.
        if (this.firstDraw || this.mCallback == null) {
            return;
        }
        this.firstDraw = this.mCallback.isDrawn();
    }

    public RenderCallback getmCallback() {
        return this.mCallback;
    }

    /**
     * Passing false makes dispatchDraw ask the callback again on the following draw.
     */
    public void setFirstDraw(boolean firstDraw) {
        this.firstDraw = firstDraw;
    }

    public void setmCallback(RenderCallback renderCallback) {
        this.mCallback = renderCallback;
    }

    public CustomRenderLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4327678)) {
            PatchProxy.accessDispatch(args, this, redirect, 4327678);
        } else {
            this.firstDraw = false;
        }
    }

    public CustomRenderLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8677757)) {
            PatchProxy.accessDispatch(args, this, redirect, 8677757);
        } else {
            this.firstDraw = false;
        }
    }
}
