package com.meituan.android.mrn.utils;

import android.util.Log;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * 把 MRN 的异常与说明上报给 Babel
 */
public class BabelUtil {

    public static final String TYPE = "mrn_babel";

    public static void babel(String name, Throwable error) {
        babel(name, error == null ? "" : Log.getStackTraceString(error));
    }

    public static void babel(String name, String msg) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("name", name);
        Babel.logRT(TYPE, msg, tags);
    }
}
