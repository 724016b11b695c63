/*
 * An ImageView that drops its drawable once it is detached from a window, so a detached view no
 * longer holds the image it last showed. Each constructor and the detach override first pass their
 * arguments to PatchProxy, but only the detach override returns early when PatchProxy.isSupport
 * reports true.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerImageView extends ImageView {
    /**
     * Shared by every constructor and by onDetachedFromWindow as the redirect handed to
     * PatchProxy.isSupport and accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("1dd172e8e2fc016721a2577fd6478f7d");
    }

    public RecyclerImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The superclass constructor has already run, and nothing follows the dispatch, so the
        // view is built the same way whether or not the call is dispatched.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b6fbe38c08cd0825891d7d4ddf39d22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b6fbe38c08cd0825891d7d4ddf39d22");
        }
    }

    public RecyclerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbbec76f326aa70f3e7ef2642e7a74f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbbec76f326aa70f3e7ef2642e7a74f2");
        }
    }

    public RecyclerImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "addb093ac7815bc87e1febeb58ab040a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "addb093ac7815bc87e1febeb58ab040a");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When dispatched, the method returns before super.onDetachedFromWindow, so neither the
        // platform's detach handling nor the drawable clearing below runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d86bbad632ebfeda7122eb3c5e81e77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d86bbad632ebfeda7122eb3c5e81e77");
            return;
        }
        super.onDetachedFromWindow();
        // Runs after the platform's detach handling, so the view shows nothing until a drawable is
        // set again, for example when a list rebinds it after reattaching.
        setImageDrawable(null);
    }
}
