/*
 * Plain holder for one ping run to a host: the float timings min, avg, max and mdev, plus the
 * counts totalPackages and dropped. It has no logic beyond toString.
 */
package com.meituan.android.pin.bosswifi.speedtest.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PingResult {

    static {
        b.a(8465572068449881645L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String host;
    public float min;
    public float avg;
    public float max;
    public float mdev;
    public int totalPackages;
    public int dropped;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2807701)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2807701);
        }
        // host is printed without quotes, unlike the string fields in the other result classes.
        return "PingResult{" +
                "host=" + host +
                ", min=" + min +
                ", avg=" + avg +
                ", max=" + max +
                ", mdev=" + mdev +
                ", totalPackages=" + totalPackages +
                ", dropped=" + dropped +
                '}';
    }
}
