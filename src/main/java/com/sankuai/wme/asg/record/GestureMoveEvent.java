/*
 * Extends a touch point with a time and an id for the entries of a gesture's move list.
 */
package com.sankuai.wme.asg.record;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GestureMoveEvent extends GestureEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8274768725763619597L);
    }

    /**
     * GestureEvent's no-argument constructor runs first, then only the type is set; time and id
     * stay 0.
     */
    public GestureMoveEvent(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, 12044736)) {
            PatchProxy.accessDispatch(new Object[]{string}, this, changeQuickRedirect, 12044736);
            return;
        }
        this.type = string;
    }

    public long time;
    public long id;
}
