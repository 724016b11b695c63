/*
 * Records method-call start and end timestamps in the shared MRTParameter maps, keyed by
 * "classIndex,methodIndex", and turns them into an average duration. Callers append a start and
 * then an end for each call. getMethodCallAveTime pairs the oldest start with the oldest end for
 * each key and removes them. It averages the non-negative differences and then removes keys whose
 * lists are empty. Timestamps without a partner stay for the next call.
 */
package com.meituan.android.mrn.debug.websocket.message;

import android.text.TextUtils;

import com.meituan.android.paladin.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class MRTUtil {
    static {
        b.a(-5048230873130174415L);
    }

    public static void appendCallStartTime(int classIndex, int methodIndex, long startTime) {
        // Negative indexes or a negative time are ignored, so such a call leaves no entry.
        if (classIndex < 0 || methodIndex < 0 || startTime < 0) {
            return;
        }

        String key = classIndex + "," + methodIndex;
        Vector<Long> startTimeList;
        ConcurrentHashMap<String, Vector<Long>> startMap = MRTParameter.getInstance().getMethodCallStartMap();

        startTimeList = startMap.get(key);
        if (startTimeList == null) {
            startTimeList = new Vector<>();
            // putIfAbsent means two threads that create a list for the same new key both append to
            // the one list that is stored.
            Vector<Long> existing = startMap.putIfAbsent(key, startTimeList);
            if (existing != null) {
                startTimeList = existing;
            }
        }

        startTimeList.add(startTime);
        startMap.put(key, startTimeList);
    }

    public static void appendCallEndTime(int classIndex, int methodIndex, long endTime) {
        String key = classIndex + "," + methodIndex;
        Vector<Long> endTimeList;
        ConcurrentHashMap<String, Vector<Long>> endMap = MRTParameter.getInstance().getMethodCallEndMap();

        if (endMap.get(key) != null) {
            endTimeList = endMap.get(key);
        } else {
            // The new list is put into the map below, after the timestamp is added.
            endTimeList = new Vector<>();
        }

        endTimeList.add(endTime);
        endMap.put(key, endTimeList);
    }

    public static boolean isEmpty(Collection collection) {
        if (collection == null) {
            return true;
        } else {
            return collection.isEmpty();
        }
    }

    private static boolean isEmpty(Map map) {
        if (map == null || map.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static long getMethodCallAveTime() {
        ConcurrentHashMap<String, Vector<Long>> startMap = MRTParameter.getInstance().getMethodCallStartMap();
        ConcurrentHashMap<String, Vector<Long>> endMap = MRTParameter.getInstance().getMethodCallEndMap();

        long totalTime = 0;
        int counter = 0;

        // If either map is empty, no pair can form, so the average is 0 and nothing is removed.
        if (isEmpty(startMap) || isEmpty(endMap)) {
            return 0;
        }

        for (Map.Entry<String, Vector<Long>> methodCallStart : startMap.entrySet()) {
            if (methodCallStart == null || TextUtils.isEmpty(methodCallStart.getKey())
                    || isEmpty(methodCallStart.getValue()) || isEmpty(endMap.get(methodCallStart.getKey()))) {
                continue;
            }

            String key = methodCallStart.getKey();
            Vector<Long> startTimeList = methodCallStart.getValue();
            Vector<Long> endTimeList = endMap.get(key);

            // Pairs only up to the shorter list. For example, starts [10,20,30] and ends [15,28]
            // give the pairs (10,15) and (20,28), and start 30 is kept for later.
            int subSize = Math.min(endTimeList.size(), startTimeList.size());
            for (int i = 0; i < subSize; i++) {
                // remove(0) takes the oldest entries first, so pairing follows the order in which
                // they were recorded.
                long startTime = startTimeList.remove(0);
                long endTime = endTimeList.remove(0);
                // A pair whose end is before its start is still removed but is not counted.
                if (endTime < startTime) {
                    continue;
                }
                long execTime = endTime - startTime;
                totalTime += execTime;
                counter++;
            }
        }
        removeMapEmptyValue(startMap);
        removeMapEmptyValue(endMap);

        // Uses integer division: durations 5 and 8 give 13 / 2 = 6. With no valid pair the result
        // is 0.
        return counter == 0 ? 0 : totalTime / counter;
    }

    public static Map<String, Vector<Long>> removeMapEmptyValue(Map<String, Vector<Long>> map) {
        Iterator<String> it = map.keySet().iterator();
        // Keys are collected first and removed afterwards, so the key set is not changed while it
        // is being iterated.
        List<String> keyEmptyList = new ArrayList<>();
        while (it.hasNext()) {
            String key = it.next();
            if (map.get(key) == null || map.get(key).isEmpty()) {
                keyEmptyList.add(key);
            }
        }

        for (String key : keyEmptyList) {
            Vector<Long> value = map.get(key);
            if (value == null) {
                map.remove(key);
                continue;
            }
            // Locks the list and checks again that it is still empty and still the mapped value. A
            // list that got a new timestamp or was replaced in the meantime is kept.
            synchronized (value) {
                if (value.isEmpty() && map.get(key) == value) {
                    map.remove(key);
                }
            }
        }
        return map;
    }

}
