/*
 * Represents one touch point with a type label, its raw screen position, that position as a
 * fraction of the screen size, and its pressure, built either from a type alone or from an Android
 * MotionEvent.
 */
package com.sankuai.wme.asg.record;

import android.view.MotionEvent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import unnamed.AsgManager;

public class GestureEvent implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3871542194060463304L);
    }

    public GestureEvent() {
    }

    public GestureEvent(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, 5866618)) {
            PatchProxy.accessDispatch(new Object[]{string}, this, changeQuickRedirect, 5866618);
            return;
        }
        this.type = string;
    }

    public GestureEvent(String string, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{string, motionEvent}, this, changeQuickRedirect, 5303239)) {
            PatchProxy.accessDispatch(new Object[]{string, motionEvent}, this, changeQuickRedirect, 5303239);
            return;
        }
        this.type = string;
        this.x = motionEvent.getRawX();
        this.y = motionEvent.getRawY();
        // Divides by the screen width and height from AsgManager; for example, rawX 540 on a width
        // of 1080 gives xp 0.5.
        this.xp = motionEvent.getRawX() / AsgManager.getInstance().getScreenWidth();
        this.yp = motionEvent.getRawY() / AsgManager.getInstance().getScreenHeight();
        // getPressure without an index reads the first pointer.
        this.p = motionEvent.getPressure();
    }

    public String type;
    public float x;
    public float y;

    public float xp;
    public float yp;

    public float p;

}
