/*
 * Holds mutable floor-tracking state: a current floor index, an offset, a fixed window size and
 * four lists of doubles that callers fill and read through getters. Nothing here computes
 * anything. The list getters hand out the live lists, so whatever one caller adds is seen by every
 * holder of that list. The constructor, clearSamples and the two boxed getters first ask
 * PatchProxy whether a runtime redirect handles the call, and if so they return its result instead
 * of running the body.
 */
package com.meituan.mars.floorrecognition;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FloorTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Double> xValues;
    private List<Double> yValues;
    private List<Double> timestamps;
    private List<Double> samples;
    private int floorIndex;
    private int offset;
    private int windowSize;

    static {
        com.meituan.android.paladin.b.a("ac2485cc934ba7d583050c0f78234a7e");
    }

    /**
     * Starts at floor index 1, offset 0 and a window of 6, with four empty lists. windowSize has
     * no setter, so it stays 6 for the object's life. If the redirect path returns early, none of
     * these fields are set: the lists stay null and the ints stay 0.
     */
    public FloorTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FloorTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b5e253fa5af911a74cffd9691bd68786", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b5e253fa5af911a74cffd9691bd68786");
            return;
        }
        this.floorIndex = 1;
        this.offset = 0;
        this.windowSize = 6;
        this.xValues = new ArrayList<>();
        this.yValues = new ArrayList<>();
        this.timestamps = new ArrayList<>();
        this.samples = new ArrayList<>();
    }

    /**
     * Replaces the list rather than clearing it. A list obtained earlier from getSamples keeps its
     * old contents and no longer feeds this tracker. The x, y and timestamp lists are left as they
     * are.
     */
    public void clearSamples() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FloorTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "79be8b7898384e4985ca96a4f11f6044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "79be8b7898384e4985ca96a4f11f6044");
            return;
        }
        this.samples = new ArrayList<>();
    }

    /**
     * Takes any int with no range check and never goes through the redirect check.
     */
    public void setFloorIndex(int index) {
        this.floorIndex = index;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The return type is boxed so the redirect path can cast the dispatched Object straight to
     * Integer; the normal path autoboxes the int field.
     */
    public Integer getFloorIndex() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FloorTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0682a089851f8f32447694e8cf96b4b4", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0682a089851f8f32447694e8cf96b4b4");
        }
        return this.floorIndex;
    }

    public Integer getOffset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FloorTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e2f2f3f5d9f051626c3537c1452a279c", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e2f2f3f5d9f051626c3537c1452a279c");
        }
        return this.offset;
    }

    public int getWindowSize() {
        return this.windowSize;
    }

    /**
     * Returns the field itself, not a copy, so appending to it changes this tracker's state
     * directly.
     */
    public List<Double> getXValues() {
        return this.xValues;
    }

    public List<Double> getYValues() {
        return this.yValues;
    }

    public List<Double> getTimestamps() {
        return this.timestamps;
    }

    public List<Double> getSamples() {
        return this.samples;
    }
}
