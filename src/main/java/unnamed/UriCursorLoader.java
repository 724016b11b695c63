/*
 * A support CursorLoader for a content-URI query, where the base class runs the query with the
 * constructor's arguments and only stop handling differs.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriCursorLoader extends CursorLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6393860067420353140L);
    }

    public UriCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        // The patch check comes after super(), because a constructor must call super first.
        // Nothing returns after accessDispatch, so a redirect runs in addition to normal
        // construction.
        Object[] args = {context, uri, projection, selection, selectionArgs, sortOrder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16372466)) {
            PatchProxy.accessDispatch(args, this, redirect, 16372466);
        }
    }

    // Does nothing, so a running load is not cancelled when the loader stops.
    @Override
    public void onStopLoading() {
    }
}
