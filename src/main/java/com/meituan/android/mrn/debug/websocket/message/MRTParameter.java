/*
 * Holds one process-wide pair of maps from a "class,method" key to lists of call start and end
 * timestamps. MRTUtil fills and drains them through getInstance. getValue returns MRTUtil's
 * average call duration, which uses up the matched timestamps.
 */
package com.meituan.android.mrn.debug.websocket.message;

import com.meituan.android.paladin.b;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class MRTParameter implements BasicParameter {
    static {
        b.a(1928240076074806511L);
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile MRTParameter sMrtParam;
    public ConcurrentHashMap<String, Vector<Long>> methodCallStartMap;
    public ConcurrentHashMap<String, Vector<Long>> methodCallEndMap;

    public static MRTParameter getInstance() {
        if (sMrtParam == null) {
            synchronized (MRTParameter.class) {
                if (sMrtParam == null) {
                    sMrtParam = new MRTParameter();
                }
            }
        }
        return sMrtParam;
    }

    public MRTParameter() {
        methodCallStartMap = new ConcurrentHashMap<>();
        methodCallEndMap = new ConcurrentHashMap<>();
    }

    /**
     * Drops every recorded timestamp, including starts that have no end yet.
     */
    public void clear() {
        methodCallStartMap.clear();
        methodCallEndMap.clear();
    }

    public ConcurrentHashMap<String, Vector<Long>> getMethodCallStartMap() {
        return methodCallStartMap;
    }

    public ConcurrentHashMap<String, Vector<Long>> getMethodCallEndMap() {
        return methodCallEndMap;
    }

    @Override
    public String getValue() {
        return String.valueOf(MRTUtil.getMethodCallAveTime());
    }
}
