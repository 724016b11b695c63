/*
 * Exposes the application Context through the static field context, which it captures when the
 * platform creates this provider. It serves no data: query, insert, update, delete and getType are
 * no-ops that return null or 0, so the provider is used only for its creation hook.
 */
package com.sankuai.merchant.platform.fast;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FastContextProvider extends ContentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays null until onCreate has run, so code that reads it earlier gets null.
     */
    public static Context context;

    @Override // android.content.ContentProvider
    public int delete(@NonNull Uri uri, @Nullable String str, @Nullable String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61838a16357810eb5e6af6d859f325b8", 4611686018427387904L)) {
            // A redirect installed for onCreate supplies the return value instead, and context is
            // then not assigned here.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61838a16357810eb5e6af6d859f325b8")).booleanValue();
        }
        context = getContext();
        // Returning true reports to the platform that the provider loaded.
        return true;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] strArr, @Nullable String str, @Nullable String[] strArr2, @Nullable String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String str, @Nullable String[] strArr) {
        return 0;
    }
}
