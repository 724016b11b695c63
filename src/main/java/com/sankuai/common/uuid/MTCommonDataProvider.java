/*
 * Exposes a content provider through which apps signed with the same certificates find and share
 * one device identifier. A query on the uuid path looks in external storage, then private
 * preferences, then each same-signature app's query path, and finally registers a new value over
 * the network; the query path only reads preferences. An update on saveself stores a pushed value
 * locally, while saveall writes it to external storage and preferences and forwards it to every
 * same-signature app's saveself path. onCreate must run before query or update, because it sets
 * the context and fills the URI matcher.
 */
package com.sankuai.common.uuid;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * 请求和更新UUID
 */
public class MTCommonDataProvider extends ContentProvider {
    /**
     * Shared by all instances; paths are registered against this app's own authority in onCreate,
     * so match returns NO_MATCH until then.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Type codes passed to buildUri and returned by the matcher; query serves only UUID and STORE,
     * update serves only SAVESELF and SAVEALL, and any other match makes either method throw
     * IllegalArgumentException.
     */
    static final int UUID = 0;
    static final int STORE = 1;
    static final int SAVE = 2;
    static final int SAVESELF = 3;
    static final int SAVEALL = 4;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    public static final Uri buildUri(String pkgname, int type) {
        String path = null;
        switch (type) {
        case UUID:
            path = "/uuid";
            break;
        case STORE:
            path = "/query";
            break;
        case SAVE:
            path = "/save";
            break;
        case SAVESELF:
            path = "/saveself";
            break;
        case SAVEALL:
            path = "/saveall";
            break;
        default:
            path = "/query";
            break;
        }
        return Uri.parse("content://" + pkgname + ".UUIDprovider" + path);
    }

    private String callerPackage = null;
    private Context context = null;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // init records the device key and migrates the legacy external-storage file; the
        // external-storage path used by the lookups below is built from that key.
        this.context = getContext().getApplicationContext();
        UuidManager.init(this.context);
        this.callerPackage = getContext().getPackageName();
        // Uses the same authority format as buildUri, so URIs built for this package resolve here.
        uriMatcher.addURI(callerPackage + ".UUIDprovider", "uuid", UUID);
        uriMatcher.addURI(callerPackage + ".UUIDprovider", "query", STORE);
        uriMatcher.addURI(callerPackage + ".UUIDprovider", "save", SAVE);
        uriMatcher.addURI(callerPackage + ".UUIDprovider", "saveself", SAVESELF);
        uriMatcher.addURI(callerPackage + ".UUIDprovider", "saveall", SAVEALL);
        return true;
    }

    /**
     * Synchronized, so at most one lookup chain, including the network registration, runs at a
     * time on this provider instance.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
        case UUID:
            String uuid = null;
            try {
                // Lookup order is the external-storage file, then this app's preferences, then
                // peers' query paths; an exception at any step is printed and the next source is
                // tried.
                uuid = UuidResolver.readSdcardUuid();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (TextUtils.isEmpty(uuid)) {
                try {
                    uuid = UuidResolver.loadFromPrefs(this.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(uuid)) {
                    // Peers are asked through STORE, which only reads their preferences, so this
                    // never starts another peer's full lookup or registration.
                    List<String> packages = PackageUtils.findSameSignaturePackages(this.context, this.callerPackage);
                    ContentResolver cr = this.context.getContentResolver();
                    for (String pkg : packages) {
                        try {
                            uuid = UuidResolver.queryUuidFromProvider(cr, pkg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(uuid)) {
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(uuid)) {
                // registerUuid broadcasts a valid result through saveall, so a new value also
                // reaches storage and peers.
                uuid = UuidResolver.registerUuid(this.context);
            }
            // When every source fails, a null cursor is returned rather than an empty one; callers
            // test for null before reading.
            if (!TextUtils.isEmpty(uuid)) {
                cursor = this.buildCursor(uuid);
            }
            break;
        case STORE:
            // Reads preferences only; an empty stored value or an exception yields a null cursor.
            try {
                String uid = UuidResolver.loadFromPrefs(this.context);
                if (!TextUtils.isEmpty(uid)) {
                    cursor = this.buildCursor(uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int retval = 0;
        switch (uriMatcher.match(uri)) {
        case SAVESELF:
            // Stores only a non-empty value, and reports one row only when the preference write
            // did not throw.
            String uuid = values.getAsString("uuid");
            if (!TextUtils.isEmpty(uuid)) {
                try {
                    UuidResolver.saveToPrefs(this.context, uuid);
                    retval = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case SAVEALL:
            // Writes even an empty or null value; each store and each peer push fails on its own,
            // and one row is reported whatever the outcome.
            uuid = values.getAsString("uuid");
            try {
                UuidResolver.saveToSdcard(uuid);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                UuidResolver.saveToPrefs(this.context, uuid);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Peers receive SAVESELF, not SAVEALL, so the fan-out stops after one hop.
            List<String> packages = PackageUtils.findSameSignaturePackages(this.context, this.callerPackage);
            ContentResolver cr = this.context.getContentResolver();
            for (String pkg : packages) {
                try {
                    UuidResolver.pushUuidToProvider(cr, pkg, uuid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            retval = 1;
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return retval;
    }

    /**
     * Builds a one-column, one-row cursor; readers fetch the value at column index 0.
     */
    private Cursor buildCursor(String uuid) {
        String[] columns = new String[] { "uuid" };
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(new Object[] { uuid });
        return cursor;
    }

}
