/*
 * Holds one pointer of a recorded touch event: its coordinates, pointer id and tool type, as
 * listed in RecordMotionEvent.pointers.
 */
package com.meituan.android.hplus.overwatch.track.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class RecordPointer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public float x;

    public float y;

    public int id;

    public int toolType;

    static {
        Paladin.record(-7488810137757679134L);
    }
}
