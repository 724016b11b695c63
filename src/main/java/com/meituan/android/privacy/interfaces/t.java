package com.meituan.android.privacy.interfaces;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * PrivacyResolver under its short name, with the short forms of its calls: a is query (or insert,
 * given values), b is openFileDescriptor, e is query, k is openInputStream.
 */
public class t extends PrivacyResolver {

    public t(Context context, String token) {
        super(context, token);
    }

    public Cursor a(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public Uri a(Uri uri, ContentValues values) {
        return insert(uri, values);
    }

    public ParcelFileDescriptor b(Uri uri, String mode) throws FileNotFoundException {
        return openFileDescriptor(uri, mode);
    }

    public Cursor e(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public InputStream k(Uri uri) throws FileNotFoundException {
        return openInputStream(uri);
    }
}
