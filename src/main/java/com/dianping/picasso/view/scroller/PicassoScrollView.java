/*
 * Wraps a CustomizedScrollView in the bounce behaviour of BaseBounceView by overriding the base
 * class's setInnerView hook to build a new CustomizedScrollView for the given context. Each method
 * first asks PatchProxy whether a Robust patch is registered under its numeric id and, if so,
 * dispatches to it.
 */
package com.dianping.picasso.view.scroller;

import android.content.Context;

import com.dianping.picassocontroller.widget.BaseBounceView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoScrollView extends BaseBounceView<CustomizedScrollView>{
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4585225474454139419L);
    }

    public PicassoScrollView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = PicassoScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11841491)) {
            PatchProxy.accessDispatch(args, this, redirect, 11841491);
        }
    }

    @Override
    public CustomizedScrollView setInnerView(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = PicassoScrollView.changeQuickRedirect;
        // When a patch is registered for this id, the patch's result, cast to
        // CustomizedScrollView, is returned in place of the default construction below.
        if (PatchProxy.isSupport(args, this, redirect, 14399933)) {
            return (CustomizedScrollView) PatchProxy.accessDispatch(args, this, redirect, 14399933);
        }
        return new CustomizedScrollView(context);
    }
}
