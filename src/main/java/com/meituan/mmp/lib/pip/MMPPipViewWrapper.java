/*
 * Provides the RelativeLayout used as the picture-in-picture container, whose background is the
 * mmp_border drawable unless a patch handles the constructor. MMPPipManager holds one instance and
 * drops that reference on exit.
 */
package com.meituan.mmp.lib.pip;

import android.content.Context;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MMPPipViewWrapper extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("f6b31d75513d0694c6de8cb1ceec4d24");
    }

    public MMPPipViewWrapper(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch skips only the background, because super(context) has already run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5683a3ca459daef49b8f458a766fc0d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5683a3ca459daef49b8f458a766fc0d7");
        } else {
            setBackgroundResource(com.meituan.android.paladin.b.a(R.drawable.mmp_border));
        }
    }
}
