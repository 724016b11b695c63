/*
 * A support-library CursorLoader whose constructors pass straight through to the parent before the
 * PatchProxy redirect check and which replaces onStopLoading with an empty body. Because super()
 * has already run when the check happens, the parent is fully set up even when the call is
 * redirected.
 */
package com.sankuai.xm.ui.imagepick;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotfixCursorLoader extends CursorLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotfixCursorLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "45c42f66e49fd374684564c24fb422be", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "45c42f66e49fd374684564c24fb422be", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public HotfixCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        if (PatchProxy.isSupport(new Object[]{context, uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, "43d3119121ac95bbc8745a5b06fff7af", 4611686018427387904L, new Class[]{Context.class, Uri.class, String[].class, String.class, String[].class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, "43d3119121ac95bbc8745a5b06fff7af", new Class[]{Context.class, Uri.class, String[].class, String.class, String[].class, String.class}, Void.TYPE);
        }
    }

    /**
     * The inherited onStopLoading cancels a load in progress; with this empty body, stopping the
     * loader no longer cancels a running query.
     */
    @Override
    public void onStopLoading() {
    }
}
