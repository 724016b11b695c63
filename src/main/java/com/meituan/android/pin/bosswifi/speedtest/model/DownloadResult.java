/*
 * Summarizes the timings of one download URL as minimum, maximum and mean, computed in a single
 * pass by calculateFrom. The result is a fresh object with public fields, and toString renders
 * those fields for logs.
 */
package com.meituan.android.pin.bosswifi.speedtest.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class DownloadResult {
    static {
        b.a(-3969958468316902319L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;
    public double min;
    public double max;
    public double avg;

    public static DownloadResult calculateFrom(String url, List<Long> times) {
        if (PatchProxy.isSupport(new Object[]{url, times}, null, changeQuickRedirect, 10552585)) {
            return (DownloadResult) PatchProxy.accessDispatch(new Object[]{url, times}, null, changeQuickRedirect, 10552585);
        }

        DownloadResult result = new DownloadResult();
        result.url = url;
        // The sentinels are chosen so the first element replaces both. For times [120, 80, 100]:
        // min 80, max 120, sum 300, avg 100.0. An empty list leaves min at Double.MAX_VALUE and
        // max at -Double.MAX_VALUE, and avg becomes 0.0/0, which is NaN.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double sum = 0.0;
        for (Long time : times) {
            min = Math.min(min, time.longValue());
            max = Math.max(max, time.longValue());
            // Each Long is unboxed, so a null element throws NullPointerException here and no
            // result is returned.
            sum += (double) time;
        }
        result.min = min;
        result.max = max;
        // sum is already a double, so this is floating division even though size() is an int.
        result.avg = sum / times.size();
        return result;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4120311)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4120311);
        }
        return "DownloadResult{" +
                "url='" + url + '\'' +
                ", min=" + min +
                ", max=" + max +
                ", avg=" + avg +
                '}';
    }
}
