/*
 * A CursorLoader whose stop callback does nothing, so a query already running keeps going when its
 * owner stops instead of being cancelled; construction passes every query argument straight to
 * CursorLoader.
 */
package com.sankuai.merchant.platform.fast.media.pictures.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 停止时不中断加载的 CursorLoader
 */
public class HotfixCursorLoader extends CursorLoader {
    /**
     * Set from outside this class; when PatchProxy.isSupport accepts it, the constructor hands its
     * arguments to PatchProxy.accessDispatch and returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6c22ee7c2bcb843fcb669c593a1149b3");
    }

    public HotfixCursorLoader(Context context, Uri uri, String[] projection,
                              String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        Object[] os = {context, uri, projection, selection, selectionArgs, sortOrder};
        ChangeQuickRedirect changeQuickRedirect = HotfixCursorLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "462566e5e922e153bff79408898ac59a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "462566e5e922e153bff79408898ac59a");
            return;
        }
    }

    /**
     * CursorLoader's own stop handling cancels the current load; leaving this empty keeps that
     * load alive across a stop.
     */
    @Override
    public void onStopLoading() {
    }
}
