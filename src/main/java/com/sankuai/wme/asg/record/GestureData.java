/*
 * Holds one recorded touch gesture: a down event, an ordered list of move events, an up event, and
 * start and end coordinates, times and pressures. The constructor and clear set a fresh state, and
 * isValid checks whether a start point was recorded. clone gives a copy with its own move list.
 * toJson writes only the event fields and id, because the other fields carry the Exclude
 * annotation.
 */
package com.sankuai.wme.asg.record;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GestureData implements Cloneable, Serializable {

    static {
        a.c(-1981056745640683415L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public GestureData() {
        // If PatchProxy reports support for this method id, accessDispatch runs instead and the
        // body below is skipped; every method in this class starts with this guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16168291)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16168291);
        } else {
            // Down and up start with only their type set; their coordinates keep the float default
            // of 0.
            downEvent = new GestureEvent("down");
            moveEvent = new ArrayList<>();
            upEvent = new GestureEvent("up");
            id = 1;
        }
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6899875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6899875);
        } else {
            // Resets coordinates, times, id and the move list, but leaves downEvent, upEvent and
            // both pressures as they are; afterwards isValid returns false because startRawX is 0.
            startRawX = 0;
            startRawY = 0;
            endRawX = 0;
            endRawY = 0;
            startTime = 0;
            endTime = 0;
            id = 1;
            // Empties the list in place, so a clone made earlier keeps its moves because it has
            // its own list.
            moveEvent.clear();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8524302)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8524302);
        }
        Object obj;
        try {
            // Object.clone copies fields shallowly, so downEvent, upEvent and each
            // GestureMoveEvent stay shared with the original.
            obj = super.clone();
            GestureData target = (GestureData) obj;
            List list = ((GestureData) obj).moveEvent;
            if (list != null) {
                // Copying the ArrayList lets moves be added or removed on one object without
                // changing the other; the cast expects moveEvent to be an ArrayList.
                target.moveEvent = (ArrayList<GestureMoveEvent>) ((ArrayList<GestureMoveEvent>) list).clone();
            }
        } catch (Throwable throwable) {
            // Any Throwable, including a ClassCastException from that cast, makes clone return
            // null instead of throwing.
            obj = null;
        }
        return obj;
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12719235)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12719235);
        }
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Drops fields annotated with Exclude, so the JSON holds downEvent,
                        // moveEvent, upEvent and id.
                        return f.getAnnotation(Exclude.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create().toJson(GestureData.this);
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14691638)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14691638);
        }
        return "startRawX: " +
                startRawX + ", startRawY: " +
                startRawY + ", endRawX: " +
                endRawX + ", endRawY: " +
                endRawY + ", startTime: " +
                startTime + ", endTime: " +
                endTime + ", moveEvent: " +
                moveEvent.size();
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9306823)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9306823);
        }
        boolean bl;
        // Both start coordinates must lie at least 1e-6 from zero and startTime must be non-zero;
        // for example, startRawX 0.0000005 gives false whatever the other values are.
        if (Math.abs(startRawX) >= 1e-06 &&
                Math.abs(startRawY) >= 1e-06 && startTime != 0) {
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }

    public GestureEvent downEvent;
    public List<GestureMoveEvent> moveEvent;
    public GestureEvent upEvent;
    @Exclude
    public float startRawX;
    @Exclude
    public float startRawY;
    @Exclude
    public float endRawX;
    @Exclude
    public float endRawY;
    @Exclude
    public long startTime;
    @Exclude
    public long endTime;
    @Exclude
    public float startPressure;
    @Exclude
    public float endPressure;
    public long id;
}
