/*
 * A CursorLoader that passes its URI, projection, selection, selection arguments and sort order
 * unchanged to the support-library loader. It differs from that loader only in what happens when
 * the loader is stopped.
 */
package com.sankuai.merchant.pictures.picupload.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotfixCursorLoader extends CursorLoader {
    public static ChangeQuickRedirect patchRedirect;

    public HotfixCursorLoader(Context context, Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        super(context, uri, strArr, str, strArr2, str2);
        if (PatchProxy.isSupport(new Object[]{context, uri, strArr, str, strArr2, str2}, this, patchRedirect, false, "e4e41703639457a2cf1edeb98fbed338", 4611686018427387904L, new Class[]{Context.class, Uri.class, String[].class, String.class, String[].class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, strArr, str, strArr2, str2}, this, patchRedirect, false, "e4e41703639457a2cf1edeb98fbed338", new Class[]{Context.class, Uri.class, String[].class, String.class, String[].class, String.class}, Void.TYPE);
        }
    }

    /**
     * Left empty, so stopping the loader does not cancel a query already in progress, which the
     * support CursorLoader otherwise does here.
     */
    @Override
    public void onStopLoading() {
    }
}
