/*
 * Gathers the identifier's storage and transport steps: an external-storage file named by the
 * device key, preferences through UuidPrefs, other apps' providers addressed with
 * MTCommonDataProvider.buildUri, and registration over HTTP. Values read from storage or the
 * network must pass isValidUuid before use. Writes that reach beyond this app go through the
 * elected app's saveall path, which fans out to storage, preferences and every same-signature
 * peer.
 */
package com.sankuai.common.uuid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils2;

/**
 * uuid读取保存工具类
 */
class UuidResolver {

    /**
     * Depends on UuidManager.init having set the device key; before that, string concatenation
     * makes the file name end in "null".
     */
    static final String getSdcardUuidPath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        return path + "Android/.mtuuid_" + UuidManager.getDeviceKey();
    }

    static final String getSdcardLegacyUuidPath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        return path + "Android/.mtuuid";
    }

    /**
     * Copies the legacy file only when storage is mounted, the legacy file exists and the keyed
     * file does not, so an existing keyed file is never overwritten.
     */
    static final void migrateSdcardUuidFile() {
        String src = getSdcardLegacyUuidPath();
        String dst = getSdcardUuidPath();
        if (FileUtils2.isExternalStorageMounted() && FileUtils2.exists2(src) && !FileUtils2.exists2(dst)) {
            FileUtils2.copyFile(src, dst);
        }
    }

    static final void saveToPrefs(Context context, String uuid) {
        UuidPrefs.getInstance(context.getApplicationContext()).setUuid(uuid);
    }

    /**
     * Does nothing when external storage is not mounted; parent directories are created before the
     * write.
     */
    static final void saveToSdcard(String uuid) {
        if (FileUtils2.isExternalStorageMounted()) {
            String path = getSdcardUuidPath();
            FileUtils2.ensureParentDirs(path);
            FileUtils2.writeFile(path, uuid, false);
        }
    }

    /**
     * Sends saveself to one package's provider, which stores the value only in that app's
     * preferences.
     */
    static final void pushUuidToProvider(ContentResolver resolver, String pkg, String uuid) {
        Uri uri = MTCommonDataProvider.buildUri(pkg, MTCommonDataProvider.SAVESELF);
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        resolver.update(uri, values, null, null);
    }

    static final String loadFromPrefs(Context context) {
        return UuidPrefs.getInstance(context.getApplicationContext()).getUuid();
    }

    /**
     * The file content is trimmed and must pass isValidUuid; unmounted storage or empty or invalid
     * content yields null.
     */
    static final String readSdcardUuid() {
        if (FileUtils2.isExternalStorageMounted()) {
            String uuid = FileUtils2.readFile(getSdcardUuidPath());
            if (!TextUtils.isEmpty(uuid)) {
                uuid = uuid.trim();
                if (isValidUuid(uuid)) {
                    return uuid;
                }
            }
        }
        return null;
    }

    /**
     * Reads only the target's preferences through its query path; a null or empty cursor, or any
     * thrown Exception or Error, gives null.
     */
    static final String queryUuidFromProvider(ContentResolver resolver, String pkg) {
        Cursor cursor = null;
        String uuid = null;
        try {
            Uri uri = MTCommonDataProvider.buildUri(pkg, MTCommonDataProvider.STORE);
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                uuid = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return uuid;
    }

    /**
     * Asks the elected package's uuid path, which may be this app itself; that provider's query
     * can go as far as network registration.
     */
    static final String queryUuidFromProviders(Context context) {
        Cursor cursor = null;
        String uuid = null;
        try {
            List<String> sigs = PackageUtils.findSameSignaturePackages(context, context.getPackageName());
            String pkg = PackageUtils.findPriorityPackage(context, sigs);
            Uri uri = MTCommonDataProvider.buildUri(pkg, MTCommonDataProvider.UUID);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                uuid = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return uuid;
    }

    /**
     * Unlike the query helpers, this catches nothing, so exceptions reach the caller.
     */
    static final void broadcastUuid(Context context, String uuid) {
        List<String> sigs = PackageUtils.findSameSignaturePackages(context, context.getPackageName());
        String pkg = PackageUtils.findPriorityPackage(context, sigs);
        Uri uri = MTCommonDataProvider.buildUri(pkg, MTCommonDataProvider.SAVEALL);
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * Posts the device key and client type; a reply without a valid uuid field, a null body or a
     * parse failure gives null, and a valid value is broadcast before it is returned.
     */
    static final String registerUuid(Context context) {
        String uuid = null;
        String deviceKey = UuidManager.getDeviceKey();
        String url = "https://api.mobile.example/uuid/v2/register";
        Map<String, String> params = new HashMap<String, String>();
        params.put("devid", deviceKey);
        params.put("ctype", "android");
        String result = UuidHttpClient.getInstance(context).post(url, params);
        JSONObject json;
        try {
            json = new JSONObject(result);
            uuid = json.optString("uuid");
            if (isValidUuid(uuid)) {
                broadcastUuid(context, uuid);
            } else {
                uuid = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            uuid = null;
        } catch (Exception e) {
            e.printStackTrace();
            uuid = null;
        }
        return uuid;
    }

    /**
     * Accepts any non-empty value that forms a legal URI path, so characters such as spaces make
     * it invalid; e.g. "abc-123" passes and "a b" fails.
     */
    private static boolean isValidUuid(String v) {
        boolean valid = false;
        try {
            if (!TextUtils.isEmpty(v)) {
                URI.create("http://www.check.com/uuid/" + v);
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }
}
