/*
 * Runs a content-provider query as a Cursor through CursorLoader, passing the Uri, projection,
 * selection, selection arguments and sort order straight to the superclass, and lets a load
 * continue when the loader is stopped.
 */
package com.sankuai.merchant.platform.fast.media.pictures.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PictureCursorLoader extends CursorLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("6c22ee7c2bcb843fcb669c593a1149b3");
    }

    public PictureCursorLoader(Context context, Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        super(context, uri, strArr, str, strArr2, str2);
        Object[] objArr = {context, uri, strArr, str, strArr2, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "462566e5e922e153bff79408898ac59a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "462566e5e922e153bff79408898ac59a");
        }
    }

    /**
     * Left empty, so stopping the loader skips CursorLoader's default stop step, which cancels a
     * load in progress.
     */
    @Override
    public void onStopLoading() {
    }
}
