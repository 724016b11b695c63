package com.sankuai.xm.base.db;

import android.content.Context;

import com.sankuai.xm.base.util.HashUtils;

/**
 * Helpers of the SDK's databases.
 */
public class DBUtils {

    /** The password of the database key (a file name or a uid) for this app: a hash of the app's package and the key. */
    public static String calculatePassword(Context context, String key) {
        String pkg = context == null ? "" : context.getPackageName();
        return HashUtils.MD5(pkg + "#" + key);
    }
}
