/*
 * A RelativeLayout used as the picture-in-picture view, whose constructor gives it a border
 * background drawable.
 */
package com.meituan.msi.pip;

import android.content.Context;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PipViewWrapper extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4938917308279025930L);
    }

    public PipViewWrapper(final Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = PipViewWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7606154)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7606154);
            return;
        }
        // This runs only when no patch handles the constructor. With a patch, super(context) has
        // already run but the border is not applied.
        setBackgroundResource(a.d(R.drawable.msi_border));
    }
}
