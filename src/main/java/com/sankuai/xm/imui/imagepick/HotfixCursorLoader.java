/*
 * A CursorLoader whose only change in behaviour is an empty onStopLoading, so stopping the owner
 * does not halt a query that is already running. Both constructors pass their arguments straight
 * to CursorLoader. Then, if PatchProxy.isSupport returns true, they also call
 * PatchProxy.accessDispatch.
 */
package com.sankuai.xm.imui.imagepick;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotfixCursorLoader extends CursorLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HotfixCursorLoader(Context context) {
        super(context);
        // Here the super call always runs first, so a dispatched patch runs in addition to the
        // base construction and does not replace it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d5e9c11803ec324c084e311e6cfd7b92", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d5e9c11803ec324c084e311e6cfd7b92", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * The arguments map in order to CursorLoader's uri, projection, selection, selection arguments
     * and sort order.
     */
    public HotfixCursorLoader(Context context, Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        super(context, uri, strArr, str, strArr2, str2);
        if (PatchProxy.isSupport(new Object[]{context, uri, strArr, str, strArr2, str2}, this, changeQuickRedirect, false, "557cc2cdc63e761897f22b8cdff5c8a8", 4611686018427387904L, new Class[]{Context.class, Uri.class, String[].class, String.class, String[].class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, strArr, str, strArr2, str2}, this, changeQuickRedirect, false, "557cc2cdc63e761897f22b8cdff5c8a8", new Class[]{Context.class, Uri.class, String[].class, String.class, String[].class, String.class}, Void.TYPE);
        }
    }

    //停止时不中断加载
    @Override
    public void onStopLoading() {
    }
}
