/*
 * Stores the application Context in a static field when the platform creates this provider, so
 * other code can read NetContextProvider.appContext without being handed a Context. It serves no
 * data: query, getType and insert return null, and delete and update report 0 rows.
 */
package com.sankuai.merchant.platform.net;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetContextProvider extends ContentProvider {
    /**
     * Patch redirect that every PatchProxy check in this class consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate runs; because it is static, one value is shared by every reader in the
     * process.
     */
    public static Context appContext;

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // If PatchProxy reports a replacement for onCreate, that replacement's result is returned
        // and appContext is not set here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aa9a720470f12db38768f0d43ba2127", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aa9a720470f12db38768f0d43ba2127");
        }
        appContext = getContext();
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
