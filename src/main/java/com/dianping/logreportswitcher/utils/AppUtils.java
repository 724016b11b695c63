package com.dianping.logreportswitcher.utils;

import android.content.Context;

import com.dianping.logreportswitcher.IInitParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers the config request is sent with.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static Map<String, String> getHeader(Context context, IInitParameter parameter) {
        Map<String, String> header = new HashMap<>();
        if (parameter != null && parameter.getUnionId() != null) {
            header.put("unionId", parameter.getUnionId());
        }
        if (context != null) {
            header.put("packageName", context.getPackageName());
        }
        return header;
    }
}
