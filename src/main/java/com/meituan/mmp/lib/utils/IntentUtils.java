package com.meituan.mmp.lib.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads an intent's values without failing on a missing intent or a malformed extra.
 */
public class IntentUtils {
    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The value as an extra, or else as a query parameter of the intent's data.
     */
    public static String getStringParam(Intent intent, String name) {
        String value = getStringExtra(intent, name);
        if (value == null && intent != null) {
            Uri data = intent.getData();
            if (data != null && data.isHierarchical()) {
                value = data.getQueryParameter(name);
            }
        }
        return value;
    }
}
