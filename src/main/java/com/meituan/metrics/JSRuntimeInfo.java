/*
 * Value holder describing one JS runtime thread: its tid, a mem figure, its running stack, a
 * bundle id and an optional type. @Keep retains the class and its members through code shrinking.
 * toString prints every field, including type, which has no getter.
 */
package com.meituan.metrics;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class JSRuntimeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 线程id
    public long tid;
    public long mem;
    public String runningStack;
    public String bundleId;
    /**
     * Set only through the five-argument constructor and null when the four-argument one is used.
     */
    public String type;

    static {
        Paladin.record(-6757956306106735319L);
    }

    public JSRuntimeInfo(long tid, long mem, String runningStack, String bundleId, String type) {
        Object[] objArr = {new Long(tid), new Long(mem), runningStack, bundleId, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy dispatches this constructor, the fields stay at their defaults of 0 and
        // null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12284334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12284334);
            return;
        }
        this.tid = tid;
        this.mem = mem;
        this.runningStack = runningStack;
        this.bundleId = bundleId;
        this.type = type;
    }

    public JSRuntimeInfo(long tid, long mem, String runningStack, String bundleId) {
        // Delegation runs first, so the fields are already set when the patch check below runs; a
        // dispatch here cannot skip those assignments, and type stays null.
        this(tid, mem, runningStack, bundleId, null);
        Object[] objArr = {new Long(tid), new Long(mem), runningStack, bundleId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9849924)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9849924);
        }
    }

    public String getBundleId() {
        return bundleId;
    }

    public long getMem() {
        return mem;
    }

    public String getRunningStack() {
        return runningStack;
    }

    public long getTid() {
        return tid;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4053653)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4053653);
        }
        return "JSRuntimeInfo{" +
            "tid=" + tid +
            ", mem=" + mem +
            ", runningStack='" + runningStack + '\'' +
            ", bundleId='" + bundleId + '\'' +
            ", type='" + type + '\'' +
            '}';
    }
}
