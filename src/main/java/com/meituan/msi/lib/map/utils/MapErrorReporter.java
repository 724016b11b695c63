package com.meituan.msi.lib.map.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import unnamed.MapReportUtils;

/**
 * Reports a failed map call: logged, and sent as a map event with the class, the method and the error code.
 */
public class MapErrorReporter {
    public static void reportError(Class<?> source, String method, int code, Throwable error) {
        Log.e(source.getSimpleName(), method + " failed with " + code, error);
        send(source, method, code, String.valueOf(error));
    }

    public static void reportError(Class<?> source, String method, int code, String message) {
        Log.e(source.getSimpleName(), method + " failed with " + code + ": " + message);
        send(source, method, code, message);
    }

    private static void send(Class<?> source, String method, int code, String message) {
        Map<String, Object> values = new HashMap<>();
        values.put("class", source.getName());
        values.put("method", method);
        values.put("code", code);
        values.put("message", message);
        MapReportUtils.reportMapEvent(values);
    }
}
