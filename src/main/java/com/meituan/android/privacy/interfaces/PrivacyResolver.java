package com.meituan.android.privacy.interfaces;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's ContentResolver, reached through the privacy layer with the token of the scene that
 * uses it. Each call goes to the platform's resolver, which enforces the permissions itself.
 */
public class PrivacyResolver {

    public final Context context;
    public final String token;
    public final ContentResolver resolver;

    /** Without a context (null) there is no resolver; subclasses that allow that check it. */
    public PrivacyResolver(Context context, String token) {
        this.context = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.token = token;
        this.resolver = context == null ? null : context.getContentResolver();
    }

    public Context getContext() {
        return context;
    }

    public String getPrivacyToken() {
        return token;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        return resolver.query(uri, projection, queryArgs, cancellationSignal);
    }

    public Cursor queryWithArgs(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        return query(uri, projection, queryArgs, cancellationSignal);
    }

    public String getType(Uri uri) {
        return resolver.getType(uri);
    }

    public String getMimeType(Uri uri) {
        return getType(uri);
    }

    /** The file extension for the uri's content type ("jpg" for image/jpeg), or null. */
    public String getFileSuffix(Uri uri) {
        String type = getType(uri);
        return type == null ? null : android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    }

    public InputStream openInputStream(Uri uri) throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }

    public OutputStream openOutputStream(Uri uri) throws FileNotFoundException {
        return resolver.openOutputStream(uri);
    }

    public OutputStream openOutputStream(Uri uri, String mode) throws FileNotFoundException {
        return resolver.openOutputStream(uri, mode);
    }

    public OutputStream openOutputStreamWithMode(Uri uri, String mode) throws FileNotFoundException {
        return openOutputStream(uri, mode);
    }

    public AssetFileDescriptor openAssetFileDescriptor(Uri uri, String mode) throws FileNotFoundException {
        return resolver.openAssetFileDescriptor(uri, mode);
    }

    public void takePersistableUriPermission(Uri uri, int modeFlags) {
        resolver.takePersistableUriPermission(uri, modeFlags);
    }

    public ParcelFileDescriptor openFileDescriptor(Uri uri, String mode) throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, mode);
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return openFileDescriptor(uri, mode);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        return resolver.update(uri, values, where, selectionArgs);
    }

    public int delete(Uri uri, String where, String[] selectionArgs) {
        return resolver.delete(uri, where, selectionArgs);
    }

    public void registerContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        resolver.registerContentObserver(uri, notifyForDescendants, observer);
    }

    public void unregisterContentObserver(ContentObserver observer) {
        resolver.unregisterContentObserver(observer);
    }
}
