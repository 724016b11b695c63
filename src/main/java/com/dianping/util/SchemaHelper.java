/*
 * Keeps short in-memory histories of the jump schemas that pages report. Each hook tags the schema
 * with an event prefix, and putUrlSchemeInternal prepends it with a timestamp to listSchemaAll.
 * Only the create hook also prepends the bare schema to listSchema and logs its query parameter
 * names. Both lists are newest-first and trimmed from the tail.
 */
package com.dianping.util;

import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * @Description：用于管理解析过的跳转协议
 */
public class SchemaHelper {

    /**
     * Holds bare schemas from putUrlSchemaOnCreate; the trim check runs before the add, so it
     * holds at most 11 entries.
     */
    public static final java.util.LinkedList<String> listSchema;
    /**
     * Holds entries from every hook; it is capped at 21 the same way.
     */
    public static final java.util.LinkedList<String> listSchemaAll;
    private static final String TAG = SchemaHelper.class.getSimpleName();
    private static final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    static {
        listSchema = new java.util.LinkedList<>();
        listSchemaAll = new java.util.LinkedList<>();
    }

    public static void putUrlSchema(String schema) {
        if (!TextUtils.isEmpty(schema)) {
            putUrlSchemeInternal("start: " + schema);
        }
    }

    public static void putUrlSchemaOnCreate(String schema) {
        if (!TextUtils.isEmpty(schema)) {
            putUrlSchemeInternal("create: " + schema);
            Log.d(TAG, "urlSchema: " + schema);
            showUrlSchemeParams(schema);
            // With 11 entries the oldest is dropped and the add restores 11; with 10, nothing is
            // dropped and the add makes 11.
            if (listSchema.size() > 10) {
                listSchema.removeLast();
            }
            listSchema.addFirst(schema);
        }
    }

    @Deprecated
    public static void putUrlSchemaOnShow(String schema) {
    }

    public static void putUrlSchemaOnResume(String schema) {
        if (!TextUtils.isEmpty(schema)) {
            putUrlSchemeInternal("show: " + schema);
        }
    }

    private static void putUrlSchemeInternal(String schema) {
        if (!TextUtils.isEmpty(schema)) {
            if (listSchemaAll.size() > 20) {
                listSchemaAll.removeLast();
            }
            listSchemaAll.addFirst(schema + " " + fmt.format(new Date(DateUtils.currentTimeMillis())));
            if (isDebug()) {
                Log.d(TAG, "putUrlSchemeInternal: " + schema + " " + fmt.format(new Date(DateUtils.currentTimeMillis())));
            }
        }
    }

    private static void showUrlSchemeParams(String schema) {
        if (isDebug() && !TextUtils.isEmpty(schema)) {
            Uri uri = Uri.parse(schema);
            if ("dianping".equals(uri.getScheme())) {
                String scheme = uri.getHost();
                Set<String> paramSet = uri.getQueryParameterNames();
                StringBuilder params = new StringBuilder();
                for (String param : paramSet) {
                    params.append(" param: " + param);
                }
                Log.d(TAG, "showUrlSchemeParams: scheme: " + scheme + params.toString());
            }
        }
    }

    private static boolean isDebug() {
        // Debug output is off only when Log.LEVEL equals Integer.MAX_VALUE.
        if (Log.LEVEL >= Integer.MAX_VALUE) return false;
        return true;
    }

}
