/*
 * An immutable sample holding a position, a pressure and one or two time values, with getters, an
 * array form and a readable string. The two constructors take pressure and time in different
 * argument orders, and toArray uses a third order.
 */
package com.meituan.android.yoda.widget.tool;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class Point {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6925ccb165a96064e57f792ba23e91cb");
    }

    private float x;
    private float y;
    private float time;
    private float pressure;
    /**
     * Only the five-argument constructor sets this; otherwise it stays 0.
     */
    private float secondTime;

    /**
     * Arguments are in the order x, y, time, pressure.
     */
    public Point(float x, float y, float time, float pressure) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y), new Float(time), new Float(pressure)}, this, changeQuickRedirect, false, "9cc6eae857724469798ecdfb291149db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y), new Float(time), new Float(pressure)}, this, changeQuickRedirect, false, "9cc6eae857724469798ecdfb291149db");
        } else {
            this.x = x;
            this.y = y;
            this.time = time;
            this.pressure = pressure;
        }
    }

    /**
     * The order here is x, y, pressure, time, secondTime, which swaps pressure and time compared
     * with the four-argument constructor. Passing values in the other constructor's order gives no
     * error and silently swaps them.
     */
    public Point(float x, float y, float pressure, float time, float secondTime) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y), new Float(pressure), new Float(time), new Float(secondTime)}, this, changeQuickRedirect, false, "08fd33d77f8c14119bbd45b997da152a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y), new Float(pressure), new Float(time), new Float(secondTime)}, this, changeQuickRedirect, false, "08fd33d77f8c14119bbd45b997da152a");
        } else {
            this.x = x;
            this.y = y;
            this.pressure = pressure;
            this.time = time;
            this.secondTime = secondTime;
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * getT returns time, getT2 returns secondTime, and getP returns pressure.
     */
    public float getT() {
        return time;
    }

    public float getT2() {
        return secondTime;
    }

    public float getP() {
        return pressure;
    }

    public float[] toArray() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9566394ace81f6460c7648ce8a86799", 4611686018427387904L)) {
            return ((float[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9566394ace81f6460c7648ce8a86799"));
        } else {
            // The element order is x, y, time, secondTime, pressure. For example, new Point(1, 2,
            // 0.5f, 100, 120) gives {1, 2, 100, 120, 0.5}.
            return new float[]{x, y, time, secondTime, pressure};

        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ff999db39941a8c43cd5c5dd5d9e817", 4611686018427387904L)) {
            return ((String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ff999db39941a8c43cd5c5dd5d9e817"));
        } else {
            // Pressure is labelled p, time t and secondTime t2.
            return "Point{"
                    + "x=" + x
                    + ", y=" + y
                    + ", p=" + pressure
                    + ", t=" + time
                    + ", t2=" + secondTime
                    + '}';


        }
    }
}
