/*
 * Converts monotonic System.nanoTime() readings into wall-clock epoch milliseconds for performance
 * records, and reads two helper values: a SHADOW thread trace value with a fallback, and the
 * updateId of the first element of a JSON array. The epoch offset is computed once when the class
 * loads, so every conversion shares the same base and later conversions stay consistent with each
 * other even if the wall clock is changed afterwards.
 */
package com.meituan.msc.performance;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 性能埋点相关的时间戳转换工具
 */
public final class PerformanceTimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * System.nanoTime() 到 epoch millis 的偏移值
     */
    public static final long baseEpochOffset;

    static {
        Paladin.record(7615307223216885620L);
        long currTimeMillis = System.currentTimeMillis();
        long currNanosTime = System.nanoTime();
        // The two clocks are read by separate calls, so the offset can be off by the small gap
        // between them. Example: currentTimeMillis 1,000,000 and nanoTime 5,000,000,000 (5,000 ms)
        // give an offset of 995,000.
        baseEpochOffset = currTimeMillis - TimeUnit.NANOSECONDS.toMillis(currNanosTime);
    }

    /**
     * 取 SHADOW 线程的 trace 值，取不到时返回默认值
     */
    public static int resolveShadowTraceValue(OnlineTrace onlineTrace, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{onlineTrace, new Integer(defaultValue)}, null, changeQuickRedirect, 16551421)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{onlineTrace, new Integer(defaultValue)}, null, changeQuickRedirect, 16551421);
        }
        int value = defaultValue;
        // defaultValue is returned when onlineTrace is null or when no SHADOW thread trace comes
        // back.
        if (onlineTrace != null) {
            OnlineTrace.ThreadTrace standerThread = onlineTrace.getThreadTrace(OnlineTrace.ThreadType.SHADOW, true);
            if (standerThread != null) {
                value = standerThread.traceValue;
            }
        }
        return value;
    }

    public static String getUpdateId(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, 4465111)) {
            return (String) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, 4465111);
        }
        // optJSONObject returns null for an empty array or a non-object first element, so both
        // cases yield ""; the array itself must not be null.
        JSONObject first = array.optJSONObject(0);
        return first != null ? first.optString("updateId", "") : "";
    }

    /**
     * 将基于 System.nanoTime() 的时间转换为 System.currentTimeMillis() 的时间
     */
    public static long nanoTimeToEpochMillis(long nanoTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(nanoTime)}, null, changeQuickRedirect, 14780583)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Long(nanoTime)}, null, changeQuickRedirect, 14780583);
        }
        // Only valid for nanoTime values from this process. Continuing the class-load example,
        // nanoTime 6,000,000,000 maps to 995,000 + 6,000 = 1,001,000.
        return baseEpochOffset + TimeUnit.NANOSECONDS.toMillis(nanoTime);
    }
}
